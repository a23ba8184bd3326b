package app.chart;

import app.core.ChunkNameSet;

/**
 * The values a diagram layout's algorithm parameters take, numbered in their alphabetical order.
 */
public final class LayoutEnums {
    /** begSty, endSty: arr, auto, noArr. */
    public static final ChunkNameSet ARROW_STYLE = new ChunkNameSet("arr", "auto", "noArr");
    /** dim: 1D (a line), 2D (a shape), cust. */
    public static final ChunkNameSet DIMENSION = new ChunkNameSet("1D", "2D", "cust");
    /** connRout: bend, curve, longCurve, stra. */
    public static final ChunkNameSet CONNECTOR_ROUTING = new ChunkNameSet("bend", "curve", "longCurve", "stra");
    /** begPts, endPts: the connection sites of a box (see EffectUtils.sitePoint). */
    public static final ChunkNameSet CONNECTOR_POINT = new ChunkNameSet("auto", "bCtr", "bL", "bR", "ctr", "midL",
            "midR", "radial", "tCtr", "tL", "tR");
}
