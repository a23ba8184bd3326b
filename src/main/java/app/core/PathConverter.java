/*
 * Turns the packed points of each path into one VectorPath, in order. A verb is chosen from the
 * low three bits of each point's type, and the path is closed after points that carry the close
 * flag.
 */
package app.core;

import util.security.PointPacking;

/**
 * Builds Android paths from path data.
 */
public final class PathConverter {

    public static VectorPath toPath(PathData data) {
        VectorPath result = new VectorPath();
        for (Path path : data.paths) {
            for (int i = 0; i < path.points.length; i++) {
                int type = path.types[i] & 7;
                // A type-3 point begins three Bezier points that are used together. With fewer
                // than three points left, it falls to the line branch.
                if (type == 3 && i + 2 < path.points.length) {
                    long a = path.points[i], b = path.points[i + 1], c = path.points[i + 2];
                    result.cubicTo(x(a), PointPacking.unpackY(a), x(b), PointPacking.unpackY(b), x(c), PointPacking.unpackY(c));
                    i += 2;
                } else if (type == 0) {
                    result.moveTo(x(path.points[i]), PointPacking.unpackY(path.points[i]));
                } else {
                    result.lineTo(x(path.points[i]), PointPacking.unpackY(path.points[i]));
                }
                // After a curve, i is at the curve's end point, so its flag is the one tested. The
                // closed field closes only after the path's last point.
                if ((path.types[i] & Path.CLOSE) != 0 || path.closed && i == path.points.length - 1) {
                    result.close();
                }
            }
        }
        return result;
    }

    /**
     * The low 32 bits of a packed point hold the float bits of x.
     */
    private static float x(long point) {
        return Float.intBitsToFloat((int) point);
    }
}
