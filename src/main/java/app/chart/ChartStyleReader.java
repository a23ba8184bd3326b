package app.chart;

import app.core.ChunkNameSet;
import app.core.StringMatcher;

/**
 * Names and small readers of a chart-style part.
 */
public final class ChartStyleReader {
    public static final ChunkNameSet TAGS = new ChunkNameSet("id", "dataPointMarkerLayout", "extLst", "mods", "lnRef",
            "lineWidthScale", "fillRef", "effectRef", "fontRef", "spPr", "defRPr", "bodyPr");
    /** The styled chart elements, by entry index. */
    public static final ChunkNameSet ENTRY_TAGS = new ChunkNameSet("axisTitle", "categoryAxis", "chartArea",
            "dataLabel", "dataLabelCallout", "dataPoint", "dataPoint3D", "dataPointLine", "dataPointMarker",
            "dataPointWireframe", "dataTable", "downBar", "dropLine", "errorBar", "floor", "gridlineMajor",
            "gridlineMinor", "hiLoLine", "leaderLine", "legend", "plotArea", "plotArea3D", "seriesAxis", "seriesLine",
            "title", "trendline", "trendlineLabel", "upBar", "valueAxis", "wall");

    /** Reads the current lnRef, fillRef or effectRef element to its end. */
    public static StyleReference readStyleReference(SheetParseContext context) {
        return ShapeStyleReader.readReference(context.xml, context.options);
    }

    /** @return the colour modifiers of the current element (its mods attribute split), null without one */
    public static String[] readColorAttributes(XmlElementReader xml) {
        String modifiers = xml.getAttribute("mods", null);
        return modifiers == null ? null : StringMatcher.split(modifiers, ' ');
    }

    /** Reads the colour of the current fontRef element, to its end. */
    public static void readFontReferenceContent(SheetParseContext context, FontReference reference) {
        reference.color = ColorReader.readChildColor(context.xml, context.options);
    }
}
