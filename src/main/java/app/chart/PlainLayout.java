package app.chart;

import app.core.Placement;
import util.security.PointPacking;

import java.util.ArrayList;
import java.util.List;

/**
 * The layout of a plain node: its text as words (segments) broken into lines no longer than its
 * bounds, every word scaled down where one is longer. Text turned by 45 degrees or more runs along
 * the height (orientation 1). The node's label may stand as a number at its left (position 1) or
 * right (position 2).
 */
public class PlainLayout extends SubLayout {
    /** The node's label, an empty one where it has none. */
    public final Label label;
    /** The host, whose packed size is the room the frame may take. */
    public final FrameHost area;
    public Body body;
    public Metrics metrics;
    public Content content;
    public int orientation;
    private float space;
    private float lineHeight;

    public PlainLayout(FrameHost parent, Node node, RenderContext context, Placement bounds, boolean expanded) {
        super(parent, node, context, bounds, expanded);
        label = node.label != null ? node.label : new Label("");
        area = parent;
    }

    /** The text: its format and its words. */
    public static final class Body {
        private final Format format;
        private final Segments segments;

        Body(Format format, Segments segments) {
            this.format = format;
            this.segments = segments;
        }

        public Format format() {
            return format;
        }

        public Segments segments() {
            return segments;
        }

        /** @return whether the text is turned by 45 degrees or more */
        public boolean isVertical() {
            return Math.abs(format.text().rotation().degrees()) >= 45;
        }

        public boolean isEmpty() {
            return segments.items.length == 0;
        }

        /** @return whether the text is one word */
        public boolean isCompact() {
            return segments.items.length == 1;
        }
    }

    public static final class Format {
        private final TextFormat text;

        Format(TextFormat text) {
            this.text = text;
        }

        public TextFormat text() {
            return text;
        }
    }

    /** The text's turn and size, in layout units. */
    public static final class TextFormat {
        private final Angle rotation;
        public final float size;

        TextFormat(Angle rotation, float size) {
            this.rotation = rotation;
            this.size = size;
        }

        public Angle rotation() {
            return rotation;
        }
    }

    /** The words' lengths unscaled, how many go on the first line and the scale they take. */
    public static final class Segments {
        private final float[] items;
        private int count;
        private float scale = 1;

        Segments(float[] items) {
            this.items = items;
            count = items.length;
        }

        public int count() {
            return count;
        }

        public float[] items() {
            return items;
        }

        public float scale() {
            return scale;
        }
    }

    /** The measures of the broken text: its lines' lengths, the line height and the longest word. */
    public static final class Metrics {
        private final List<Float> lines;
        private final float lineHeight;
        private final float widestWord;

        Metrics(List<Float> lines, float lineHeight, float widestWord) {
            this.lines = lines;
            this.lineHeight = lineHeight;
            this.widestWord = widestWord;
        }

        /**
         * @return the packed length and thickness of the whole text (base) or of its first line, turned
         *         for orientation 1
         */
        public long extent(boolean base, int orientation) {
            float length = 0;
            for (int i = 0; i < lines.size() && (base || i == 0); i++) {
                length = Math.max(length, lines.get(i));
            }
            float thickness = base ? lines.size() * lineHeight : lineHeight;
            return orientation == 0 ? PointPacking.pack(length, thickness) : PointPacking.pack(thickness, length);
        }

        /** @return the narrowest the text can be made, its longest word, but at most width */
        public float minWidth(float width) {
            return Math.min(width, widestWord);
        }

        /** @return whether lines stand above the last one */
        public boolean isAbove() {
            return lines.size() > 1;
        }
    }

    public static final class Content {
        public final ContentStack stack;

        Content(ContentStack stack) {
            this.stack = stack;
        }
    }

    /** The lines' lengths, stacked, and the placement the node pins the text to (null for none). */
    public static final class ContentStack {
        public final Placement pinned;
        public final List<Float> entries;

        ContentStack(Placement pinned, List<Float> entries) {
            this.pinned = pinned;
            this.entries = entries;
        }
    }

    /** Measures the words at the style's text size. */
    @Override
    protected void measure() {
        String text = node.text.trim();
        String[] words = text.isEmpty() ? new String[0] : text.split("\\s+");
        float[] lengths = new float[words.length];
        for (int i = 0; i < words.length; i++) {
            lengths[i] = Float.intBitsToFloat((int) LabelRenderer.measure(context, words[i]));
        }
        long spaceSize = LabelRenderer.measure(context, " ");
        space = Float.intBitsToFloat((int) spaceSize);
        lineHeight = PointPacking.unpackY(spaceSize);
        body = new Body(new Format(new TextFormat(node.rotation, context.style.fontSize * context.style.scale)),
                new Segments(lengths));
        orientation = body.isVertical() ? 1 : 0;
    }

    /** Breaks the words into lines no longer than the bounds along the orientation. */
    public void prepareLayout() {
        float room = orientation == 0 ? bounds.width : bounds.height;
        Segments segments = body.segments;
        float widest = 0;
        for (float length : segments.items) {
            widest = Math.max(widest, length);
        }
        segments.scale = widest > room ? room / widest : 1;
        float gap = space * segments.scale, line = -1;
        List<Float> lines = new ArrayList<>();
        segments.count = 0;
        for (float length : segments.items) {
            float word = length * segments.scale;
            if (line >= 0 && line + gap + word <= room) {
                line += gap + word;
            } else {
                if (line >= 0) {
                    lines.add(line);
                }
                line = word;
            }
            if (lines.isEmpty()) {
                segments.count++;
            }
        }
        if (line >= 0) {
            lines.add(line);
        }
        content = new Content(new ContentStack(node.pinned, lines));
        metrics = new Metrics(lines, lineHeight * segments.scale, widest * segments.scale);
    }

    @Override
    public void layout() {
        if (content == null) {
            prepareLayout();
        }
        super.layout();
    }

    /** The text at the top left of the area, or where the node pins it. */
    @Override
    protected Placement place(Placement area) {
        if (content.stack.pinned != null) {
            return content.stack.pinned;
        }
        long size = metrics.extent(true, orientation);
        return new Placement(area.x, area.y, Math.min(Float.intBitsToFloat((int) size), area.width),
                Math.min(PointPacking.unpackY(size), area.height));
    }

    /** @return the packed size of the label's text */
    public long numberSize() {
        return LabelRenderer.measure(context, label.text);
    }

    /** @return the width of the brackets around the text: a fifth of its thickness each */
    public float bracketWidth() {
        return PointPacking.unpackY(metrics.extent(true, 0)) * 2 / 5;
    }

    /** @return the room across that a length turned by angle degrees takes */
    public static float turnedHeight(float length, double angle) {
        return (float) Math.abs(length * Math.sin(Math.toRadians(angle)));
    }
}
