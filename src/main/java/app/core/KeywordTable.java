package app.core;

import java.util.HashMap;

/**
 * Codes of keywords: get answers a keyword's code, null for a keyword it lacks.
 */
public class KeywordTable extends HashMap<String, Integer> {
    public KeywordTable(int capacity) {
        super(capacity);
    }
}
