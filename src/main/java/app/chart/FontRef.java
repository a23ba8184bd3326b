package app.chart;

/**
 * A font by name; a name starting with '+' ("+mj-lt", "+mn-ea") is a theme font.
 */
public final class FontRef {
    public final String name;

    private FontRef(String name) {
        this.name = name;
    }

    public static FontRef of(String name) {
        return new FontRef(name);
    }

    public boolean isThemed() {
        return name.startsWith("+");
    }

    public String key() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FontRef && ((FontRef) o).name.equals(name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
