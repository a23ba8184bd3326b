/*
 * Reads one graphic frame out of a package built in memory and checks what
 * GraphicFrameReader.parseGraphicFrame makes of each kind. read() zips word/drawing.xml holding
 * a:graphic, its rels and any extra parts, opens them as an OpcPackage in a SheetParseContext
 * rooted at that part, and parses. Every read asserts that the current container, the reader stack
 * and the current XML part are back where they started, however many parts the frame pulled in.
 * Each test then walks the result: charts with colour or chart styles and user shapes, SmartArt
 * and its drawing, pictures, text shapes, nested groups, ink content parts and frames that produce
 * nothing. options collects warnings and is replaced in the strict test before read is called.
 */
package app.chart;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.core.RgbColor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Graphic frames read from packages: each kind of frame to what its reader makes, with the
 * context's reader and container stacks back where they started.
 */
@RunWith(RobolectricTestRunner.class)
public class GraphicFrameReaderTest {
    /**
     * read() adds these declarations to the first element of every part, so the fixtures can use
     * prefixes without declaring them. The chart prefix c carries the transitional chart
     * namespace, and the strict test's chart root declares a different one.
     */
    private static final String NS = " xmlns:a='http://schemas.openxmlformats.org/drawingml/2006/main'"
            + " xmlns:r='http://schemas.openxmlformats.org/officeDocument/2006/relationships'"
            + " xmlns:c='http://schemas.openxmlformats.org/drawingml/2006/chart' xmlns:cs='urn:cs' xmlns:cdr='urn:cdr'"
            + " xmlns:dgm='urn:dgm' xmlns:dsp='urn:dsp' xmlns:pic='urn:pic' xmlns:wps='urn:wps' xmlns:wpg='urn:wpg'"
            + " xmlns:w='urn:w' xmlns:mc='urn:mc' xmlns:w14='urn:w14' xmlns:inkml='urn:ink'";
    /**
     * This is the prefix for the chart colour-style and chart-style relationship types that the
     * chart tests list in the chart's rels.
     */
    private static final String MS = "http://schemas.microsoft.com/office/2011/relationships/";

    /**
     * Non-strict by default. strictChartWithStyleAndUserShapes swaps in strict options before its
     * read, and the warning assertions read this same object.
     */
    private ParseOptions options = new ParseOptions(false);
    private SheetParseContext context;
    private DrawingContainer root;

