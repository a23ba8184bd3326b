/*
 * Builds a brush from a hatch pattern. The pattern's lines are drawn in the fore colour on a cell
 * bitmap filled with the back colour, and that cell is tiled across the brush's paint by a
 * repeating shader.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

/**
 * A brush repeating a hatch cell.
 */
public class PatternBrush extends Brush {

    public PatternBrush(PatternShader pattern) {
        bitmap = Bitmap.createBitmap(PatternShader.CELL, PatternShader.CELL, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(ColorConverter.toArgb(pattern.backColor));
        Paint pen = new Paint();
        // Without anti-aliasing, hatch pixels stay hard-edged and are not blended at their edges.
        pen.setAntiAlias(false);
        pen.setColor(ColorConverter.toArgb(pattern.foreColor));
        float[] lines = pattern.lines();
        new Canvas(bitmap).drawLines(lines, 0, lines.length, pen);
        shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        paint.setShader(shader);
    }
}
