package app.core;

import com.tom_roush.pdfbox.pdmodel.PDResources;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;

/**
 * A hatch as a coloured tiling pattern: the back colour (unless transparent) under lines of the
 * fore colour, whose alpha the pattern is painted with.
 */
public class ColorPattern extends PatternResource {

    public ColorPattern(DocumentContext document, String name, TilingShader hatch) {
        super(name, hatch);
        int cell = PatternShader.CELL;
        StringBuilder content = new StringBuilder();
        if (hatch.backColor.alpha() > 0) {
            content.append(ContentStream.rgb(hatch.backColor)).append(" rg 0 0 ").append(cell).append(' ').append(cell).append(" re f ");
        }
        content.append(ContentStream.rgb(hatch.foreColor)).append(" RG 1 w");
        float[] lines = hatch.lines();
        for (int i = 0; i < lines.length; i += 4) {
            // Cells are drawn with y growing downwards; PDF's y grows upwards.
            content.append(' ').append(lines[i]).append(' ').append(cell - lines[i + 1]).append(" m ")
                    .append(lines[i + 2]).append(' ').append(cell - lines[i + 3]).append(" l");
        }
        pattern = tiling(new PDRectangle(cell, cell), Placement.DEFAULT, content.append(" S").toString(), new PDResources());
        if (hatch.foreColor.alpha() < 255) {
            state = new StateParams(hatch.foreColor.alpha() / 255f, false);
        }
    }
}
