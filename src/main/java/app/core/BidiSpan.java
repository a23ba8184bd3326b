package app.core;

import app.wrapper.IntList;

/**
 * A span of text for BidiReorderer: its text, the embedding directions it sits in (outermost
 * first, 0 left-to-right, 1 right-to-left), and its boundary and Arabic flags.
 */
public final class BidiSpan {
    public String text;
    public IntList context;
    public boolean boundary;
    public boolean arabic;
}
