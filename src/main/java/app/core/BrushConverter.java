package app.core;

import android.graphics.RectF;

/**
 * Turns a gamma-corrected linear gradient into preset colours that plain (gamma-less)
 * interpolation draws alike: the colours are mixed in linear light (gamma 2.2) at even steps.
 */
public final class BrushConverter {
    public static final RectF TEMP_RECT = new RectF();
    private static final int STEPS = 16;
    private static final double GAMMA = 2.2;

    /** @return a linear gradient over the bounds whose preset colours sample the brush's colours */
    public static TransformableBrush convert(Bounds bounds, GradientBrushBase brush, Object unused) {
        LinearGradientBrush linear = (LinearGradientBrush) brush;
        LinearGradientBrush converted = new LinearGradientBrush(bounds, linear.startColor, linear.endColor);
        converted.presetColors = new ColorStop[STEPS + 1];
        for (int i = 0; i <= STEPS; i++) {
            ColorStop stop = new ColorStop();
            stop.position = i / (float) STEPS;
            stop.color = colorAt(linear, stop.position);
            converted.presetColors[i] = stop;
        }
        return converted;
    }

    private static RgbColor colorAt(LinearGradientBrush brush, float t) {
        ColorStop[] stops = brush.presetColors;
        if (stops == null) {
            stops = new ColorStop[]{new ColorStop(), new ColorStop()};
            stops[0].color = brush.startColor;
            stops[1].color = brush.endColor;
            stops[1].position = 1;
            t = blend(brush.blendPositions, brush.blendFactors, t);
        }
        int i = 0;
        while (i < stops.length - 2 && t > stops[i + 1].position) {
            i++;
        }
        float span = stops[i + 1].position - stops[i].position;
        float u = span > 0 ? Math.max(0, Math.min(1, (t - stops[i].position) / span)) : 0;
        RgbColor a = stops[i].color, b = stops[i + 1].color;
        return new RgbColor(Math.round(a.alpha() + (b.alpha() - a.alpha()) * u), mix(a.red(), b.red(), u),
                mix(a.green(), b.green(), u), mix(a.blue(), b.blue(), u));
    }

    /** @return the blend factor at t, linear between the given positions; t itself without them */
    private static float blend(float[] positions, float[] factors, float t) {
        if (positions == null || positions.length < 2) {
            return t;
        }
        int i = 0;
        while (i < positions.length - 2 && t > positions[i + 1]) {
            i++;
        }
        float span = positions[i + 1] - positions[i];
        float u = span > 0 ? Math.max(0, Math.min(1, (t - positions[i]) / span)) : 0;
        return factors[i] + (factors[i + 1] - factors[i]) * u;
    }

    private static int mix(int a, int b, float u) {
        double linear = Math.pow(a / 255.0, GAMMA) * (1 - u) + Math.pow(b / 255.0, GAMMA) * u;
        return (int) Math.round(Math.pow(linear, 1 / GAMMA) * 255);
    }
}
