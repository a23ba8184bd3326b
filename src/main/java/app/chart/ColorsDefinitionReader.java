/*
 * Reads a colour-list element into a ColorList, taking each colour child through ColorReader in
 * document order; the XML reader is the one the context held at construction.
 */
package app.chart;

import java.util.ArrayList;

import app.core.ChunkNameSet;

/**
 * Reads a SmartArt colours part; the current reader of the context when made.
 */
public class ColorsDefinitionReader {
    public static final ChunkNameSet TAGS = new ChunkNameSet("title", "desc", "catLst", "styleLbl", "extLst",
            "fillClrLst", "linClrLst", "effectClrLst", "txLinClrLst", "txFillClrLst", "txEffectClrLst");
    public final SheetParseContext context;
    public final PartXmlReader xml;
    private final ParseOptions options;

    public ColorsDefinitionReader(SheetParseContext context, ParseOptions options) {
        this.context = context;
        this.xml = context.xml;
        this.options = options;
    }

    /** Reads the current colour-list element to its end. */
    public ColorList readColorList() {
        ColorList list = new ColorList();
        // A missing attribute keeps the field's default, so a list without meth spreads by span.
        list.method = xml.getAttribute("meth", list.method);
        list.hueDirection = xml.getAttribute("hueDir", list.hueDirection);
        // Taken before the loop, since nextChild needs the parent's name to stop at its end.
        String parent = xml.getName();
        ArrayList<ColorValue> colors = new ArrayList<>();
        while (xml.nextChild(parent, 0)) {
            ColorValue color = ColorReader.readColor(xml, options);
            // readColor warns of, skips and returns null for a non-colour child, so the list has
            // no gaps.
            if (color != null) {
                colors.add(color);
            }
        }
        list.colors = colors.toArray(new ColorValue[0]);
        return list;
    }
}
