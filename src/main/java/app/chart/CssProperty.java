package app.chart;

/**
 * One CSS declaration; priority 0 is a normal one.
 */
public record CssProperty(String name, String value, byte priority) {
}
