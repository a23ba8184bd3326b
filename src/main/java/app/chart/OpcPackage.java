package app.chart;

import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * An OPC package (a zip of parts) held in memory, with the settings its XML parts are read with.
 */
public class OpcPackage {
    /** Makes the namespace-aware pull parsers that read the parts. */
    public final XmlPullParserFactory settings;
    private final HashMap<String, byte[]> entries = new HashMap<>();
    private final HashMap<String, PackagePart> parts = new HashMap<>();

    /** Reads every entry of the zip; a broken zip gives IllegalStateException. */
    public OpcPackage(InputStream zip) {
        try (ZipInputStream in = new ZipInputStream(zip)) {
            byte[] buffer = new byte[8192];
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                ByteArrayOutputStream data = new ByteArrayOutputStream();
                for (int n; (n = in.read(buffer)) > 0; ) {
                    data.write(buffer, 0, n);
                }
                entries.put(entry.getName(), data.toByteArray());
            }
            settings = XmlPullParserFactory.newInstance();
            settings.setNamespaceAware(true);
        } catch (IOException | XmlPullParserException e) {
            throw new IllegalStateException(e);
        }
    }

    /** @return the part of that name (a leading '/' is allowed), null if the package has none */
    public PackagePart getPart(String name) {
        if (name == null) {
            return null;
        }
        String key = name.startsWith("/") ? name.substring(1) : name;
        PackagePart part = parts.get(key);
        if (part == null && entries.containsKey(key)) {
            int slash = key.lastIndexOf('/') + 1;
            byte[] rels = entries.get(key.substring(0, slash) + "_rels/" + key.substring(slash) + ".rels");
            part = new PackagePart(key, entries.get(key), Relationships.read(rels, settings));
            parts.put(key, part);
        }
        return part;
    }
}
