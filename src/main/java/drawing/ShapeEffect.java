/*
 * Routes render straight to applyEffect, so a subclass writes only applyEffect and every render
 * call reaches it unchanged.
 */
package drawing;

import app.chart.EffectContext;
import app.core.EffectBase;
import app.core.ShapeGroup;

/**
 * {@link EffectBase} for effects written against {@link #applyEffect}.
 */
public abstract class ShapeEffect extends EffectBase {

    protected ShapeEffect(EffectContext context) {
        super(context);
    }

    @Override
    public abstract ShapeGroup applyEffect(ShapeGroup shape);

    @Override
    public ShapeGroup render(ShapeGroup shape) {
        return applyEffect(shape);
    }
}
