package app.chart;

/**
 * Options of a save.
 */
public class SaveOptions {
    public FontSettings fontSettings = new FontSettings();
}
