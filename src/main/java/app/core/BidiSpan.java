package app.core;

import app.wrapper.ValueWrapper;

/**
 * A span of text for BidiReorderer: its text, the embedding directions it sits in (outermost
 * first, 0 left-to-right, 1 right-to-left), and its boundary and Arabic flags.
 */
public final class BidiSpan {
    public String text;
    public ValueWrapper context;
    public boolean boundary;
    public boolean arabic;
}
