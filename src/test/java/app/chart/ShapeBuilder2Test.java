package app.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import app.core.ArrowFlags;
import common.CollectionUtils;
import org.junit.Test;

/**
 * Connector geometry: a straight line, a pie arc and the circular-arrow presets.
 */
public class ShapeBuilder2Test {

    private static ArcBounds route(float length) {
        ArcBounds bounds = new ArcBounds();
        bounds.end = CollectionUtils.packPoint(length, 0);
        bounds.size = length;
        return bounds;
    }

    private static String guides(ShapeDefinition shape) {
        StringBuilder sb = new StringBuilder();
        for (Guide guide : shape.guides.entries) {
            sb.append(guide.name).append('=').append(guide.formula).append(';');
        }
        return sb.toString();
    }

    @Test
    public void lineIsABoxAlongTheRoute() {
        ArcParams params = new ArcParams();
        params.lineWidth = 10;
        params.leftInset = 40;
        params.topInset = 5;
        params.rightInset = 5;
        ShapeBuilder2 line = ShapeBuilder2.createArc(route(100), params);
        Frame f = line.frame;
        assertEquals("35.0 -5.0 30.0 10.0 0.0", f.x + " " + f.y + " " + f.width + " " + f.height + " " + f.rotation.value);
        LineToSegment to = (LineToSegment) line.shape.paths.get(0).commands.get(1);
        assertEquals(30, to.point.x, 0);
        assertEquals(5, to.point.y, 0);
        RotatedPlacement at = (RotatedPlacement) line.path;
        assertEquals(50 / 36000f, Float.intBitsToFloat((int) at.center), 1e-9);
    }

    @Test
    public void pieTurnsHalfACircleCounterClockwise() {
        ShapeBuilder2 pie = ShapeBuilder2.createPie(route(10), new ArcParams(), false);
        assertEquals("0.0 -5.0 10.0", pie.frame.x + " " + pie.frame.y + " " + pie.frame.width);
        ArcToSegment arc = (ArcToSegment) pie.shape.paths.get(0).commands.get(1);
        assertEquals(5, arc.radiusX.value, 0);
        assertEquals(10800000, arc.startAngle.value, 0);
        assertEquals(-10800000, arc.swingAngle.value, 0);
    }

    @Test
    public void arrowHeadsPickThePreset() {
        ArcParams params = new ArcParams();
        params.lineWidth = 2;
        params.offset = 1;
        params.chord = 1;
        String[] expected = {"blockArc", "circularArrow", "leftRightCircularArrow"};
        for (int heads = 0; heads < 3; heads++) {
            boolean left = heads > 0, right = heads > 1;
            ShapeBuilder2 arrow = ShapeBuilder2.createCircularArrow(route(10), params, false, new ArrowFlags() {
                public boolean hasLeft() {
                    return left;
                }

                public boolean hasRight() {
                    return right;
                }
            });
            assertEquals(expected[heads], arrow.shape.preset);
            assertTrue(((PresetGeometry) arrow.path).shape == arrow.shape);
        }
        ShapeBuilder2 endOnly = ShapeBuilder2.createCircularArrow(route(10), params, false, new ArrowFlags() {
            public boolean hasLeft() {
                return false;
            }

            public boolean hasRight() {
                return true;
            }
        });
        // (0.3 * line width + offset) / (radius + offset + 0.3 * line width) = 1.6 / 11.6
        assertTrue(guides(endOnly.shape), guides(endOnly.shape).endsWith("adj4=val 10800000;adj5=val 13793;"));
        assertEquals(11.6, endOnly.frame.width, 0);
    }

    @Test
    public void unknownAxesThrow() {
        long a = CollectionUtils.packPoint(1, 2), b = CollectionUtils.packPoint(0, 5);
        assertTrue(ShapeBuilder2.compareAxis(a, 0, b) && ShapeBuilder2.compareAxis(a, 3, b));
        assertThrows(IllegalStateException.class, () -> ShapeBuilder2.compareAxis(a, 4, b));
        assertThrows(IllegalStateException.class, () -> ShapeBuilder2.isHorizontalFlip(4));
    }
}
