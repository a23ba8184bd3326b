/*
 * Holds two style tables, for dark and light mode. Each instance resolves the table matching the
 * current mode against the grid's scale.
 */
package app.chart;

import app.common.StyleParent;

public final class DefaultsStyle extends GridStyle {
	public static StyleTable darkStyle = new StyleTable(14, (StyleParent) null);
	
	public static StyleTable lightStyle = new StyleTable(14, (StyleParent) null);

	static {
		// Both tables fill keys 1, 33, 35 and 41. They differ only at key 35, where the light
		// table carries a scaled size of 25 and the dark table null.
		lightStyle.put(1, new StyleEntry(new TextSpec(12, null)));
		lightStyle.put(33, new StyleEntry(new TextSpec(0, null)));
		
		TextSpec cellKey = new TextSpec(0, Metrics.scaled(25.0));
		lightStyle.put(35, new StyleEntry(cellKey));
		lightStyle.put(41, new StyleEntry(new TextSpec(1, null)));
		
		darkStyle.put(1, new StyleEntry(new TextSpec(12, null)));
		darkStyle.put(33, new StyleEntry(new TextSpec(0, null)));
		darkStyle.put(35, new StyleEntry(new TextSpec(0, null)));
		darkStyle.put(41, new StyleEntry(new TextSpec(1, null)));
	}
		
	public DefaultsStyle(Grid grid) {
		super(grid);
		
		// The table is chosen per instance, so a mode change affects only styles constructed
		// afterwards.
		StyleTable base = isDarkMode() ? darkStyle : lightStyle;
		this.resolved = base.resolve(grid.config.scale);
		
	}

}
