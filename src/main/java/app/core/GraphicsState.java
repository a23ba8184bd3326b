package app.core;

import java.util.ArrayList;

/**
 * A graphics state: the part of a PDF graphics state that the content written has set, and the
 * state of a metafile's device context.
 */
public class GraphicsState {
    public ColorSpace strokeSpace = ColorSpace.GRAY;
    public ColorSpace fillSpace = ColorSpace.GRAY;
    public float strokeAlpha = 1;
    public float fillAlpha = 1;

    /** The path being recorded; saved states share it. */
    public PathBuilder pathBuilder = new PathBuilder(this);
    /** The current position, in logical units. */
    public long position;
    public Mapping transformer = new Mapping();
    public RgbColor textColor = RgbColor.BLACK;
    public RgbColor bkColor = RgbColor.WHITE;
    /** Text alignment flags: 1 update the position, 2 right, 6 centre, 8 bottom, 24 baseline. */
    public int textAlign;
    /** 1 transparent, 2 opaque background. */
    public int bkMode = 2;
    /** 1 alternate, 2 winding. */
    public int polyFillMode = 1;
    public int rop2 = 0x0D;
    /** 1 counterclockwise, 2 clockwise. */
    public int arcDirection = 1;
    /** The selected font. */
    public FontInstance textStyle;
    /** The selected pen; its style 5 draws nothing. */
    public ScenePen penStyle = new ScenePen(RgbColor.BLACK, 0);
    /** The selected brush, null for a hollow one. */
    public ShapeFill brushStyle;
    /** The clip, in device units. */
    public ClipPath clip = new ClipPath(new ArrayList<>());

    public GraphicsState copy() {
        GraphicsState copy = new GraphicsState();
        copy.strokeSpace = strokeSpace;
        copy.fillSpace = fillSpace;
        copy.strokeAlpha = strokeAlpha;
        copy.fillAlpha = fillAlpha;
        copy.pathBuilder = pathBuilder;
        copy.position = position;
        copy.transformer = transformer.copy();
        copy.textColor = textColor;
        copy.bkColor = bkColor;
        copy.textAlign = textAlign;
        copy.bkMode = bkMode;
        copy.polyFillMode = polyFillMode;
        copy.rop2 = rop2;
        copy.arcDirection = arcDirection;
        copy.textStyle = textStyle;
        copy.penStyle = penStyle;
        copy.brushStyle = brushStyle;
        copy.clip = new ClipPath(new ArrayList<>(clip.paths));
        return copy;
    }

    public int arcDirection() {
        return arcDirection;
    }

    /** @return the colour behind text and hatches: none in transparent mode */
    public RgbColor backgroundColor() {
        return bkMode == 2 ? bkColor : RgbColor.TRANSPARENT;
    }

    public ShapeFill brush() {
        return brushStyle;
    }

    /** @return the selected pen, null where it draws nothing */
    public ScenePen pen() {
        return (penStyle.style & 0xF) == 5 ? null : penStyle;
    }

    public FontInstance font() {
        return textStyle;
    }

    private boolean vertical() {
        return textStyle.face.family.startsWith("@");
    }

    /**
     * @param graphicsMode 1 compatible (text keeps upright on the page), 2 advanced (the world
     *                     transform turns text too)
     * @param horizontal   false for text that runs down the page, where no glyph is upright
     * @return whether glyphs stand upright on the baseline
     */
    public TextLayout textLayout(int graphicsMode, float exScale, float eyScale, boolean horizontal) {
        return new TextLayout(horizontal && !vertical() && (graphicsMode != 2 || textStyle.orientation == textStyle.escapement));
    }

    /**
     * @return the matrix of a glyph about its origin on the baseline: turned by orientation less
     *         escapement in advanced mode, and a quarter turn for a wide character of vertical text
     */
    public SceneMatrix glyphMatrix(int graphicsMode, float exScale, float eyScale, int key) {
        SceneMatrix matrix = new SceneMatrix();
        if (graphicsMode == 2) {
            matrix.rotate((textStyle.escapement - textStyle.orientation) / 10f, 1);
        }
        if (vertical() && key >= 0x2E80) {
            matrix.rotate(90, 1);
        }
        return matrix;
    }

    /**
     * @return the matrix from text units (origin on the baseline at the text's start, y down) to
     *         device units for text of the packed extent at the logical point, aligned as
     *         {@link #textAlign} asks and turned by the escapement
     */
    public SceneMatrix textMatrix(long point, long extent, int graphicsMode, float exScale, float eyScale) {
        float width = Float.intBitsToFloat((int) extent);
        int horizontal = textAlign & 6, vertical = textAlign & 24;
        SceneMatrix matrix = new SceneMatrix();
        matrix.translate(horizontal == 6 ? -width / 2 : horizontal == 2 ? -width : 0,
                vertical == 24 ? 0 : vertical == 8 ? textStyle.ascent() - textStyle.lineHeight() : textStyle.ascent(), 1);
        matrix.rotate(-textStyle.escapement / 10f, 1);
        SceneMatrix device = transformer.matrix();
        if (graphicsMode == 2) {
            matrix.translate(Float.intBitsToFloat((int) point), util.security.PointPacking.unpackY(point), 1);
            matrix.multiply(device, 1);
            return matrix;
        }
        float[] e = device.getElements();
        matrix.scale((float) Math.hypot(e[0], e[1]), (float) Math.hypot(e[2], e[3]), 1);
        long at = device.transformPoint(point);
        matrix.translate(Float.intBitsToFloat((int) at), util.security.PointPacking.unpackY(at), 1);
        return matrix;
    }

    /**
     * The mapping of logical units to device units: the world transform, then the window onto the
     * viewport as the map mode says (1 text: one to one; 2-6 metric and English units with y
     * upwards, by {@link #pixelsPerMm}; 7 isotropic, 8 anisotropic: by the extents).
     */
    public static final class Mapping {
        private static final float[] MILLIMETRES = {0.1f, 0.01f, 0.254f, 0.0254f, 25.4f / 1440};
        public SceneMatrix world = new SceneMatrix();
        /** Origin x, y and extent x, y. */
        public float[] window = {0, 0, 1, 1};
        public float[] viewport = {0, 0, 1, 1};
        public int mapMode = 1;
        public float[] pixelsPerMm = {96 / 25.4f, 96 / 25.4f};

        public SceneMatrix matrix() {
            float sx = 1, sy = 1;
            if (mapMode >= 7) {
                sx = viewport[2] / window[2];
                sy = viewport[3] / window[3];
                if (mapMode == 7) {
                    float s = Math.min(Math.abs(sx), Math.abs(sy));
                    sx = Math.copySign(s, sx);
                    sy = Math.copySign(s, sy);
                }
            } else if (mapMode >= 2) {
                sx = MILLIMETRES[mapMode - 2] * pixelsPerMm[0];
                sy = -MILLIMETRES[mapMode - 2] * pixelsPerMm[1];
            }
            SceneMatrix matrix = world.copy();
            matrix.translate(-window[0], -window[1], 1);
            matrix.scale(sx, sy, 1);
            matrix.translate(viewport[0], viewport[1], 1);
            return matrix;
        }

        public Mapping copy() {
            Mapping copy = new Mapping();
            copy.world = world.copy();
            copy.window = window.clone();
            copy.viewport = viewport.clone();
            copy.mapMode = mapMode;
            copy.pixelsPerMm = pixelsPerMm;
            return copy;
        }
    }
}
