package app.chart;

import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

import app.core.Bounds;
import drawing.RenderOptions;

/**
 * What the DrawingML effects of a shape are drawn with. Shapes are in units, scale of them a pixel
 * at 96 DPI; the images the effects make are centred on bounds, the shape's bounds. Mode 0 is the
 * simplified drawing (no blurs), 2 the full one; in bitmap mode shadows and glows are drawn as images.
 */
public class EffectContext {
    public boolean bitmapMode;
    public int mode = 2;
    /** Units a pixel. */
    public int scale = 1;
    public Bounds bounds;
    /** The host drawn for: a {@link RenderDevice} where glows are drawn as vector shapes. */
    public RenderHost host;
    /** The flags of the paints that shapes are drawn with. */
    public int renderSettings = Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG;
    public final Holder holder = new Holder();
    public ColorScheme theme = new ColorScheme();
    public RenderOptions options = new RenderOptions();
    public RenderTarget target;
    /** 0 draws soft-edge masks at 48 DPI, other values at 96 DPI. */
    public int resolutionMode;

    public int getMode() {
        return mode;
    }

    /** @return {@link #scale} turned round: the pixels a unit */
    public float getScale() {
        return 1f / scale;
    }

    public RenderOptions getOptions() {
        return options;
    }

    /** @return what scene renderers are made with: {@link #renderSettings} */
    public int getFactory() {
        return renderSettings;
    }

    public ColorScheme getTheme() {
        return theme;
    }

    /** @return the part of the document the effects read: its colours, {@link #theme} */
    public ColorScheme getDocumentModel() {
        return theme;
    }

    public RenderTarget getTarget() {
        return target;
    }

    public int getResolutionMode() {
        return resolutionMode;
    }

    /** Holds the effects' log. */
    public static final class Holder {
        private final Log logger = new Log();

        public Log getLogger() {
            return logger;
        }
    }

    /** What the effects could not draw as asked. */
    public static final class Log {
        public final List<String> messages = new ArrayList<>();

        /** Keeps the message; level and code tell its weight and kind. */
        public void log(int level, int code, String message) {
            messages.add(message);
        }
    }
}
