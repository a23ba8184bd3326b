package app.chart;

import java.util.ArrayList;
import java.util.List;

import app.core.ArgbColor;
import app.core.RgbColor;

/**
 * A DrawingML colour: a colour of its own or a theme's scheme colour, changed by modifiers.
 */
public class ShapeColor {
    /** The scheme name that stands for the placeholder colour a style gives. */
    public static final String PLACEHOLDER = "phClr";
    public RgbColor color;
    /** The scheme name, or null for {@link #color}. */
    public String scheme;
    private final List<ColorModifier> modifiers = new ArrayList<>();

    public ShapeColor() {
    }

    public ShapeColor(RgbColor color) {
        this.color = color;
    }

    public List<ColorModifier> getModifiers() {
        return modifiers;
    }

    /** @return the colour, its scheme name looked up in the theme, with the modifiers applied in order */
    public ArgbColor resolve(ColorScheme theme, RgbColor placeholder) {
        RgbColor base = scheme == null ? base() : PLACEHOLDER.equals(scheme) ? placeholder : theme.colors.get(scheme);
        if (base == null) {
            throw new IllegalStateException("No colour for " + scheme + ".");
        }
        ArgbColor result = new ArgbColor(base.alpha(), base);
        for (ColorModifier modifier : modifiers) {
            result = modifier.apply(result);
        }
        return result;
    }

    protected RgbColor base() {
        return color;
    }
}
