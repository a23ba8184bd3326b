/*
 * Reads the userShapes element one anchor child at a time. Each child becomes a ChartData.Anchor
 * and is appended in document order. Its from and to children give fractional x and y points, and
 * ext gives cx and cy as lengths under the context's options. Any other child is read as the
 * anchored shape through GroupShapeReader.
 */
package app.chart;

/**
 * Reads a chart's user-shapes part (c:userShapes) through the context's current reader; the
 * shapes go to the current container as well.
 */
public class ChartDataReader {
    private final SheetParseContext context;

    public ChartDataReader(SheetParseContext context) {
        this.context = context;
    }

    /** Reads the current userShapes element to its end into the data. */
    public void read(ChartData data) {
        XmlElementReader xml = context.xml;
        String root = xml.getName();
        while (xml.nextChild(root, 0)) {
            ChartData.Anchor anchor = new ChartData.Anchor();
            String anchorName = xml.getName();
            // Any anchor name other than relSizeAnchor counts as absolute.
            anchor.relative = anchorName.equals("relSizeAnchor");
            while (xml.nextChild(anchorName, 0)) {
                String name = xml.getName();
                if (name.equals("from") || name.equals("to")) {
                    double[] point = new double[2];
                    while (xml.nextChild(name, 0)) {
                        // A child not named x is taken as y. A coordinate with no child stays 0.
                        point[xml.getName().equals("x") ? 0 : 1] = NumberParser.parseDouble(xml.readText());
                    }
                    if (name.equals("from")) {
                        anchor.fromX = point[0];
                        anchor.fromY = point[1];
                    } else {
                        anchor.toX = point[0];
                        anchor.toY = point[1];
                    }
                } else if (name.equals("ext")) {
                    anchor.width = xml.getLengthAttribute("cx", context.options);
                    anchor.height = xml.getLengthAttribute("cy", context.options);
                } else {
                    // Any child other than from, to and ext is taken as the shape. With several
                    // such children, the last one read is kept.
                    anchor.shape = GroupShapeReader.readChild(context);
                }
            }
            data.anchors.add(anchor);
        }
    }
}
