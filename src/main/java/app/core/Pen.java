package app.core;

/**
 * A pen's caps: line caps 0 flat, 1 square, 2 round, 3 triangle (16 and up are anchors);
 * dash caps 0 flat, 2 round, 3 triangle. A dash style other than 0 dashes the line.
 */
public class Pen {
    public int startCap;
    public int endCap;
    public int dashStyle;
    public int dashCap;
}
