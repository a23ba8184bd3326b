package app.chart;

import app.core.AttributeMap;
import app.core.ShapeGroup;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A node of a diagram's layout, run by its algorithm: it reads its parameters, starts its
 * constraints, computes its geometry and draws it. It is registered from when it is made until it
 * is detached; detaching takes its drawn shapes out of their groups.
 */
public abstract class LayoutElement {
    public final LayoutDefinition definition;
    public ConstraintModel _model;
    public final ShapeTags _tagProps = new ShapeTags();
    /** The group the element's shapes are registered under. */
    public ShapeGroup container;
    /** The diagram's root node; the element's nodes are placed inside it. */
    public LayoutNode root;
    private final LinkedHashMap<DrawNode, ShapeGroup> drawn = new LinkedHashMap<>();

    protected LayoutElement(LayoutDefinition definition) {
        this.definition = definition;
        MathHelper.registry.register(this);
    }

    public abstract void readProps(AttributeMap<String> attributes);

    /** Starts the element's constraints afresh. */
    public void init() {
        _model = new ConstraintModel();
    }

    public abstract void computeRoute();

    public abstract void render(RenderContext graphics);

    public void detach() {
        for (Map.Entry<DrawNode, ShapeGroup> entry : drawn.entrySet()) {
            entry.getValue().items.remove(entry.getKey());
        }
        drawn.clear();
    }

    /** Adds the shape to the group being filled. */
    public void addShape(DrawNode node, RenderContext graphics) {
        ShapeGroup group = graphics.current();
        group.add(node);
        drawn.put(node, group);
    }
}
