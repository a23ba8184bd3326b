package app.chart;

/**
 * A grid's style: a style table resolved at the grid's scale.
 */
public abstract class GridStyle {
    public final Grid grid;
    public StyleTable resolved;

    public GridStyle(Grid grid) {
        this.grid = grid;
    }

    public boolean isDarkMode() {
        return grid.config.darkMode;
    }
}
