/*
 * Holds figures as Path objects shared with PathData's list, together with an Android fill type.
 * The factories wrap a single figure. fromAndroid reads an Android path verb by verb into point
 * types, and toAndroid goes back through PathConverter and reapplies the fill type. copy
 * duplicates each figure and keeps the rule.
 */
package app.core;

import android.graphics.PathIterator;

import java.util.ArrayList;

import util.security.PointPacking;

/**
 * A path of figures with the rule that decides which areas are inside.
 */
public class PathOps extends PathData {
    /** The figures: {@link #paths} by the name the metafile player uses. */
    public final ArrayList<Path> figures = paths;
    /**
     * Paths start with the even-odd rule until a caller sets another one.
     */
    public android.graphics.Path.FillType fillRule = android.graphics.Path.FillType.EVEN_ODD;

    public static PathOps of(Path figure) {
        PathOps path = new PathOps();
        path.figures.add(figure);
        return path;
    }

    public static PathOps fromRect(FloatRect rect) {
        return of(Path.fromRect(rect));
    }

    public static PathOps line(long from, long to) {
        return of(new Path(new long[]{from, to}, new byte[]{0, 1}));
    }

    /** @return the figures of an Android path; quadratic and conic curves become cubic ones */
    public static PathOps fromAndroid(android.graphics.Path source) {
        // All subpaths go into this one Path. Each move adds a type-0 point that starts a new
        // figure within it.
        Path figure = new Path();
        float[] p = new float[8];
        for (PathIterator it = source.getPathIterator(); it.hasNext(); ) {
            switch (it.next(p, 0)) {
                case PathIterator.VERB_MOVE:
                    figure.add(PointPacking.pack(p[0], p[1]), 0);
                    break;
                // For lines and curves, p[0], p[1] repeat the current point, so the new points
                // start at p[2].
                case PathIterator.VERB_LINE:
                    figure.add(PointPacking.pack(p[2], p[3]), 1);
                    break;
                case PathIterator.VERB_QUAD:
                case PathIterator.VERB_CONIC:
                    // The two cubic controls lie two thirds of the way from each end toward the
                    // quadratic control. For start (0,0), control (3,3) and end (6,0), they are
                    // (2,2) and (4,2). A conic is converted from its points alone.
                    figure.add(PointPacking.pack(p[0] + (p[2] - p[0]) * 2 / 3, p[1] + (p[3] - p[1]) * 2 / 3), 3);
                    figure.add(PointPacking.pack(p[4] + (p[2] - p[4]) * 2 / 3, p[5] + (p[3] - p[5]) * 2 / 3), 3);
                    figure.add(PointPacking.pack(p[4], p[5]), 3);
                    break;
                case PathIterator.VERB_CUBIC:
                    for (int i = 2; i < 8; i += 2) {
                        figure.add(PointPacking.pack(p[i], p[i + 1]), 3);
                    }
                    break;
                case PathIterator.VERB_CLOSE:
                    figure.closeFigure();
                    break;
            }
        }
        return of(figure);
    }

    public int figureCount() {
        return figures.size();
    }

    @Override
    public PathOps copy() {
        PathOps copy = new PathOps();
        for (Path figure : figures) {
            copy.figures.add(figure.copy());
        }
        copy.fillRule = fillRule;
        return copy;
    }

    public android.graphics.Path toAndroid() {
        // The converter builds the path without a fill type, so it is set here.
        android.graphics.Path path = PathConverter.toPath(this);
        path.setFillType(fillRule);
        return path;
    }
}
