package app.core;

/**
 * A pen's custom line cap, once read.
 */
public class LineCapRef {
    public CustomLineCap customCap;
}
