package app.chart;

/**
 * A grid whose styles follow its settings.
 */
public class Grid {
    public final Config config = new Config();

    /** The scale lengths are drawn at, and whether the dark styles are used. */
    public static class Config {
        public double scale = 1;
        public boolean darkMode;
    }
}
