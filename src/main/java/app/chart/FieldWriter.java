package app.chart;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import app.core.ScenePen;
import app.core.Path;
import app.core.PathOps;
import app.core.PdfGraphicsWriter;
import app.core.ShapeWrapper;
import util.security.PointPacking;

/**
 * Writes the strings of Word's binary tables; routes and draws leader lines.
 */
public final class FieldWriter {
    static final Charset ANSI = Charset.forName("windows-1252");

    /**
     * Writes the length and then the characters of value, cut to maxLength: a 2-byte length and
     * UTF-16LE when wide, else a 1-byte length and ANSI; terminated adds a zero character.
     */
    public static void writeField(String value, int maxLength, PdfGraphicsWriter writer, boolean wide,
            boolean terminated) {
        if (value.length() > maxLength) {
            value = value.substring(0, maxLength);
        }
        if (wide) {
            writer.writeShortValue((short) value.length());
        } else {
            writer.writeByte((byte) value.length());
        }
        writer.writeArray(value.getBytes(wide ? StandardCharsets.UTF_16LE : ANSI));
        if (terminated) {
            writer.writeArray(new byte[wide ? 2 : 1]);
        }
    }

    /**
     * @return the leader's route from start (a packed point) to its end: straight where the two
     *         share an x or a y, else level for half the way across, then straight to the end
     */
    public static long[] route(long start, LeaderLine leader) {
        float x = Float.intBitsToFloat((int) start), y = PointPacking.unpackY(start);
        float endX = Float.intBitsToFloat((int) leader.end);
        if (x == endX || y == PointPacking.unpackY(leader.end)) {
            return new long[]{start, leader.end};
        }
        return new long[]{start, PointPacking.pack(x + (endX - x) / 2, y), leader.end};
    }

    /**
     * Adds the route as a line in the leader's colour and width, with square ends where its style
     * has caps and flat ends else, to the current group of its owner's context.
     */
    public static void writePath(LeaderLine leader, long[] points) {
        byte[] types = new byte[points.length];
        java.util.Arrays.fill(types, 1, types.length, (byte) 1);
        ShapeWrapper line = new ShapeWrapper(PathOps.of(new Path(points.clone(), types)));
        LeaderStyle style = leader.target;
        line.pen = new ScenePen(style.color, style.width);
        line.pen.style = style.hasStartCap() || style.hasEndCap() ? 0x100 : 0x200;
        leader.owner.context.current().add(line);
    }
}
