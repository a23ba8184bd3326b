package app.core;

/**
 * A group of nodes begun by {@link PictureReader#beginGroup}, with the kind it was begun with.
 */
public class NodeGroup extends Shape {
    public final int kind;

    public NodeGroup(int kind) {
        this.kind = kind;
    }
}
