/*
 * Tests Connector from finding its nodes to drawing them. connector() attaches a Connector to a
 * shared root, reads name/value pairs as its properties, calls init, and resolves the start and
 * end nodes with findNode over node a and the given end node. A test then sets shapeContext, calls
 * computeRoute to fix the sites and the length, and only then calls render. render() draws into a
 * fresh RenderContext whose group stack holds one ShapeGroup and returns the first item drawn. All
 * positions are root-relative, and the root's (100, 200) offset shows up in the drawn frames.
 */
package app.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.core.AttributeMap;
import app.core.ShapeGroup;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;
import util.security.PointPacking;

/**
 * A SmartArt connector found, routed between two nodes and drawn.
 */
public class ConnectorTest {
    /**
     * Both a and b carry this model node, so findNode can match them by type as well as by name.
     */
    private final ModelNode shapeType = new ModelNode();
    /**
     * The root sits at (100, 200), so every drawn frame below is shifted by exactly 100 in x and
     * 200 in y.
     */
    private final LayoutNode root = new LayoutNode("root", null, null, PointPacking.pack(100, 200), PointPacking.pack(5e6f, 3e6f));
    /**
     * a is placed at packed 0 under the root and is 1e6 by 5e5. Its right middle is therefore
     * (1e6, 2.5e5) before the root's offset.
     */
    private final LayoutNode a = new LayoutNode("a", shapeType, root, 0, PointPacking.pack(1e6f, 5e5f));

    /**
     * params must come in name, value pairs. An odd count reads one past the end of the array and
     * throws.
     */
    private Connector connector(LayoutNode end, String... params) {
        Connector c = new Connector(new LayoutDefinition("rId1"));
        c.root = root;
        c._tagProps.kind = "conn";
        AttributeMap<String> attributes = new AttributeMap<>();
        for (int i = 0; i < params.length; i += 2) {
            attributes.put(params[i], params[i + 1]);
        }
        c.readProps(attributes);
        c.init();
        ArrayList<LayoutNode> nodes = new ArrayList<>(Arrays.asList(a, end));
        // The node names come from connProps.srcNode and dstNode, which the srcNode and dstNode
        // attributes supply through readProps. Both lookups search only a and the given end.
        c.startNode = Connector.findNode(shapeType, c.connProps.srcNode, nodes);
        c.endNode = Connector.findNode(shapeType, c.connProps.dstNode, nodes);
        return c;
    }

    private static DrawNode render(Connector c) {
        RenderContext graphics = new RenderContext(new ChartTheme());
        // A group is pushed first so render has a current group to add to. The caller takes item 0
        // as the drawn connector.
        graphics.groupStack.push(new ShapeGroup());
        c.render(graphics);
        return (DrawNode) graphics.current().items.get(0);
    }

    @Test
    public void findNodeTriesNameAndTypeThenNameThenType() {
        LayoutNode u = new LayoutNode("a", new ModelNode(), null, 0, 0);
        LayoutNode t = new LayoutNode("b", shapeType, null, 0, 0);
        ArrayList<LayoutNode> nodes = new ArrayList<>(Arrays.asList(u, t));
        // An empty name falls back to the type and finds t. Name "a" finds u even though u has a
        // different model node.
        assertSame(t, Connector.findNode(shapeType, "", nodes));
        assertSame(u, Connector.findNode(shapeType, "a", nodes));
        // A null type finds nothing, even though u is named "a". An empty list also gives null.
        assertNull(Connector.findNode(null, "a", nodes));
        assertNull(Connector.findNode(shapeType, "x", new ArrayList<>()));
    }

