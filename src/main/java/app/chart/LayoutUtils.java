package app.chart;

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
}
