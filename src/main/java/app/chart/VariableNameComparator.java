package app.chart;

import java.util.Comparator;

/**
 * The order of variable names in a document's storage: ignoring case, then by character.
 */
public final class VariableNameComparator implements Comparator<String> {
    public static final VariableNameComparator INSTANCE = new VariableNameComparator();

    @Override
    public int compare(String a, String b) {
        int order = a.compareToIgnoreCase(b);
        return order != 0 ? order : a.compareTo(b);
    }
}
