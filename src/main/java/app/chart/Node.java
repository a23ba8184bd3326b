package app.chart;

import app.core.Placement;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of a layout: its kind (which sub layout lays it out), the frame that owns it, its label
 * (null hides it), its text turned by its rotation, a placement it is pinned to (null for none), the
 * rungs of a pair node and its flags.
 */
public class Node {
    public static final int PLAIN = 0, GROUP = 1, SPLIT = 2, SUPERSCRIPT = 3, SUBSCRIPT = 4, NAMED = 5;
    public int kind;
    public LayoutFrame owner;
    public Label label;
    public String text = "";
    public Angle rotation = new Angle(0);
    public Placement pinned;
    public final List<Rung> rows = new ArrayList<>();
    public boolean collapsed;
    public boolean collapsible;
    /** Whether the limits set on its parts are dropped once its rungs have set them. */
    public boolean resetsSplits;
    /** Whether its leader lines count the label's whole box, not only its centre. */
    public boolean anchorsToEdges;

    public boolean isPair() {
        return false;
    }

    public Iterable<Rung> rows() {
        return rows;
    }

    public boolean resetsSplits() {
        return resetsSplits;
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    public boolean isCollapsible() {
        return collapsible;
    }

    public boolean isNamed() {
        return kind == NAMED;
    }

    public boolean isSuperscript() {
        return kind == SUPERSCRIPT;
    }

    public boolean isSubscript() {
        return kind == SUBSCRIPT;
    }

    public boolean isGroup() {
        return kind == GROUP;
    }

    public boolean isSplit() {
        return kind == SPLIT;
    }

    public boolean hidesLabel() {
        return label == null;
    }

    public boolean anchorsToEdges() {
        return anchorsToEdges;
    }
}
