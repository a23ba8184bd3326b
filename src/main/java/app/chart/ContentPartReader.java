package app.chart;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads a content part reference (contentPart r:id) and, for an ink part, its traces; adds the
 * content part to the context's current container.
 */
public final class ContentPartReader {
    /** One value of an InkML trace point: an optional explicit (!), difference (') or second-difference (") mark, and a number. */
    private static final Pattern VALUE = Pattern.compile("([!'\"]?)\\s*(-?(?:\\d+\\.?\\d*|\\.\\d+)(?:[eE][-+]?\\d+)?)");

    /**
     * Reads the current contentPart element to its end.
     * @return the content part; null when it names no part
     */
    public static DrawingContainer read(SheetParseContext context) {
        XmlElementReader xml = context.xml;
        ContentPart content = new ContentPart();
        content.relationshipId = xml.getAttribute("id", null);
        String parent = xml.getName();
        while (xml.nextChild(parent, 0)) {
            ShapeReader.readNonVisual(xml, content);
        }
        if (!TextChecks.hasText(content.relationshipId)) {
            return null;
        }
        XmlElementReader ink = context.openRelatedPart(content.relationshipId);
        content.part = context.xml.part;
        if (ink.getName().equals("ink")) {
            readTraces(ink, "ink", content);
        }
        context.popReader();
        context.currentContainer.addChild(content);
        return content;
    }

    private static void readTraces(XmlElementReader xml, String parent, ContentPart content) {
        while (xml.nextChild(parent, 0)) {
            if (xml.getName().equals("trace")) {
                content.traces.add(decodeTrace(xml.readText()));
            } else if (xml.getName().equals("traceGroup")) {
                readTraces(xml, "traceGroup", content);
            }
        }
    }

    /**
     * Decodes an InkML trace: points split by commas, values by white space or by their marks. A
     * mark holds for its channel until another is given; the first point is explicit.
     * @return the first two channels (x, y) of each point
     */
    static float[] decodeTrace(String text) {
        String[] points = text.trim().split(",");
        float[] result = new float[points.length * 2];
        double[] value = new double[2];
        double[] velocity = new double[2];
        char[] mode = {'!', '!'};
        for (int p = 0; p < points.length; p++) {
            Matcher matcher = VALUE.matcher(points[p]);
            for (int channel = 0; channel < 2 && matcher.find(); channel++) {
                if (!matcher.group(1).isEmpty()) {
                    mode[channel] = matcher.group(1).charAt(0);
                }
                double number = Double.parseDouble(matcher.group(2));
                double next = mode[channel] == '!' ? number
                        : mode[channel] == '\'' ? value[channel] + number : value[channel] + velocity[channel] + number;
                velocity[channel] = next - value[channel];
                value[channel] = next;
                result[p * 2 + channel] = (float) next;
            }
        }
        return result;
    }
}
