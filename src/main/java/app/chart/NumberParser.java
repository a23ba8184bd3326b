package app.chart;

/**
 * Number parsing of XML values.
 */
public final class NumberParser {

    /** @return the number in the text (XML form: INF, -INF and NaN allowed), NaN when there is none */
    public static double parseDouble(String text) {
        if (text == null) {
            return Double.NaN;
        }
        String value = text.trim();
        if (value.equals("INF") || value.equals("-INF")) {
            return value.startsWith("-") ? Double.NEGATIVE_INFINITY : Double.POSITIVE_INFINITY;
        }
        return value.matches("[-+]?(\\d+\\.?\\d*|\\.\\d+)([eE][-+]?\\d+)?") ? Double.parseDouble(value) : Double.NaN;
    }
}
