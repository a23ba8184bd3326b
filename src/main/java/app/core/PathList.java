package app.core;

import java.util.ArrayList;

/**
 * Subpaths in drawing order.
 */
public class PathList {
    public final ArrayList<Subpath> items = new ArrayList<>();
}
