package app.graphics;

/**
 * How a positioned shape is painted.
 */
public class PaintInfo {
}
