package app.chart;

import java.util.Arrays;
import java.util.List;

/**
 * The values a diagram layout's algorithm parameters take, numbered in their alphabetical order.
 */
public final class LayoutEnums {
    /** begSty, endSty: arr, auto, noArr. */
    public static final LayoutEnums ARROW_STYLE = new LayoutEnums("arr", "auto", "noArr");
    /** dim: 1D (a line), 2D (a shape), cust. */
    public static final LayoutEnums DIMENSION = new LayoutEnums("1D", "2D", "cust");
    /** connRout: bend, curve, longCurve, stra. */
    public static final LayoutEnums CONNECTOR_ROUTING = new LayoutEnums("bend", "curve", "longCurve", "stra");
    /** begPts, endPts: the connection sites of a box (see EffectUtils.sitePoint). */
    public static final LayoutEnums CONNECTOR_POINT = new LayoutEnums("auto", "bCtr", "bL", "bR", "ctr", "midL",
            "midR", "radial", "tCtr", "tL", "tR");

    private final List<String> names;

    private LayoutEnums(String... names) {
        this.names = Arrays.asList(names);
    }

    /** @return the number of the value, fallback for null or a value not known */
    public int parse(String value, int fallback) {
        int index = names.indexOf(value);
        return index < 0 ? fallback : index;
    }
}
