package app.chart;

import java.util.ArrayList;

/**
 * A path of a shape definition: its commands in order (MoveToSegment, LineToSegment, ArcToSegment).
 */
public class PathDef {
    public final ArrayList<Object> commands = new ArrayList<>();
}
