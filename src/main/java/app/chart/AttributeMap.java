package app.chart;

import java.util.HashMap;

/**
 * Properties by key.
 */
public class AttributeMap extends HashMap<Integer, Object> {
}
