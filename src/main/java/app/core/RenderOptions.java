package app.core;

/**
 * Options of metafile playback.
 */
public class RenderOptions {
    /** Pixels per device unit of the bitmaps that raster operations are worked out on. */
    public float quality = 1;
}
