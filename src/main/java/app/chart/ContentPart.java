package app.chart;

import java.util.ArrayList;

/**
 * A content part of a drawing: a part of its own, such as ink, that the drawing shows.
 */
public class ContentPart extends DrawingContainer {
    public String relationshipId;
    public PackagePart part;
    /** For an ink part, each trace's points as x, y pairs. */
    public final ArrayList<float[]> traces = new ArrayList<>();
}
