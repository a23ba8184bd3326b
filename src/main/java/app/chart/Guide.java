package app.chart;

/**
 * A named guide of a shape definition with its formula, such as "adj1" = "val 50000".
 */
public class Guide {
    public final String formula;
    public final String name;
    /** False for an adjust value, which overrides a preset's default; true for a computed guide. */
    public final boolean computed;

    public Guide(String formula, String name, boolean computed) {
        this.formula = formula;
        this.name = name;
        this.computed = computed;
    }

    /** Makes the guides of a list. */
    public interface Factory {
        Guide createGuide(String formula, String name, boolean computed);
    }
}
