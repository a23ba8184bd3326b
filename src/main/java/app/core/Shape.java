package app.core;

import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.List;

/**
 * A node holding other nodes, drawn and written in the order added.
 */
public class Shape extends Node {
    public final List<Node> children = new ArrayList<>();

    public void add(Node node) {
        children.add(node);
    }

    @Override
    public void writeTo(MetafileWriter writer) {
        for (Node child : children) {
            child.writeTo(writer);
        }
    }

    @Override
    public void draw(Canvas canvas, int paintFlags) {
        for (Node child : children) {
            child.draw(canvas, paintFlags);
        }
    }
}
