package app.chart;

import app.core.FloatMath;
import app.core.Placement;
import app.geom.PointMeasures;
import util.security.PointPacking;

import java.util.ArrayList;

/**
 * A route a connector may take between two boxes, with the sides of each box its ends lie on:
 * 0 left, 1 right, 2 top, 3 bottom (the axes of ConnectorGeometry.compareAxis). An end inside its box
 * lies on no side.
 */
public class RouteCandidate extends ArcBounds {
    public final ArrayList<Integer> startSites;
    public final ArrayList<Integer> endSites;

    public RouteCandidate(long start, long end, Placement startBox, Placement endBox) {
        this.start = start;
        this.end = end;
        size = PointMeasures.distance(start, end);
        startSites = sitesOf(start, startBox);
        endSites = sitesOf(end, endBox);
    }

    private static ArrayList<Integer> sitesOf(long point, Placement box) {
        float x = Float.intBitsToFloat((int) point), y = PointPacking.unpackY(point);
        float[] sides = {box.x, box.getRight(), box.y, box.getBottom()};
        ArrayList<Integer> sites = new ArrayList<>();
        for (int side = 0; side < 4; side++) {
            if (FloatMath.nearlyEqual(side < 2 ? x : y, sides[side])) {
                sites.add(side);
            }
        }
        return sites;
    }
}
