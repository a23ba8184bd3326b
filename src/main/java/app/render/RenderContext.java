package app.render;

import app.core.UnitConverter;

/**
 * What the EMF+ readers convert with: the units of the device read for.
 */
public class RenderContext {
    public final UnitConverter units;

    public RenderContext(UnitConverter units) {
        this.units = units;
    }
}
