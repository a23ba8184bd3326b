package app.chart;

import java.util.ArrayList;

/**
 * Positioned elements in order.
 */
public class ElementList extends ArrayList<PositionedElement> {
}
