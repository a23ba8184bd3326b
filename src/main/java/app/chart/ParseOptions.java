package app.chart;

import java.util.ArrayList;

/**
 * How a document is read, and the warnings its reading gave.
 */
public class ParseOptions {
    private final boolean strict;
    public final ArrayList<String> warnings = new ArrayList<>();

    /** @param strict whether the document uses the strict OOXML namespaces */
    public ParseOptions(boolean strict) {
        this.strict = strict;
    }

    public boolean isStrict() {
        return strict;
    }
}
