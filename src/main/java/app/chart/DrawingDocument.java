package app.chart;

/**
 * The document a drawing is read into, with its defaults.
 */
public class DrawingDocument {
    public final Defaults defaults = new Defaults();

    /** Defaults shared by the document's objects. */
    public static final class Defaults {
        /** Text properties charts start from. */
        public CharacterProperties chartDefaults = new CharacterProperties();
    }
}
