package app.core;

/**
 * A lock for work on shared bitmaps.
 */
public final class RasterCache {
    public static final Object cacheLock = new Object();
}
