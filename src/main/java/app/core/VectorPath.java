package app.core;

/**
 * An Android path built from {@link PathData}.
 */
public class VectorPath extends android.graphics.Path {
}
