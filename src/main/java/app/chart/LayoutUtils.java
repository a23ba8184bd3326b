package app.chart;

import app.core.ScenePen;
import app.core.Placement;
import app.core.RgbColor;
import app.core.ShapeWrapper;
import app.core.SolidShader;
import util.security.PointPacking;

/**
 * Layout helpers.
 */
public final class LayoutUtils {

    /** @return the settings with what they leave unset taken from the model's defaults for kind */
    public static LayoutSettings resolve(LayoutModel model, LayoutSettings settings, int kind) {
        LayoutSettings defaults = model.defaults.get(kind);
        if (defaults == null) {
            return settings;
        }
        LayoutSettings result = new LayoutSettings();
        result.width = settings.width != 0 ? settings.width : defaults.width;
        result.height = settings.height != 0 ? settings.height : defaults.height;
        result.depth = settings.depth != null ? settings.depth : defaults.depth;
        return result;
    }

    /** @return bounds moved in by the padding (left, top, right, bottom, in points), its size at least 0 */
    public static Placement innerBounds(Placement bounds, float[] padding, RenderContext context) {
        float scale = context.style.scale;
        return new Placement(bounds.x + padding[0] * scale, bounds.y + padding[1] * scale,
                Math.max(0, bounds.width - (padding[0] + padding[2]) * scale),
                Math.max(0, bounds.height - (padding[1] + padding[3]) * scale));
    }

    /** @return the format's text size, at most the height of the host's area */
    public static float measure(PlainLayout.Format format, FrameHost area) {
        return Math.min(format.text().size, PointPacking.unpackY(area.size));
    }

    /**
     * Gives the shape a pen of the border colour, width wide, and a fill of the fill colour; a
     * colour that is null comes from the style, and where that has none the shape goes without.
     */
    public static void applyBorder(ShapeWrapper shape, RgbColor border, RgbColor fill, FrameStyle style, int width) {
        RgbColor line = border != null ? border : style.line;
        RgbColor inside = fill != null ? fill : style.fill;
        shape.pen = line == null ? null : new ScenePen(line, width);
        shape.fill = inside == null ? null : new SolidShader(inside);
    }
}
