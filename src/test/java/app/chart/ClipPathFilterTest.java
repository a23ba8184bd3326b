/*
 * Drives a ClipPathFilter through the full call order by hand: start, then beginSubpath,
 * onSegment, onPoint and endSubpath for each subpath, then finish. The kept contours are read from
 * a kind-11 writer whose owner is a list. Every contour is one two-point segment on a plane with
 * offset 0.
 */
package app.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.core.PathBuffer;
import app.core.PdfGraphicsWriter;
import app.core.Plane;
import app.core.Segment;
import app.core.Subpath;
import app.core.Vector3;
import java.util.List;
import org.junit.Test;

/**
 * Back-face culling of 3D contours: what is kept reaches the stage's writer, farthest first.
 */
public class ClipPathFilterTest {

    /**
     * The plane's normal is (0, 0, normalZ), and the segment runs from (0, 0, z) to (1, 0, z) at a
     * single depth.
     */
    private static Subpath contour(double normalZ, double z) {
        Subpath subpath = new Subpath(new Plane(0, 0, normalZ, 0), 0, 0, 0, 0);
        Segment segment = new Segment();
        segment.addPoint(new Vector3(0, 0, z));
        segment.addPoint(new Vector3(1, 0, z));
        subpath.add(segment);
        return subpath;
    }

    @Test
    public void keepsFacingContoursFarthestFirst() {
        PathBuffer buffer = new PathBuffer();
        buffer.addContour(contour(-1, 5));
        buffer.addContour(contour(1, 5));
        buffer.addContour(contour(-1, 10));
        // Mode 1 with the eye at the origin. The two contours with normal z -1 are kept and the
        // one with +1 is dropped.
        ClipPathFilter filter = new ClipPathFilter(true, new Plane(0, 0, 2, 0), new Vector3(0, 0, 0), 1);
        // With kind 11, the writer's owner is a list that finish fills and that is read back
        // below.
        filter.output = new PdfGraphicsWriter(11);
        filter.start(buffer);
        for (Subpath subpath : buffer.toArray()) {
            filter.beginSubpath(subpath);
            for (Segment segment : subpath) {
                filter.onSegment(segment);
                for (Vector3 point : segment) {
                    filter.onPoint(point);
                }
            }
            filter.endSubpath(subpath);
        }
        filter.finish();
        List<?> kept = (List<?>) filter.output.owner;
        assertEquals(2, kept.size());
        // The contour at z 10 comes before the one at z 5, so the farthest is first.
        assertEquals(10, ((Subpath) kept.get(0)).get(0).get(1).z, 0);
        assertEquals(5, ((Subpath) kept.get(1)).get(0).get(0).z, 0);
        // A contour through the eye point faces nowhere.
        assertFalse(filter.isVisible(contour(1, 0)));
    }

    @Test
    public void otherModesTestThePlanes() {
        // In mode 2, a plane with offset 10 is rejected. Offset 0 and an x-facing plane with
        // offset 7 are both accepted.
        ClipPathFilter filter = new ClipPathFilter(true, new Plane(0, 0, 1, 0), new Vector3(0, 0, 0), 2);
        assertFalse(filter.isVisible(new Subpath(new Plane(0, 0, 2, 10), 0, 0, 0, 0)));
        assertTrue(filter.isVisible(new Subpath(new Plane(0, 0, 2, 0), 0, 0, 0, 0)));
        assertTrue(filter.isVisible(new Subpath(new Plane(1, 0, 0, 7), 0, 0, 0, 0)));
    }
}
