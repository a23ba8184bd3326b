package app.chart;

import java.util.ArrayList;

/**
 * A laid-out page: its body part, the part a pass works on, and the floating regions on it. A
 * compact page leaves the leading and trailing blocks of its parts where they are.
 */
public class LayoutPage {
    public ColumnPart bodyPart;
    public ColumnPart currentPart;
    public final ArrayList<FloatingRegion> regions = new ArrayList<>();
    public boolean compact;

    public ColumnPart getBodyPart() {
        return bodyPart;
    }
}
