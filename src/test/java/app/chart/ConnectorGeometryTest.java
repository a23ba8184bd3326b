/*
 * Checks that ConnectorGeometry turns a straight route along the x axis into a frame, a shape and
 * a placement. It covers a plain line box, a half-circle pie and the circular-arrow presets.
 * route() builds the ArcBounds that each factory call takes, and ArcParams sets the line width,
 * insets, offset and chord. The tests read results back as space-joined strings, so one assertion
 * covers several fields. Each test builds its own bounds and params, so nothing carries over
 * between tests. The last test checks that compareAxis and isHorizontalFlip throw on axis codes
 * they don't accept.
 */
package app.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import app.core.ArrowFlags;
import util.security.PointPacking;
import org.junit.Test;

/**
 * Connector geometry: a straight line, a pie arc and the circular-arrow presets.
 */
public class ConnectorGeometryTest {

    /**
     * Builds a route whose end is packed at (length, 0) and whose size equals that length. The
     * start is left as ArcBounds sets it.
     */
    private static ArcBounds route(float length) {
        ArcBounds bounds = new ArcBounds();
        bounds.end = PointPacking.pack(length, 0);
        bounds.size = length;
        return bounds;
    }

    @Test
    public void lineIsABoxAlongTheRoute() {
        ArcParams params = new ArcParams();
        params.lineWidth = 10;
        params.leftInset = 40;
        params.topInset = 5;
        params.rightInset = 5;
        // Height 10 and y -5 put the frame half a line width on each side of the route, so the box
        // is centred on the axis.
        ConnectorGeometry line = ConnectorGeometry.createArc(route(100), params);
        Frame f = line.frame;
        assertEquals("35.0 -5.0 30.0 10.0 0.0", f.x + " " + f.y + " " + f.width + " " + f.height + " " + f.rotation.value);
        // Index 1 is the segment after the path's opening move. Its end at (30, 5) is the frame's
        // full width and half its height, so the line runs through the middle of the 30 by 10 box.
        LineToSegment to = (LineToSegment) line.shape.paths.get(0).commands.get(1);
        assertEquals("30.0 5.0", to.point.x + " " + to.point.y);
        RotatedPlacement at = (RotatedPlacement) line.path;
        // The placement's center is a packed long whose low 32 bits hold a float, so it is read
        // back with intBitsToFloat.
        assertEquals(50 / 36000f, Float.intBitsToFloat((int) at.center), 1e-9);
    }

    @Test
    public void pieTurnsHalfACircleCounterClockwise() {
        // A route of length 10 gives a frame 10 wide that starts 5 above the axis, and radiusX is
        // 5: a circle with the route as its diameter.
        ConnectorGeometry pie = ConnectorGeometry.createPie(route(10), new ArcParams(), false);
        assertEquals("0.0 -5.0 10.0", pie.frame.x + " " + pie.frame.y + " " + pie.frame.width);
        ArcToSegment arc = (ArcToSegment) pie.shape.paths.get(0).commands.get(1);
        // The swing has the start angle's size with the opposite sign, which the test name reads
        // as turning counter-clockwise through half a circle.
        assertEquals("5.0 1.08E7 -1.08E7", arc.radiusX.value + " " + arc.startAngle.value + " " + arc.swingAngle.value);
        // The path and its angles are already in place, so the placement turns it no further.
        assertEquals(0, ((RotatedPlacement) pie.path).angle.value, 0);
    }

    /**
     * The anonymous ArrowFlags returns the captured booleans, so each call sets which ends get a
     * head without a real flags object.
     */
    private static ArrowFlags heads(boolean left, boolean right) {
        return new ArrowFlags() {
            public boolean hasLeft() {
                return left;
            }

            public boolean hasRight() {
                return right;
            }
        };
    }

    @Test
    public void arrowHeadsPickThePreset() {
        ArcParams params = new ArcParams();
        params.lineWidth = 2;
        params.offset = 1;
        params.chord = 1;
        // No heads picks blockArc and both heads pick leftRightCircularArrow. A right head alone
        // is checked on the placement's own PresetGeometry shape, not on the connector's shape.
        assertEquals("blockArc", ConnectorGeometry.createCircularArrow(route(10), params, false, heads(false, false)).shape.preset);
        assertEquals("leftRightCircularArrow", ConnectorGeometry.createCircularArrow(route(10), params, false, heads(true, true)).shape.preset);
        ConnectorGeometry endOnly = ConnectorGeometry.createCircularArrow(route(10), params, false, heads(false, true));
        assertEquals("leftCircularArrow", ((PresetGeometry) endOnly.path).shape.preset);
        // adj5 = (0.3 * line width + offset) / (radius + offset + 0.3 * line width) = 1.6 / 11.6
        String guides = "";
        // Joining every guide as name=formula lets the assertion check the last two by suffix,
        // whatever guides come before them.
        for (Guide guide : endOnly.shape.guides.entries) {
            guides += guide.name + "=" + guide.formula + ";";
        }
        // 1.6 / 11.6 is about 0.13793, which is 13793 at a scale of 100000. The frame width is the
        // same denominator, 10 + 1 + 0.3 * 2.
        assertTrue(guides, guides.endsWith("adj4=val 10800000;adj5=val 13793;"));
        assertEquals(11.6, endOnly.frame.width, 0);
    }

    @Test
    public void unknownAxesThrow() {
        // a is (1, 2) and b is (0, 5). Codes 0 and 3 are accepted and return true for this pair,
        // while 4 throws for both methods.
        long a = PointPacking.pack(1, 2), b = PointPacking.pack(0, 5);
        assertTrue(ConnectorGeometry.compareAxis(a, 0, b) && ConnectorGeometry.compareAxis(a, 3, b));
        assertThrows(IllegalStateException.class, () -> ConnectorGeometry.compareAxis(a, 4, b));
        assertThrows(IllegalStateException.class, () -> ConnectorGeometry.isHorizontalFlip(4));
    }
}
