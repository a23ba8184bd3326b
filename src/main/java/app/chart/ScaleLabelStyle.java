/*
 * Defines a single style table, shared by dark and light mode, that each instance resolves against
 * its grid's scale.
 */
package app.chart;

import app.common.StyleParent;

public final class ScaleLabelStyle extends GridStyle {
	public static StyleTable sharedStyle = new StyleTable(14, (StyleParent) null);
	
	static {		
		sharedStyle.put(1, new StyleEntry(new TextSpec(12, Metrics.pixels(75.0))));
		sharedStyle.put(33, new StyleEntry(new TextSpec(0, Metrics.pixels(75.0)), new Spacing(0, 0, Metrics.pixels(20.0)), null));
		// Fills keys 35 upward, one for each indent; key 41 is written after the loop, so its
		// entry below wins if the indents reach that far.
		for(int i=0;i<Metrics.indents.length;i++) {
			StyleEntry cellKey = new StyleEntry(new TextSpec(0, Metrics.pixels(75.0)),
					new Spacing(0, Metrics.indents[i], Metrics.pixels(20.0)), null);
			sharedStyle.put(35+i, cellKey);
		}
		sharedStyle.put(41, new StyleEntry(new Spacing(0, 0, Metrics.pixels(95.0))));
	}
		
	public ScaleLabelStyle(Grid grid) {
		super(grid);
		this.resolved = sharedStyle.resolve(grid.config.scale);
	}

}
