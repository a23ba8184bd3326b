package app.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

/**
 * Opens resources of the library. A dotted resource name is looked up by its file name, the last
 * two parts (Some.Name.Space.File.png is app/core/File.png on the class path).
 */
public final class ResourceLoader {

    public static SeekableInput open(String name) {
        String[] parts = name.split("\\.");
        String file = parts.length < 2 ? name : parts[parts.length - 2] + "." + parts[parts.length - 1];
        try (InputStream in = ResourceLoader.class.getResourceAsStream(file)) {
            if (in == null) {
                throw new IllegalArgumentException("No resource " + file + ".");
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            for (int read; (read = in.read(chunk)) > 0; ) {
                out.write(chunk, 0, read);
            }
            return new ByteArrayBuffer(out.toByteArray(), false);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
