package app.chart;

/**
 * A script raised over a base span; its target, the element it sits on, is found by resolve.
 */
public class Exponent {
    public final Span base;
    public Span target;
    public boolean visible = true;

    public Exponent(Span base) {
        this.base = base;
    }

    public boolean isVisible() {
        return visible;
    }

    public Span base() {
        return base;
    }

    /** Takes the last element of the base (none where the base is empty) as the target. */
    public void resolve() {
        target = new Span();
        if (!base.isEmpty()) {
            target.add(base.get(base.size() - 1));
        }
    }
}
