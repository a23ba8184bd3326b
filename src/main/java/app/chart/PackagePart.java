package app.chart;

import android.net.Uri;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

/**
 * One part of an OPC package: its name, its bytes and its relationships.
 */
public class PackagePart {
    public final String name;
    public final Relationships relationships;
    private final byte[] data;

    public PackagePart(String name, byte[] data, Relationships relationships) {
        this.name = name;
        this.data = data;
        this.relationships = relationships;
    }

    /** @return a new stream over the part's bytes that knows its part */
    public PartStream getStream() {
        return new PartStream(this);
    }

    /** @return the name of the part a relationship of this part points at, resolved against this part's folder */
    public String resolveTarget(Relationship relationship) {
        String target = Uri.decode(relationship.target);
        ArrayList<String> path = new ArrayList<>();
        if (!target.startsWith("/")) {
            String[] folder = name.split("/");
            for (int i = 0; i < folder.length - 1; i++) {
                path.add(folder[i]);
            }
        }
        for (String segment : target.split("/")) {
            if (segment.equals("..")) {
                if (!path.isEmpty()) {
                    path.remove(path.size() - 1);
                }
            } else if (!segment.isEmpty() && !segment.equals(".")) {
                path.add(segment);
            }
        }
        return String.join("/", path);
    }

    /** The bytes of a part, read as a stream. */
    public static final class PartStream extends ByteArrayInputStream {
        public final PackagePart part;

        PartStream(PackagePart part) {
            super(part.data);
            this.part = part;
        }
    }
}