    @Test
    public void aBentConnectorTakesTheShortestSitesAndIsDrawn() {
        // b's top centre is (3.5e6, 1.5e6). From a's right middle (1e6, 2.5e5) that is 2.5e6
        // across and 1.25e6 down.
        LayoutNode b = new LayoutNode("b", shapeType, root, PointPacking.pack(3e6f, 1.5e6f), PointPacking.pack(1e6f, 5e5f));
        // Of the begin sites, midR is nearer to b's tCtr than bCtr is, so midR is the one chosen.
        Connector c = connector(b, "srcNode", "a", "dstNode", "b", "connRout", "bend", "begPts", "bCtr midR", "endPts", "tCtr");
        c.shapeContext = new ShapeContext("Next", new Frame());
        c.computeRoute();
        // The length is the straight distance between the chosen sites, hypot(2.5e6, 1.25e6),
        // about 2795085, and not the length of the bent path.
        assertEquals(Math.hypot(2.5e6, 1.25e6), c.lengthConstraint.value, 1);
        DrawNode node = render(c);

        // From the right middle of a, along to above b's top centre, then down to it.
        Frame frame = node.getFrame();
        // The frame starts at a's right middle plus the root offset, (1e6 + 100, 2.5e5 + 200), and
        // spans the 2.5e6 by 1.25e6 gap.
        assertEquals("1000100.0 250200.0 2500000.0 1250000.0", frame.x + " " + frame.y + " " + frame.width + " " + frame.height);
        StringBuilder path = new StringBuilder();
        for (Object command : node.geometry.paths.get(0).commands) {
            PathPoint p = command instanceof MoveToSegment ? ((MoveToSegment) command).point : ((LineToSegment) command).point;
            path.append(command instanceof MoveToSegment ? "M" : " L").append(p.x).append(',').append(p.y);
        }
        assertEquals("M0.0,0.0 L2500000.0,0.0 L2500000.0,1250000.0", path.toString());
        // The text anchor is the midpoint of the two sites in root-relative units: ((1e6 + 3.5e6)
        // / 2, (2.5e5 + 1.5e6) / 2) = (2.25e6, 875000).
        assertEquals(PointPacking.pack(2.25e6f, 875000), node.textBox.anchor);
        assertEquals(100, node.textBox.getFrame().x, 0);
        assertFalse(node.filled);
        assertEquals("0 20", node.pen.startCap + " " + node.pen.endCap);
        assertTrue(MathHelper.renderer.shapes.contains(node));

        // detach takes the connector back out of MathHelper.registry.
        c.detach();
        assertFalse(MathHelper.registry.elements.contains(c));
    }

    @Test
    public void aStraightShapeConnectorIsABlockArrowAndNeedsNoText() {
        // b is level with a, so midR (1e6, 2.5e5) to midL (3e6, 2.5e5) is a straight route of
        // length 2e6.
        LayoutNode b = new LayoutNode("b", shapeType, root, PointPacking.pack(3e6f, 0), PointPacking.pack(1e6f, 5e5f));
        Connector c = connector(b, "srcNode", "a", "dstNode", "b", "begPts", "midR", "endPts", "midL");
        // The line is a tenth of the length, 2000000 once the route gives it.
        c._model.constraint(31).ref = c.lengthConstraint;
        c._model.constraint(31).factor = 0.1;
        // Setting both constraints to 100000 shortens the shape by that much at each end. The
        // width is 2e6 - 200000 = 1.8e6 and x is 1e6 + 100000 + 100.
        c._model.constraint(4).value = c._model.constraint(15).value = 100000;
        c.shapeContext = new ShapeContext(null, new Frame());
        c.computeRoute();
        DrawNode node = render(c);

        assertNull(node.textBox);
        assertEquals("rightArrow", node.geometry.preset);
        assertEquals("val 60000", node.geometry.guides.entries.get(0).formula);
        assertTrue(node.filled);
        Frame frame = node.getFrame();
        // The height is the line width, 0.1 × 2e6 = 200000. y is 2.5e5 - 100000 + 200, which
        // centres the line on the route.
        assertEquals("1100100.0 150200.0 1800000.0 200000.0", frame.x + " " + frame.y + " " + frame.width + " " + frame.height);
    }

    @Test
    public void routingOutOfRangeAndMissingSitesThrow() {
        LayoutNode b = new LayoutNode("b", shapeType, root, PointPacking.pack(3e6f, 0), PointPacking.pack(1e6f, 5e5f));
        Connector c = connector(b, "srcNode", "a", "dstNode", "b", "begPts", "midR", "endPts", "midL");
        // A routing value of 4 is not one computeRoute accepts, so it throws
        // IllegalStateException.
        c.connProps.routing = 4;
        try {
            c.computeRoute();
            throw new AssertionError();
        } catch (IllegalStateException expected) {
        }
        // Without any endPts there is no end site to index, and computeRoute throws
        // IndexOutOfBoundsException.
        Connector noEnds = connector(b, "srcNode", "a", "dstNode", "b", "begPts", "midR");
        try {
            noEnds.computeRoute();
            throw new AssertionError();
        } catch (IndexOutOfBoundsException expected) {
        }
    }
}