    /** Reads frame (a:graphicData or its content) in word/drawing.xml with its rels, in a package of the other parts (name, xml, ...). */
    private DrawingContainer read(String frame, String rels, String... parts) throws IOException {
        // all holds name, XML pairs: the drawing and its rels first, then the caller's parts
        // copied in from index 4.
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            // A frame that already starts with a:graphicData is used as given, so a test can put
            // its own attributes on it. Anything else is wrapped in a graphicData with uri 'x'.
            String graphic = frame.startsWith("<a:graphicData") ? frame : "<a:graphicData uri='x'>" + frame + "</a:graphicData>";
            String[] all = Arrays.copyOf(new String[]{"word/drawing.xml", "<a:graphic>" + graphic + "</a:graphic>",
                    "word/_rels/drawing.xml.rels", rels}, parts.length + 4);
            System.arraycopy(parts, 0, all, 4, parts.length);
            for (int i = 0; i < all.length; i += 2) {
                out.putNextEntry(new ZipEntry(all[i]));
                // replaceFirst puts NS right after the first element name. For example,
                // "<a:graphic" becomes "<a:graphic xmlns:a=...", and the Relationships root gets
                // the declarations too.
                out.write(all[i + 1].replaceFirst("<([\\w:]+)", "<$1" + NS).getBytes(StandardCharsets.UTF_8));
            }
        }
        // The context starts at /word/drawing.xml, so relationship targets such as
        // charts/chart1.xml resolve under word/.
        context = new SheetParseContext(new OpcPackage(new ByteArrayInputStream(zip.toByteArray())), "/word/drawing.xml", options);
        // root is the starting container. Frames that attach themselves end up in its children,
        // which several tests check.
        root = context.currentContainer;
        DrawingContainer result = GraphicFrameReader.parseGraphicFrame(context);
        // A nested part must hand back the container, reader stack and XML part it took. Otherwise
        // a later frame in the same drawing would be read in the wrong place.
        assertSame(root, context.currentContainer);
        assertTrue(context.readerStack.isEmpty());
        assertEquals("word/drawing.xml", context.xml.part.name);
        return result;
    }

    /**
     * Takes id, type, target triples. Tests give type 't' where the relationship's type plays no
     * part.
     */
    private static String rels(String... idTypeTarget) {
        StringBuilder s = new StringBuilder("<Relationships xmlns='http://schemas.openxmlformats.org/package/2006/relationships'>");
        for (int i = 0; i < idTypeTarget.length; i += 3) {
            s.append("<Relationship Id='").append(idTypeTarget[i]).append("' Type='").append(idTypeTarget[i + 1])
                    .append("' Target='").append(idTypeTarget[i + 2]).append("'/>");
        }
        return s.append("</Relationships>").toString();
    }

    @Test
    public void chartWithColourStyle() throws IOException {
        // ptCount 2 with only idx 1 given leaves index 0 as NaN. The title's two paragraphs are
        // joined by a newline.
        DrawingContainer result = read("<c:chart r:id='rId5'/>", rels("rId5", "t", "charts/chart1.xml"),
                "word/charts/chart1.xml", "<c:chartSpace><c:chart><c:title><c:tx><c:rich><a:p><a:r><a:t>Sales</a:t></a:r></a:p>"
                        + "<a:p><a:r><a:t>2024</a:t></a:r></a:p></c:rich></c:tx><c:txPr><a:bodyPr/><a:p/></c:txPr></c:title>"
                        + "<c:plotArea><c:layout/><c:barChart><c:barDir val='col'/><c:ser><c:tx><c:v>S1</c:v></c:tx>"
                        + "<c:val><c:numRef><c:f>A1</c:f><c:numCache><c:ptCount val='2'/><c:pt idx='1'><c:v>4.5</c:v></c:pt></c:numCache>"
                        + "</c:numRef></c:val></c:ser></c:barChart></c:plotArea></c:chart></c:chartSpace>",
                "word/charts/_rels/chart1.xml.rels", rels("rId1", MS + "chartColorStyle", "colors1.xml"),
                "word/charts/colors1.xml", "<cs:colorStyle meth='cycle' id='10'><a:schemeClr val='accent1'/><cs:variation/></cs:colorStyle>");
        assertTrue(result instanceof GraphicContainer);
        assertSame(result, root.children.get(0));
        assertEquals(18, result.kind);
        ChartFrame chart = (ChartFrame) result.content;
        assertEquals("rId5", chart.relationshipId);
        // The chart part uses the transitional namespace bound to c, so namespaceMatches is true.
        assertTrue(chart.namespaceMatches);
        assertEquals("cycle", chart.colorStyle.method);
        assertEquals("10", chart.colorStyle.styleId);
        // One scheme colour and one variation in colors1.xml give arrays of length one.
        assertEquals(1, chart.colorStyle.colors.length);
        assertEquals(1, chart.colorStyle.variations.length);
        // The chart's rels list only a colour style, so chartStyle and chartData stay null.
        assertNull(chart.chartStyle);
        assertNull(chart.chartData);
        assertEquals("Sales\n2024", chart.title);
        ChartFrame.Series series = chart.plots.get(0).series.get(0);
        assertEquals("S1", series.name);
        assertArrayEquals(new double[]{Double.NaN, 4.5}, series.values, 0);
    }

    /** Strict relationship types find the user shapes; the chart namespace then differs; the chart style is read. */
    @Test
    public void strictChartWithStyleAndUserShapes() throws IOException {
        options = new ParseOptions(true);
        // The absolute target /word/charts/chart1.xml resolves to the same part as the relative
        // one. The chart root declares the strict chart namespace, so namespaceMatches comes out
        // false.
        DrawingContainer result = read("<c:chart r:id='rId5'/>", rels("rId5", "t", "/word/charts/chart1.xml"),
                "word/charts/chart1.xml", "<chartSpace xmlns='http://purl.oclc.org/ooxml/drawingml/chart'/>",
                "word/charts/_rels/chart1.xml.rels", rels("rId1", MS + "chartStyle", "style1.xml",
                        "rId2", "http://purl.oclc.org/ooxml/officeDocument/relationships/chartUserShapes", "../drawings/u1.xml"),
                "word/charts/style1.xml", "<cs:chartStyle id='201'><cs:axisTitle mods='a  b'>"
                        + "<cs:lnRef idx='2'><cs:styleClr val='auto'/></cs:lnRef><cs:lineWidthScale>x</cs:lineWidthScale>"
                        + "<cs:bodyPr lIns='1cm'/></cs:axisTitle></cs:chartStyle>",
                "word/drawings/u1.xml", "<c:userShapes><cdr:relSizeAnchor><cdr:from><cdr:x>0.1</cdr:x><cdr:y>0.2</cdr:y></cdr:from>"
                        + "<cdr:to><cdr:x>0.5</cdr:x><cdr:y>0.6</cdr:y></cdr:to><cdr:sp><cdr:nvSpPr><cdr:cNvPr id='2' name='Note'/>"
                        + "</cdr:nvSpPr></cdr:sp></cdr:relSizeAnchor></c:userShapes>");
        ChartFrame chart = (ChartFrame) result.content;
        assertFalse(chart.namespaceMatches);
        assertEquals("201", chart.chartStyle.styleId);
        ChartStyleEntry entry = chart.chartStyle.entries.get(0);
        // Splitting "a  b" on single spaces leaves an empty string between the two letters.
        assertArrayEquals(new String[]{"a", "", "b"}, entry.modifiers);
        assertEquals("auto", entry.lineReference.color.value);
        // The text "x" does not parse as a number and reads as a scale of 1.
        assertEquals(1, entry.lineWidthScale, 0);
        // "1cm" becomes 360000 EMUs, the standard 360000 EMUs per centimetre.
        assertEquals(360000, entry.bodyProperties.leftInset);
        ChartData.Anchor anchor = chart.chartData.anchors.get(0);
        assertEquals(0.6, anchor.toY, 0);
        assertEquals("Note", anchor.shape.name);
        // The user shape's owner is the frame the reader returned, not the chart part.
        assertSame(result, anchor.shape.owner);
    }

    @Test
    public void smartArtDiagram() throws IOException {
        // The dm, lo, qs and cs ids point at the data, layout, quick-style and colour parts. rId5
        // is reached only through dataModelExt inside the data model, and it brings in the
        // drawing.
        DrawingContainer result = read("<dgm:relIds r:dm='rId1' r:lo='rId2' r:qs='rId3' r:cs='rId4'/>",
                rels("rId1", "t", "d.xml", "rId2", "t", "l.xml", "rId3", "t", "q.xml", "rId4", "t", "c.xml", "rId5", "t", "dr.xml"),
                "word/d.xml", "<dgm:dataModel><dgm:ptLst><dgm:pt modelId='0' type='doc'/><dgm:pt modelId='1'><dgm:t><a:p><a:r><a:t>Step</a:t>"
                        + "</a:r></a:p></dgm:t></dgm:pt></dgm:ptLst><dgm:extLst><a:ext uri='http://schemas.microsoft.com/office/drawing/2008/diagram'>"
                        + "<dsp:dataModelExt relId='rId5'/></a:ext></dgm:extLst></dgm:dataModel>",
                "word/l.xml", "<dgm:layoutDef uniqueId='u'><dgm:title val='T'/><dgm:layoutNode name='root'><dgm:alg type='lin'/>"
                        + "<dgm:layoutNode name='child'/></dgm:layoutNode></dgm:layoutDef>",
                "word/q.xml", "<dgm:styleDef uniqueId='q'><dgm:styleLbl name='node0'><dgm:style><a:fontRef idx='minor'/></dgm:style><dgm:txPr><a:flatTx z='5'/></dgm:txPr></dgm:styleLbl></dgm:styleDef>",
                "word/c.xml", "<dgm:colorsDef uniqueId='c'><dgm:styleLbl name='node0'><dgm:fillClrLst meth='repeat'><a:schemeClr val='accent1'/>"
                        + "</dgm:fillClrLst></dgm:styleLbl></dgm:colorsDef>",
                "word/dr.xml", "<dsp:drawing><dsp:spTree><dsp:grpSpPr/><dsp:sp><dsp:spPr><a:xfrm><a:off x='10' y='20'/><a:ext cx='100' cy='50'/></a:xfrm></dsp:spPr><dsp:txBody><a:p><a:r><a:t>Step</a:t>"
                        + "</a:r></a:p></dsp:txBody></dsp:sp></dsp:spTree></dsp:drawing>");
        Diagram diagram = (Diagram) result.content;
        // Point 1 is the second pt. Point 0 is the doc point, which has no text.
        assertEquals("Step", diagram.data.points.get(1).text);
        DrawingGroup drawing = diagram.data.drawing;
        // The SmartArt drawing is owned by the returned frame, and its shape keeps the transform
        // and text of dr.xml.
        assertSame(result, drawing.owner);
        assertEquals("Step", ((ShapeElement) drawing.children.get(0)).text);
        Frame frame = (Frame) drawing.shapeProperties.get(ShapeProperties.FRAME);
        assertArrayEquals(new double[]{10, 20, 100, 50}, new double[]{frame.x, frame.y, frame.width, frame.height}, 0);
        assertEquals("T", diagram.layout.titles[0].value);
        assertEquals("lin", diagram.layout.layoutNode.children.get(0).attributes.get("type"));
        assertEquals("child", diagram.layout.layoutNode.children.get(1).attributes.get("name"));
        StyleLabel label = diagram.quickStyle.styleLabels[0];
        // A fontRef of 'minor' reads as index 2.
        assertEquals(2, label.style.fontReference.index);
        assertEquals(5, label.textProperties.flatText.z);
        assertEquals("repeat", diagram.colors.styleLabels[0].fillColors.method);
        assertEquals("accent1", diagram.colors.styleLabels[0].fillColors.colors[0].value);
    }

    @Test
    public void picture() throws IOException {
        // The target ../media/image%201.png is resolved from word/ and percent-decoded to the
        // package part "media/image 1.png".
        DrawingPicture picture = (DrawingPicture) read("<pic:pic><pic:nvPicPr><pic:cNvPr id='4' name='Photo'/></pic:nvPicPr>"
                        + "<pic:blipFill><a:blip r:embed='rId7'/><a:stretch/></pic:blipFill><pic:spPr><a:xfrm rot='5400000'>"
                        + "<a:off x='1' y='2'/><a:ext cx='3' cy='4'/></a:xfrm><a:prstGeom prst='ellipse'/><a:ln w='12700'><a:solidFill>"
                        + "<a:srgbClr val='FF0000'><a:alpha val='50000'/></a:srgbClr></a:solidFill></a:ln></pic:spPr></pic:pic>",
                rels("rId7", "t", "../media/image%201.png"), "media/image 1.png", "<png/>");
        assertSame(picture, root.children.get(0));
        assertEquals("Photo", picture.name);
        // The image is the part named with its decoded space, which shows the %20 in the target
        // was decoded.
        assertEquals("media/image 1.png", picture.image.name);
        assertEquals("ellipse", picture.geometry);
        // The rotation is kept in its raw attribute units, 5400000.
        assertEquals(5400000, ((Frame) picture.shapeProperties.get(ShapeProperties.FRAME)).rotation.value, 0);
        // A line width of 12700 EMUs reads as 1.
        assertEquals(1f, picture.shapeProperties.get(ShapeProperties.LINE_WIDTH));
        // alpha val 50000 reads as an alpha of 128 on red FF0000.
        assertEquals(new RgbColor(128, 255, 0, 0), picture.shapeProperties.get(ShapeProperties.LINE_COLOR));
    }

    @Test
    public void shape() throws IOException {
        // No relationships are needed. The fill keeps the scheme colour name, and the two text-box
        // paragraphs are joined by a newline.
        ShapeElement shape = (ShapeElement) read("<wps:wsp><wps:cNvSpPr/><wps:spPr><a:solidFill><a:schemeClr val='accent2'/></a:solidFill>"
                + "</wps:spPr><wps:style><a:lnRef idx='1'><a:schemeClr val='accent1'/>"
                + "</a:lnRef></wps:style><wps:txbx><w:txbxContent><w:p><w:r><w:t>Hi</w:t></w:r></w:p><w:p><w:r><w:t>you</w:t></w:r></w:p>"
                + "</w:txbxContent></wps:txbx><wps:bodyPr lIns='0'/></wps:wsp>", rels());
        assertSame(shape, root.children.get(0));
        assertEquals("accent2", shape.shapeProperties.get(ShapeProperties.FILL_COLOR));
        assertEquals("accent1", shape.shapeStyle.lineReference.color.value);
        assertEquals("Hi\nyou", shape.text);
        assertEquals(0, shape.bodyProperties.leftInset);
    }

    @Test
    public void groupWithNestedGroup() throws IOException {
        // The group holds a shape, a nested grpSp and an unknown element. The unknown one is
        // skipped with a warning naming it, leaving two children.
        DrawingGroup group = (DrawingGroup) read("<wpg:wgp><wpg:cNvGrpSpPr/><wpg:grpSpPr><a:xfrm><a:off x='0' y='0'/><a:ext cx='200' cy='100'/>"
                + "<a:chOff x='0' y='0'/><a:chExt cx='400' cy='200'/></a:xfrm></wpg:grpSpPr><wps:wsp/><wpg:grpSp><wpg:grpSpPr/>"
                + "<wps:wsp/></wpg:grpSp><wpg:unknown/></wpg:wgp>", rels());
        assertEquals(2, group.children.size());
        // The child extent is stored as its own frame, 400 wide against the group's 200.
        assertEquals(400, ((Frame) group.shapeProperties.get(ShapeProperties.CHILD_FRAME)).width, 0);
        DrawingGroup inner = (DrawingGroup) group.children.get(1);
        assertSame(group, inner.parent);
        // Parents are set at every level, from the nested group to its outer group and from its
        // shape to the nested group.
        assertSame(inner, ((ShapeElement) inner.children.get(0)).parent);
        assertEquals(GroupShapeReader.GROUP, inner.kind);
        assertTrue(options.warnings.get(0).contains("'unknown'"));
    }

    /** A first Choice's content part stands though a later Choice has none. */
    @Test
    public void contentPartAlone_andInAlternateContent() throws IOException {
        String rels = rels("rId9", "t", "ink/ink1.xml");
        // The trace uses InkML difference marks. ' gives first differences, so 10 + 5 = 15 and 20
        // - 2 = 18. " then adds (1, 0) to that step of (5, -2), making (6, -2) and giving (21,
        // 16).
        String ink = "<inkml:ink><inkml:traceGroup><inkml:trace>10 20, '5'-2, \"1\"0</inkml:trace></inkml:traceGroup></inkml:ink>";
        ContentPart part = (ContentPart) read("<w14:contentPart r:id='rId9'/>", rels, "word/ink/ink1.xml", ink);
        // The ink part is resolved from word/, and its traces are read as flat x, y float arrays.
        assertEquals("word/ink/ink1.xml", part.part.name);
        assertArrayEquals(new float[]{10, 20, 15, 18, 21, 16}, part.traces.get(0), 0);
        // The first Choice requires w14 and holds the content part, which is kept. The later empty
        // Choice and the Fallback picture add nothing.
        part = (ContentPart) read("<mc:AlternateContent><mc:Choice Requires='w14'><w14:contentPart r:id='rId9'/></mc:Choice>"
                + "<mc:Choice Requires='x'/><mc:Fallback><pic:pic/></mc:Fallback></mc:AlternateContent>", rels, "word/ink/ink1.xml", ink);
        assertEquals("rId9", part.relationshipId);
        // Only the content part is attached to the new root, so the fallback picture was never
        // added.
        assertEquals(1, root.children.size());
    }

    @Test
    public void framesGivingNothing() throws IOException {
        // An unknown attribute on graphicData gives null and a warning naming it. A chart with a
        // missing or empty r:id also gives null.
        assertNull(read("<a:graphicData uri='x' foo='1'/>", rels()));
        assertTrue(options.warnings.get(0).contains("'foo'"));
        assertNull(read("<c:chart/>", rels()));
        assertNull(read("<c:chart r:id=''/>", rels()));
        // root belongs to the last read, and none of these frames attached anything to it.
        assertTrue(root.children.isEmpty());
    }
}
