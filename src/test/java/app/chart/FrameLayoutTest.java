package app.chart;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import app.core.Path;
import app.core.Placement;
import app.core.RgbColor;
import app.core.ShapeGroup;
import app.core.ShapeWrapper;
import app.core.SolidShader;
import util.security.PointPacking;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A frame at (10, 20), 100 by 80, padded 2 left and right and 4 top and bottom, at one layout unit
 * a point and labels 10 points high (a line is 12).
 */
@RunWith(RobolectricTestRunner.class)
public class FrameLayoutTest {
    private final RenderContext context = new RenderContext(new ChartTheme());
    private final ShapeGroup root = new ShapeGroup();
    private final FrameHost host = new FrameHost();
    private final Node node = new Node();
    private final Label label = new Label("A");

    public FrameLayoutTest() {
        context.style = new RenderStyle(context.theme, 1);
        context.stack.push(root);
        host.frame = new LayoutFrame();
        host.frame.padding = new float[]{2, 4, 2, 4};
        host.frame.children.add(node);
        node.owner = host.frame;
        node.label = label;
        node.pinned = new Placement(30, 30, 20, 10);
    }

    private FrameLayout layout() {
        return new FrameLayout(host, context, new Placement(10, 20, 100, 80));
    }

    /** A leader line with markers 4 wide, shown by setting 13, to a target of 4 by 4 at (x, y). */
    private LeaderLine leader(int flags, float x, float y) {
        LeaderStyle style = new LeaderStyle();
        style.settings.put(13, true);
        style.flags = flags;
        style.markerSize = 4;
        LeaderLine leader = new LeaderLine(style, 0);
        leader.targetBounds = new Placement(x, y, 4, 4);
        label.connectors.add(leader);
        return leader;
    }

    private static void assertPoints(Object shape, float... xy) {
        long[] points = (shape instanceof Path ? (Path) shape : ((ShapeWrapper) shape).path.figures.get(0)).points;
        float[] actual = new float[points.length * 2];
        for (int i = 0; i < points.length; i++) {
            actual[2 * i] = Float.intBitsToFloat((int) points[i]);
            actual[2 * i + 1] = PointPacking.unpackY(points[i]);
        }
        assertArrayEquals(xy, actual, 1e-4f);
    }

    @Test
    public void layoutContentDrawsBorderLabelAndLeaderLineInAGroupMovedToTheBounds() {
        leader(LeaderStyle.ALWAYS_DRAWN | LeaderStyle.END_MARKER, 38, 60);
        ShapeGroup plot = new ShapeGroup();
        plot.add(new ShapeWrapper());
        context.createGroup(6).add(plot);

        ShapeGroup group = layout().layoutContent();

        assertSame(group, root.items.get(0));
        assertSame(root, context.current());
        long origin = group.transform.transformPoint(PointPacking.pack(0, 0));
        assertEquals(12, Float.intBitsToFloat((int) origin), 0);
        assertEquals(24, PointPacking.unpackY(origin), 0);
        // The border: the bounds (96 by 72) less a label line at the top, black around white.
        ShapeWrapper border = (ShapeWrapper) group.items.get(0);
        assertPoints(border, 0, 12, 96, 12, 96, 72, 0, 72);
        assertSame(RgbColor.BLACK, border.pen.color);
        assertSame(RgbColor.WHITE, ((SolidShader) border.fill).color);
        // The label is centred 6 above the pinned node; its leader runs from its bottom to the target.
        assertSame(node.pinned, context.placementBounds);
        assertEquals(18, label.renderer.box.y, 1e-4f);
        assertEquals(40, label.renderer.box.x + label.renderer.box.width / 2, 1e-4f);
        ShapeGroup nodeGroup = (ShapeGroup) group.items.get(1);
        assertPoints(nodeGroup.items.get(0), 40, 30, 40, 60);
        // Layers in order: the plot (6) clipped to the placement, the label (15), the marker (21).
        ShapeGroup layers = (ShapeGroup) group.items.get(2);
        assertEquals(3, layers.size());
        assertSame(context.layers[6], layers.items.get(0));
        assertPoints(context.layers[6].clip.paths.get(0), 30, 30, 50, 30, 50, 40, 30, 40);
        assertNull(context.layers[15].clip);
        ShapeGroup marker = (ShapeGroup) context.layers[21].items.get(0);
        assertPoints(marker.items.get(0), 38, 58, 42, 58, 42, 62, 38, 62);
    }

