package app.chart;

/**
 * Gives the text that a template name stands for.
 */
public interface TextResolver {

    /** @return the text, null when the name stands for none */
    String resolve(String name, String format);
}
