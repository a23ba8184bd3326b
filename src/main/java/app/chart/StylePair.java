package app.chart;

import app.core.ObjectTable;

/**
 * A shape style: its text and shape properties, and those of its numbered parts (the entries of a
 * chart style).
 */
public class StylePair extends StyleDefinition {
    public final int id;
    public TextProperties text = new TextProperties();
    public ShapeProperties shape = new ShapeProperties();
    private final ObjectTable<TextProperties> textStyles = new ObjectTable<>();
    private final ObjectTable<ShapeProperties> shapeStyles = new ObjectTable<>();

    private StylePair(int id) {
        this.id = id;
    }

    /** @return an empty style with the id */
    public static StylePair create(int id) {
        return new StylePair(id);
    }

    /** @return the text properties of the part, made empty when the style has none */
    public TextProperties textStyle(int part) {
        return textStyles.computeIfAbsent(part, k -> new TextProperties());
    }

    public ShapeProperties shapeStyle(int part) {
        return shapeStyles.computeIfAbsent(part, k -> new ShapeProperties());
    }
}