    @Test
    public void leaderLinesAreDrawnOnlyWhenShownMarkedAndClearOfTheirTargetOrForced() {
        int marked = LeaderStyle.END_MARKER;
        leader(LeaderStyle.ALWAYS_DRAWN | marked, 38, 22); // over the label's centre
        leader(marked, 38, 22).forced = true;
        leader(LeaderStyle.ALWAYS_DRAWN | marked, 38, 60).target.settings.put(13, false);
        leader(LeaderStyle.ALWAYS_DRAWN, 38, 60); // no marker or cap
        leader(marked, 38, 60); // neither always drawn nor forced

        ShapeGroup nodeGroup = (ShapeGroup) layout().layoutContent().items.get(1);

        assertEquals(1, nodeGroup.size());
        long[] line = ((ShapeWrapper) nodeGroup.items.get(0)).path.figures.get(0).points;
        assertEquals(PointPacking.pack(40, 24), line[line.length - 1]);
        // Every marked leader's fill goes to layer 21, drawn or not.
        assertEquals(4, context.layers[21].size());
    }

    @Test
    public void aScriptLeaderLineTurningLittleAcross180DegreesIsDrawn() {
        label.text = "A wide label";
        float dx = Float.intBitsToFloat((int) LabelRenderer.measure(context, label.text)) / 2 + 50;
        LeaderStyle style = new LeaderStyle();
        style.settings.put(13, true);
        style.flags = LeaderStyle.ALWAYS_DRAWN | LeaderStyle.END_MARKER;
        LeaderLine leader = new LeaderLine(style, 7);
        // At -60 degrees from the label's centre (40, 24), past its right edge: the curve round the
        // label leaves heading a little over -180 degrees, the line runs at 180.
        leader.targetBounds = new Placement(38 + dx, 22 - dx * (float) Math.sqrt(3), 4, 4);
        label.connectors.add(leader);

        ShapeGroup nodeGroup = (ShapeGroup) layout().layoutContent().items.get(1);

        assertEquals(1, nodeGroup.size());
    }

    @Test
    public void aGroupAndAPlainNodeEachHaveTheirOwnSubLayout() {
        Node group = new Node();
        group.kind = Node.GROUP;
        group.owner = host.frame;
        host.frame.children.add(0, group);

        layout().layoutContent();

        // The node's label is centred 6 above it, not above the group's whole area.
        assertEquals(18, label.renderer.box.y, 1e-4f);
        assertEquals(40, label.renderer.box.x + label.renderer.box.width / 2, 1e-4f);
    }

    @Test
    public void keyOfJoinsThePartIdsAndAvailableBoundsTakesTheMargins() {
        assertEquals(4294967298L, FrameLayout.keyOf(new PairNode(new PartLayout(1), new PartLayout(2))));
        assertEquals(-1, FrameLayout.keyOf(node));
        host.frame.padding = new float[4];
        FrameLayout layout = new FrameLayout(host, context, new Placement(0, 0, 100, 50));
        layout.marginLeft = 1;
        layout.marginTop = 2;
        layout.marginRight = 3;
        layout.marginBottom = 4;
        Placement available = layout.availableBounds();
        assertArrayEquals(new float[]{1, 2, 96, 44},
                new float[]{available.x, available.y, available.width, available.height}, 0);
        host.embedding = new FrameHost();
        available = layout.availableBounds();
        assertArrayEquals(new float[]{0, 0, 100, 50},
                new float[]{available.x, available.y, available.width, available.height}, 0);
    }

    @Test
    public void aSplitPairNodeSetsItsPartsSideBySideWithTheRungsLimitsOnTheBaseline() {
        PairNode pair = new PairNode(new PartLayout(1), new PartLayout(2));
        pair.kind = Node.SPLIT;
        pair.owner = host.frame;
        Rung rung = new Rung();
        rung.firstSpan.add(new SpanElement(10, 10));
        for (int i = 0; i < 4; i++) {
            rung.secondSpan.add(new SpanElement(10, 10));
        }
        rung.secondLimit = 2;
        pair.second().alignment = PartLayout.ALIGNED;
        pair.rows.add(rung);
        host.frame.children.set(0, pair);
        context.tree.add(pair);

        layout().layoutContent();

        // The second part takes two lines of two elements, at the right of the first, on the
        // baseline: centred in the 72 high bounds for its 10 high elements.
        assertEquals(20, pair.second().measuredHeight(), 0);
        Placement placement = context.placementBounds;
        assertArrayEquals(new float[]{0, 0, 30, 51},
                new float[]{placement.x, placement.y, placement.width, placement.height}, 0);
    }

    @Test
    public void anExpandedFrameMovesRightToMakeRoomForANumberAtItsLeft() {
        host.frame.expanded = true;
        host.size = PointPacking.pack(1e6f, 1e6f);
        node.pinned = null;
        node.text = "x";
        label.numbered = true;
        label.position = 1;
        label.offset = 5;

        ShapeGroup group = layout().layoutContent();

        // The number's width, its offset and 17145 units of room: far more than the frame's x.
        float room = Float.intBitsToFloat((int) LabelRenderer.measure(context, "A")) + 5 + 17145;
        long origin = group.transform.transformPoint(PointPacking.pack(0, 0));
        assertEquals(room, Float.intBitsToFloat((int) origin), 1e-2f);
        assertEquals(24, PointPacking.unpackY(origin), 0);
    }
}
