package app.chart;

import java.util.ArrayList;

/**
 * The guides of a shape definition in order, and the factory that makes them.
 */
public class GuideList {
    public Guide.Factory factory = Guide::new;
    public final ArrayList<Guide> entries = new ArrayList<>();
}
