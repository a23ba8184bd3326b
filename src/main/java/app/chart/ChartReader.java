/*
 * Walks a chartSpace element, reading only its chart child. From it the title text goes to
 * frame.title, and each plotArea child whose name ends in Chart becomes a Plot. readPlot turns
 * each ser element into a Series. readCache flattens the cached pt values into an array indexed by
 * idx, with gaps left null, and values are parsed to doubles.
 */
package app.chart;

import java.util.ArrayList;

import app.core.ChunkNameSet;

/**
 * Reads a chart part (c:chartSpace): the title and the series of each chart group, from the
 * values cached in the part.
 */
public final class ChartReader {
    /** 0: the relationship id of a chart reference. */
    public static final ChunkNameSet TAGS = new ChunkNameSet("id");

    /** Reads the current chartSpace element to its end into the frame. */
    public static void readChart(SheetParseContext context, ChartFrame frame) {
        XmlElementReader xml = context.xml;
        String root = xml.getName();
        while (xml.nextChild(root, 0)) {
            // Children of the root other than chart are skipped whole.
            if (!xml.getName().equals("chart")) {
                xml.skipElement();
                continue;
            }
            while (xml.nextChild("chart", 0)) {
                if (xml.getName().equals("title")) {
                    while (xml.nextChild("title", 0)) {
                        if (xml.getName().equals("tx")) {
                            // A later tx child replaces the title read from an earlier one.
                            frame.title = TextPropertiesReader.readPlainText(xml);
                        }
                    }
                } else if (xml.getName().equals("plotArea")) {
                    while (xml.nextChild("plotArea", 0)) {
                        // Matches group elements such as barChart or pieChart. Other plotArea
                        // children, such as the axes, are not read.
                        if (xml.getName().endsWith("Chart")) {
                            frame.plots.add(readPlot(xml));
                        }
                    }
                }
            }
        }
    }

    private static ChartFrame.Plot readPlot(XmlElementReader xml) {
        ChartFrame.Plot plot = new ChartFrame.Plot();
        plot.type = xml.getName();
        while (xml.nextChild(plot.type, 0)) {
            // Children of the group other than ser are not read into the plot.
            if (!xml.getName().equals("ser")) {
                continue;
            }
            ChartFrame.Series series = new ChartFrame.Series();
            while (xml.nextChild("ser", 0)) {
                switch (xml.getName()) {
                    case "tx":
                        series.name = TextPropertiesReader.readPlainText(xml);
                        break;
                    // cat and xVal share one field, as do val and yVal. A series with both
                    // elements keeps the one read last.
                    case "cat":
                    case "xVal":
                        series.categories = readCache(xml);
                        break;
                    case "val":
                    case "yVal":
                        String[] cache = readCache(xml);
                        series.values = new double[cache.length];
                        for (int i = 0; i < cache.length; i++) {
                            series.values[i] = NumberParser.parseDouble(cache[i]);
                        }
                        break;
                    default:
                        xml.skipElement();
                }
            }
            plot.series.add(series);
        }
        return plot;
    }

    /** Reads the cached points (pt idx, v) under the current element, to its end; gaps are null. */
    private static String[] readCache(XmlElementReader xml) {
        ArrayList<String> values = new ArrayList<>();
        readPoints(xml, values);
        // The array's length is the larger of ptCount and the highest idx plus one.
        return values.toArray(new String[0]);
    }

    private static void readPoints(XmlElementReader xml, ArrayList<String> values) {
        String parent = xml.getName();
        while (xml.nextChild(parent, 0)) {
            String name = xml.getName();
            if (name.equals("ptCount") || name.equals("pt")) {
                // pt gives its position in idx, and ptCount gives the count in val; both default
                // to 0.
                int index = xml.getIntAttribute(name.equals("pt") ? "idx" : "val", 0);
                // For pt the list is padded to idx + 1 so set(idx) is in range, and for ptCount it
                // is padded to the count. For example, ptCount 3 with one pt at idx 1 gives [null,
                // v, null].
                while (values.size() < index + (name.equals("pt") ? 1 : 0)) {
                    values.add(null);
                }
                if (name.equals("pt")) {
                    values.set(index, TextPropertiesReader.readPlainText(xml));
                }
            } else if (!name.equals("f")) {
                readPoints(xml, values);
            }
        }
    }
}
