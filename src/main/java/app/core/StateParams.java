package app.core;

/**
 * Graphics state parameters: the constant alpha of filling, or of stroking.
 */
public class StateParams {
    public final float alpha;
    public final boolean stroke;

    public StateParams(float alpha, boolean stroke) {
        this.alpha = alpha;
        this.stroke = stroke;
    }
}
