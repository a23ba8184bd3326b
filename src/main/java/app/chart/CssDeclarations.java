package app.chart;

import java.util.ArrayList;

/**
 * CSS declarations in the order they were added.
 */
public class CssDeclarations extends ArrayList<CssProperty> {
}
