package util.graphics;

import java.util.List;

import app.core.Path;

/**
 * Path list helpers.
 */
public final class GraphicsUtils {

    public static void addPath(List<Path> paths, Path path) {
        paths.add(path);
    }
}
