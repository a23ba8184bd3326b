/*
 * Empty marker interface with no methods; implementing it adds no behavior.
 */
package app.chart;

import java.util.ArrayList;

import app.core.*;
import app.util.CollectionUtils;

/**
 * Holds only the parse context; all work happens in the static parseGraphicFrame entry point.
 */
public final class GraphicFrameReader {

    /**
     * Shared parse context whose xml reader is swapped whenever a related part is opened, so every
     * read below goes through whichever reader is current at that moment.
     */
    public SheetParseContext reader;

    /**
     * Returns the object built for the first recognised graphicData child, or null when the frame
     * has none or its payload is rejected; canvas and diagram results are returned after leaving
     * the switch, while the other kinds return straight from their case.
     */
    public static DrawingContainer parseGraphicFrame(SheetParseContext context) {
        GraphicFrameReader parser = new GraphicFrameReader(context);

        // Walks the children of graphic; the outer loop is left after the first graphicData
        // element, whatever it contained.
        while (parser.reader.xml.nextChild("graphic", 0)) {
            // Only a graphicData child is processed; any other child of graphic is skipped whole.
            if (GRAPHIC_DATA_TAGS.indexOf(parser.reader.xml.getName()) != 0) {
                parser.reader.xml.skipElement();
                continue;
            }
            while (parser.reader.xml.nextAttribute()) {
                // Every graphicData attribute except uri is reported as unexpected, but parsing
                // carries on.
                if (GRAPHIC_DATA_TAGS.indexOf(parser.reader.xml.getName()) != 1) {
                    PartXmlReader xml = parser.reader.xml;
                    xml.reportIssue(16777216, 2, StringMatcher.format("Tag or attribute with name '{0}' is unexpected.", xml.getName()));
                }
            }

            // Breaking out of this labelled loop makes the whole method return null.
            graphicDataLoop:
            while (parser.reader.xml.nextChild("graphicData", 0)) {
                // Assigned only by the canvas and diagram cases, which leave the switch and reach
                // the shared return after it; every other case returns directly.
                DrawingContainer result;
                switch (GRAPHIC_DATA_TAGS.indexOf(parser.reader.xml.getName())) {
                    case 2:
                    case 3: {
                        SheetParseContext canvasContext = parser.reader;
                        String tag = canvasContext.xml.getName();
                        // If the name is neither canvas tag, the frame yields null.
                        if (!"lockedCanvas".equals(tag) && !"wpc".equals(tag)) {
                            break graphicDataLoop;
                        }
                        result = GroupShapeReader.readCanvas(canvasContext, tag);
                        break;
                    }
                    case 4:
                        // Pictures are returned directly, without the container push and pop done
                        // for charts and diagrams.
                        return DrawingPictureReader.readPicture(parser.reader);
                    case 5: {
                        SheetParseContext chartContext = parser.reader;
                        PartXmlReader chartXml = chartContext.xml;
                        if (!"chart".equals(chartXml.getName())) {
                            break graphicDataLoop;
                        }
                        // When several attributes match, the last one read wins.
                        String relationshipId = null;
                        while (chartXml.nextAttribute()) {
                            if (ChartReader.TAGS.indexOf(chartXml.getName()) != 0) {
                                continue;
                            }
                            relationshipId = chartXml.getValue();
                        }
                        // A missing or empty relationship id returns null before any part is
                        // opened or container pushed, so nothing needs undoing.
                        if (!TextChecks.hasText(relationshipId)) {
                            break graphicDataLoop;
                        }
                        // Makes the chart part the context's current reader; the popReader at the
                        // end of this case restores the frame's reader.
                        PartXmlReader chartPartXml = chartContext.openRelatedPart(relationshipId);
                        // The new container is attached to the current one and made current while
                        // the chart is read; popContainer at the end of this case restores the
                        // previous container.
                        result = new GraphicContainer(chartContext.getDocument(), (byte) 0);
                        chartContext.currentContainer.addChild(result);
                        chartContext.currentContainer = result;
                        // The namespace check result is passed into ChartFrame as a flag.
                        boolean namespaceMatches = StringMatcher.matches(chartPartXml.getNamespaceUri(), SchemaUris.get(28, false));
                        ChartFrame chartFrame = new ChartFrame(relationshipId, namespaceMatches);
                        result.setContent(chartFrame);
                        // readChart fills the frame from the chart part's reader before the
                        // optional data, color and style parts are looked at.
                        ChartReader.readChart(chartContext, chartFrame);

                        // Optional chart data part, read with its own reader pushed on the stack
                        String chartDataType = chartContext.getRelationshipTypes().get(11);
                        // The data part is found by relationship type relative to the current
                        // reader's part; when none exists chartData stays null.
                        PackagePart dataPart = chartContext.findRelatedPart(chartContext.xml.part, chartDataType);
                        ChartData chartData;
                        if (dataPart == null) {
                            chartData = null;
                        } else {
                            PartXmlReader dataXml = new PartXmlReader(dataPart.getStream(), chartContext.source.settings, 2, chartContext.options);
                            // The current reader is pushed by hand before the data part's reader
                            // replaces it, so the popReader below returns to the chart part's
                            // reader.
                            chartContext.readerStack.push(chartContext.xml);
                            chartContext.xml = dataXml;
                            chartData = new ChartData();
                            chartData.defaults = chartContext.getDocument().defaults.chartDefaults;
                            PackagePart dataXmlPart = dataXml.part;
                            String dataNamespaceUri = dataXml.getNamespaceUri();
                            chartData.part = dataXmlPart;
                            chartData.namespaceUri = dataNamespaceUri;
                            // Only internal relationships are resolved to package parts, keyed by
                            // relationship id; external ones are left out of relatedParts.
                            for (Relationship relationship : dataXml.part.relationships) {
                                if (!relationship.isExternal) {
                                    PackagePart relatedPart = chartContext.getPart(dataXml.part.resolveTarget(relationship));
                                    chartData.relatedParts.put(relationship.id, relatedPart);
                                }
                            }
                            new ChartDataReader(chartContext).read(chartData);
                            // Restores the chart part's reader after the data part has been read.
                            chartContext.popReader();
                        }
                        chartFrame.chartData = chartData;

                        // The strict option selects which schema URI variant is used to find the
                        // color and style parts.
                        boolean strict = chartContext.options.isStrict();
                        // When no related color part exists, colorStyle stays unset and no reader
                        // is popped; when one exists its reader is current until the popReader in
                        // this block.
                        if (chartContext.openRelatedPartByType(chartPartXml.part, SchemaUris.get(22, strict)) != null) {
                            ColorStyle colorStyle;
                            // A root element other than colorStyle gives a null colorStyle, but
                            // the reader opened for the part is still popped.
                            if (!"colorStyle".equals(chartContext.xml.getName())) {
                                colorStyle = null;
                            } else {
                                colorStyle = new ColorStyle();
                                PartXmlReader styleXml = chartContext.xml;
                                // Attribute positions 0 and 1 fill method and styleId; anything
                                // else is reported and ignored.
                                while (styleXml.nextAttribute()) {
                                    int attributeIndex = ColorStyleReader.TAGS.indexOf(styleXml.getName());
                                    if (attributeIndex == 0) {
                                        colorStyle.method = styleXml.getValue();
                                    } else if (attributeIndex == 1) {
                                        colorStyle.styleId = styleXml.getValue();
                                    } else {
                                        ParseWarnings.reportUnexpected(styleXml);
                                    }
                                }
                                // Moves the reader back from its last attribute to the element
                                // itself so its children can be walked.
                                styleXml.moveToElement();
                                PartXmlReader childXml = chartContext.xml;
                                ArrayList<ColorValue> colors = new ArrayList<>();
                                ArrayList<ColorVariation> variations = new ArrayList<>();
                                while (childXml.nextChild("colorStyle", 0)) {
                                    int childIndex = ColorStyleReader.TAGS.indexOf(childXml.getName());
                                    // Positions 2 and 3 are variation and extension children;
                                    // every other child, including unknown names, is handed to the
                                    // color reader.
                                    if (childIndex == 2) {
                                        ColorVariation variation = new ColorVariation();
                                        ParseOptions options = chartContext.options;
                                        variation.modifiers = new ColorReader(childXml, options).readModifiers();
                                        variations.add(variation);
                                    } else if (childIndex == 3) {
                                        colorStyle.extensions = ExtensionListReader.read(chartContext);
                                    } else {
                                        ColorValue color = ColorReader.readColor(childXml, chartContext.options);
                                        // Children for which readColor returns null are dropped
                                        // silently, with no warning.
                                        if (color != null) {
                                            colors.add(color);
                                        }
                                    }
                                }
                                // The arrays are only created when at least one item was read;
                                // otherwise colors and variations keep their initial values.
                                if (colors.size() > 0) {
                                    colorStyle.colors = new ColorValue[colors.size()];
                                    for (int i = 0; i < colors.size(); i++) {
                                        colorStyle.colors[i] = colors.get(i);
                                    }
                                }
                                if (variations.size() > 0) {
                                    colorStyle.variations = new ColorVariation[variations.size()];
                                    for (int i = 0; i < variations.size(); i++) {
                                        colorStyle.variations[i] = variations.get(i);
                                    }
                                }
                            }
                            chartFrame.colorStyle = colorStyle;
                            chartContext.popReader();
                        }

                        // The chart style part follows the same pattern: skipped when absent, its
                        // reader popped when present.
                        if (chartContext.openRelatedPartByType(chartPartXml.part, SchemaUris.get(23, strict)) != null) {
                            ChartStyle chartStyle;
                            // A root element other than chartStyle gives a null chartStyle while
                            // still popping the reader.
                            if (!"chartStyle".equals(chartContext.xml.getName())) {
                                chartStyle = null;
                            } else {
                                chartStyle = new ChartStyle();
                                PartXmlReader styleXml = chartContext.xml;
                                while (styleXml.nextAttribute()) {
                                    // Only the attribute at position 0 is kept as styleId; others
                                    // are reported.
                                    if (ChartStyleReader.TAGS.indexOf(styleXml.getName()) != 0) {
                                        ParseWarnings.reportUnexpected(styleXml);
                                        continue;
                                    }
                                    chartStyle.styleId = styleXml.getValue();
                                }
                                styleXml.moveToElement();
                                PartXmlReader childXml = chartContext.xml;
                                while (childXml.nextChild("chartStyle", 0)) {
                                    int childIndex = ChartStyleReader.TAGS.indexOf(childXml.getName());
                                    if (childIndex == 1) {
                                        MarkerLayout markerLayout = new MarkerLayout();
                                        // Symbol and size fall back to the empty string and 0 when
                                        // the attributes are absent.
                                        markerLayout.symbol = childXml.getAttribute("symbol", "");
                                        markerLayout.size = childXml.getIntAttribute("size", 0);
                                        chartStyle.markerLayout = markerLayout;
                                    } else if (childIndex == 2) {
                                        chartStyle.extensions = ExtensionListReader.read(chartContext);
                                    } else if (ChartStyleReader.ENTRY_TAGS.contains(childXml.getName())) {
                                        int entryIndex = ChartStyleReader.ENTRY_TAGS.lookup(childXml.getName());
                                        PartXmlReader entryXml = chartContext.xml;
                                        ChartStyleEntry entry = new ChartStyleEntry();
                                        String entryName = entryXml.getName();
                                        // Only the attribute at TAGS position 3 is read; its value
                                        // is split on single spaces, so two space-separated words
                                        // give two modifiers.
                                        while (entryXml.nextAttribute()) {
                                            if (ChartStyleReader.TAGS.indexOf(entryXml.getName()) != 3) {
                                                ParseWarnings.reportUnexpected(entryXml);
                                                continue;
                                            }
                                            entry.modifiers = StringMatcher.split(entryXml.getValue(), ' ');
                                        }
                                        entryXml.moveToElement();
                                        // Reads the entry's children until the entry element
                                        // closes, each known position filling one entry field.
                                        while (entryXml.nextChildOf(entryName)) {
                                            switch (ChartStyleReader.TAGS.indexOf(entryXml.getName())) {
                                                case 2:
                                                    entry.extensions = ExtensionListReader.read(chartContext);
                                                    break;
                                                case 4:
                                                    entry.lineReference = ChartStyleReader.readStyleReference(chartContext);
                                                    break;
                                                case 5: {
                                                    // A NaN result leaves lineWidthScale at its previous
                                                    // value instead of storing NaN.
                                                    double lineWidthScale = NumberParser.parseDouble(entryXml.readText());
                                                    if (!Double.isNaN(lineWidthScale)) {
                                                        entry.lineWidthScale = lineWidthScale;
                                                    }
                                                    break;
                                                }
                                                case 6:
                                                    entry.fillReference = ChartStyleReader.readStyleReference(chartContext);
                                                    break;
                                                case 7:
                                                    entry.effectReference = ChartStyleReader.readStyleReference(chartContext);
                                                    break;
                                                case 8: {
                                                    FontReference fontReference = new FontReference();
                                                    String indexText = chartContext.xml.getAttribute("idx", "");
                                                    // The idx text is mapped through FONT_INDEX, with 0
                                                    // as the fallback value.
                                                    fontReference.index = ValueMaps.FONT_INDEX.parse(indexText, 0);
                                                    fontReference.colorAttributes = ChartStyleReader.readColorAttributes(chartContext.xml);
                                                    ChartStyleReader.readFontReferenceContent(chartContext, fontReference);
                                                    entry.fontReference = fontReference;
                                                    break;
                                                }
                                                case 9:
                                                    // The new ShapeProperties is stored on the entry
                                                    // first and then filled in place by the reader.
                                                    ShapePropertiesReader.read(chartContext, entry.shapeProperties = new ShapeProperties());
                                                    break;
                                                case 10:
                                                    TextPropertiesReader.readCharacterProperties(entry.characterProperties = new CharacterProperties(), chartContext);
                                                    break;
                                                case 11:
                                                    TextPropertiesReader.readBodyProperties(chartContext, entry.bodyProperties = new BodyProperties(), chartContext.options);
                                                    break;
                                                // Unknown entry children are reported and skipped
                                                // whole so the walk stays on the entry's next
                                                // sibling.
                                                default:
                                                    ParseWarnings.reportUnexpected(entryXml);
                                                    entryXml.skipElement();
                                                    break;
                                            }
                                        }
                                        // Entries are keyed by their ENTRY_TAGS position, so two
                                        // elements with the same name share one key.
                                        chartStyle.entries.put(entryIndex, entry, false);
                                    } else {
                                        ParseWarnings.reportUnexpected(childXml);
                                        childXml.skipElement();
                                    }
                                }
                            }
                            chartFrame.chartStyle = chartStyle;
                            chartContext.popReader();
                        }
                        // Pops the chart container and then the chart part's reader, leaving the
                        // context as it was before this case.
                        chartContext.popContainer(18);
                        chartContext.popReader();
                        return result;
                    }
                    case 6: {
                        SheetParseContext diagramContext = parser.reader;
                        PartXmlReader relIdsXml = diagramContext.xml;
                        // relIds is read in place from the current part, so this case opens no
                        // part of its own and ends without a popReader.
                        if (!"relIds".equals(relIdsXml.getName())) {
                            break graphicDataLoop;
                        }
                        // The reader is only used for its context here; every related part is
                        // opened through diagramReader.context.
                        DiagramReader diagramReader = new DiagramReader(diagramContext);
                        // As for charts, the diagram's container is made current and restored by
                        // popContainer at the end of the case.
                        result = new GraphicContainer(diagramContext.getDocument(), (byte) 0);
                        diagramContext.currentContainer.addChild(result);
                        diagramContext.currentContainer = result;
                        Diagram diagram = new Diagram();
                        result.setContent(diagram);
                        // Each relIds attribute names one related part: positions 0 to 3 are
                        // colors, data, layout and quick style, read in attribute order; a
                        // repeated attribute overwrites the earlier result.
                        while (relIdsXml.nextAttribute()) {
                            int attributeIndex = DiagramReader.TAGS.indexOf(relIdsXml.getName());
                            if (attributeIndex == 0) {
                                String colorsId = relIdsXml.getValue();
                                diagramReader.context.openRelatedPart(colorsId);
                                SheetParseContext colorsContext = diagramReader.context;
                                ColorsDefinitionReader colorsReader = new ColorsDefinitionReader(colorsContext, colorsContext.options);
                                ColorsDefinition colorsDefinition;
                                // A root element other than colorsDef gives a null colors
                                // definition, and the opened part is still popped.
                                if (!"colorsDef".equals(colorsReader.xml.getName())) {
                                    colorsDefinition = null;
                                } else {
                                    colorsDefinition = new ColorsDefinition();
                                    colorsDefinition.uniqueId = colorsReader.xml.getAttribute("uniqueId", "");
                                    colorsDefinition.minVersion = colorsReader.xml.getAttribute("minVer", "");
                                    ArrayList<ColorStyleLabel> labels = new ArrayList<>();
                                    // The raw lists are filled by DiagramTextList and cast to
                                    // LocalizedText arrays once the element has been read.
                                    ArrayList titles = new ArrayList<>();
                                    ArrayList descriptions = new ArrayList<>();
                                    while (colorsReader.xml.nextChild("colorsDef", 0)) {
                                        int childIndex = ColorsDefinitionReader.TAGS.indexOf(colorsReader.xml.getName());
                                        if (childIndex == 0) {
                                            DiagramTextList.readInto(colorsReader.xml, titles);
                                        } else if (childIndex == 1) {
                                            DiagramTextList.readInto(colorsReader.xml, descriptions);
                                        } else if (childIndex == 2) {
                                            colorsDefinition.categories = DiagramTextReader.readCategories(colorsReader.xml);
                                        } else if (childIndex == 3) {
                                            ColorStyleLabel label = new ColorStyleLabel();
                                            label.name = colorsReader.xml.getAttribute("name", "");
                                            // Positions 5 to 10 each fill one color list on the
                                            // label; a repeated element replaces the earlier list.
                                            while (colorsReader.xml.nextChild("styleLbl", 0)) {
                                                switch (ColorsDefinitionReader.TAGS.indexOf(colorsReader.xml.getName())) {
                                                    case 4:
                                                        label.extensions = ExtensionListReader.read(colorsReader.context);
                                                        break;
                                                    case 5:
                                                        label.fillColors = colorsReader.readColorList();
                                                        break;
                                                    case 6:
                                                        label.lineColors = colorsReader.readColorList();
                                                        break;
                                                    case 7:
                                                        label.effectColors = colorsReader.readColorList();
                                                        break;
                                                    case 8:
                                                        label.textLineColors = colorsReader.readColorList();
                                                        break;
                                                    case 9:
                                                        label.textFillColors = colorsReader.readColorList();
                                                        break;
                                                    case 10:
                                                        label.textEffectColors = colorsReader.readColorList();
                                                        break;
                                                    default: {
                                                        XmlElementReader childXml = colorsReader.xml;
                                                        ParseWarnings.reportUnexpected(childXml);
                                                        childXml.skipElement();
                                                        break;
                                                    }
                                                }
                                            }
                                            labels.add(label);
                                        } else if (childIndex == 4) {
                                            colorsDefinition.extensions = ExtensionListReader.read(colorsReader.context);
                                        } else {
                                            XmlElementReader childXml = colorsReader.xml;
                                            ParseWarnings.reportUnexpected(childXml);
                                            childXml.skipElement();
                                        }
                                    }
                                    // Unlike the chart color style, these arrays are always
                                    // created, with length 0 when nothing was read.
                                    colorsDefinition.styleLabels = labels.toArray(new ColorStyleLabel[0]);
                                    colorsDefinition.titles = (LocalizedText[]) titles.toArray(new LocalizedText[0]);
                                    colorsDefinition.descriptions = (LocalizedText[]) descriptions.toArray(new LocalizedText[0]);
                                }
                                // Restores the reader that was current before the colors part was
                                // opened.
                                diagramReader.context.popReader();
                                diagram.colors = colorsDefinition;
                            } else if (attributeIndex == 1) {
                                String dataId = relIdsXml.getValue();
                                diagramReader.context.openRelatedPart(dataId);
                                // The data part's reader is popped right after reading, so the
                                // relationship checks below run against the part that is current
                                // after the pop.
                                DiagramDataModel dataModel = DiagramDataReader.read(diagramReader.context);
                                diagramReader.context.popReader();
                                DataModelExtension extension;
                                String drawingId;
                                // The drawing part's relationship id comes only from the data
                                // model extension found under this URI; without it there is no
                                // drawing.
                                if (dataModel.hasExtensions() && (extension = (DataModelExtension) ((ExtensionList) dataModel.extensions)
                                        .find("http://schemas.microsoft.com/office/drawing/2008/diagram")) != null) {
                                    drawingId = extension.relationshipId;
                                } else {
                                    drawingId = null;
                                }
                                DrawingGroup drawing;
                                // The checks short-circuit: an empty id, an empty target path, or
                                // an external relationship means no part is opened and no reader
                                // is popped; for example, an id whose relationship is external
                                // leaves the drawing null.
                                if (!TextChecks.hasText(drawingId) || !TextChecks.hasText(diagramReader.context.getTargetPath(drawingId))
                                        || CollectionUtils.findRelationship(diagramReader.context.xml.part.relationships.entries, drawingId).isExternal) {
                                    drawing = null;
                                } else {
                                    // An IllegalStateException while opening or reading the
                                    // drawing is logged as a warning carrying its message, and the
                                    // drawing becomes null instead of aborting the frame.
                                    try {
                                        diagramReader.context.openRelatedPart(drawingId);
                                        SheetParseContext drawingContext = diagramReader.context;
                                        PartXmlReader drawingXml = drawingContext.xml;
                                        if ("drawing".equals(drawingXml.getName())) {
                                            drawing = null;
                                            // If the drawing root holds several matching children,
                                            // each is read in turn and the last group wins; others
                                            // are skipped with a warning.
                                            while (drawingXml.nextChild("drawing", 0)) {
                                                if (DiagramDrawingReader.TAGS.indexOf(drawingXml.getName()) != 0) {
                                                    ParseWarnings.skipUnexpected(drawingXml);
                                                    continue;
                                                }
                                                drawing = GroupShapeReader.readGroup(drawingContext);
                                            }
                                        } else {
                                            drawing = null;
                                        }
                                    } catch (IllegalStateException e) {
                                        String message = StringMatcher.format("Can not parse content some of diagram drawing object from specified path. {0}: {1}",
                                                "Detail message", e.getMessage());
                                        diagramReader.context.logWarning(65536, 2, message);
                                        drawing = null;
                                    }
                                    // Runs after the try on both the normal and the
                                    // caught-exception path, so the drawing part's reader is
                                    // removed either way.
                                    diagramReader.context.popReader();
                                    // finishLoading runs only on a group that was actually read.
                                    if (drawing != null) {
                                        drawing.finishLoading();
                                    }
                                }
                                // The drawing, possibly null, is attached to the data model before
                                // the model is stored on the diagram.
                                dataModel.drawing = drawing;
                                diagram.data = dataModel;
                            } else if (attributeIndex == 2) {
                                String layoutId = relIdsXml.getValue();
                                diagramReader.context.openRelatedPart(layoutId);
                                SheetParseContext layoutContext = diagramReader.context;
                                PartXmlReader layoutXml = layoutContext.xml;
                                LayoutDefinition layout;
                                // A root element other than layoutDef gives a null layout, but the
                                // opened part is still popped.
                                if (!"layoutDef".equals(layoutXml.getName())) {
                                    layout = null;
                                } else {
                                    LayoutReader layoutReader = new LayoutReader(layoutContext);
                                    // The relationship id of the layout part is also passed to the
                                    // definition's constructor.
                                    layout = new LayoutDefinition(layoutId);
                                    layout.uniqueId = layoutXml.getAttribute("uniqueId", "");
                                    layout.minVersion = layoutXml.getAttribute("minVer", "");
                                    layout.defaultStyle = layoutXml.getAttribute("defStyle", "");
                                    ArrayList<LocalizedText> titles = new ArrayList<>();
                                    ArrayList<LocalizedText> descriptions = new ArrayList<>();
                                    while (layoutXml.nextChild("layoutDef", 0)) {
                                        switch (LayoutReader.TAGS.indexOf(layoutXml.getName())) {
                                            case 0:
                                                titles.add(DiagramTextReader.readText(layoutXml));
                                                break;
                                            case 1:
                                                descriptions.add(DiagramTextReader.readText(layoutXml));
                                                break;
                                            case 2:
                                                layout.categories = DiagramTextReader.readCategories(layoutXml);
                                                break;
                                            case 3:
                                                // Positions 3, 4 and 5 are all read by
                                                // readSampleData and differ only in which layout
                                                // field receives the result.
                                                layout.sampleData = layoutReader.readSampleData();
                                                break;
                                            case 4:
                                                layout.styleData = layoutReader.readSampleData();
                                                break;
                                            case 5:
                                                layout.colorData = layoutReader.readSampleData();
                                                break;
                                            case 6:
                                                layout.layoutNode = layoutReader.readLayoutNode();
                                                break;
                                            case 7:
                                                layout.extensions = ExtensionListReader.read(layoutContext);
                                                break;
                                            default:
                                                ParseWarnings.reportUnexpected(layoutXml);
                                                layoutXml.skipElement();
                                                break;
                                        }
                                    }
                                    // Titles and descriptions always become arrays, with length 0
                                    // when none were present.
                                    layout.titles = titles.toArray(new LocalizedText[0]);
                                    layout.descriptions = descriptions.toArray(new LocalizedText[0]);
                                }
                                diagramReader.context.popReader();
                                diagram.layout = layout;
                            } else if (attributeIndex == 3) {
                                String styleId = relIdsXml.getValue();
                                diagramReader.context.openRelatedPart(styleId);
                                SheetParseContext styleContext = diagramReader.context;
                                QuickStyleReader quickStyleReader = new QuickStyleReader(styleContext, styleContext.options);
                                QuickStyleDefinition quickStyle;
                                // A root element other than styleDef gives a null quick style
                                // while still popping the part's reader.
                                if (!"styleDef".equals(quickStyleReader.xml.getName())) {
                                    quickStyle = null;
                                } else {
                                    quickStyle = new QuickStyleDefinition();
                                    quickStyle.uniqueId = quickStyleReader.xml.getAttribute("uniqueId", "");
                                    quickStyle.minVersion = quickStyleReader.xml.getAttribute("minVer", "");
                                    ArrayList<StyleLabel> labels = new ArrayList<>();
                                    ArrayList titles = new ArrayList<>();
                                    ArrayList descriptions = new ArrayList<>();
                                    while (quickStyleReader.xml.nextChild("styleDef", 0)) {
                                        int childIndex = QuickStyleReader.TAGS.indexOf(quickStyleReader.xml.getName());
                                        if (childIndex == 0) {
                                            DiagramTextList.readInto(quickStyleReader.xml, titles);
                                        } else if (childIndex == 1) {
                                            DiagramTextList.readInto(quickStyleReader.xml, descriptions);
                                        } else if (childIndex == 2) {
                                            quickStyle.categories = DiagramTextReader.readCategories(quickStyleReader.xml);
                                        } else if (childIndex == 3) {
                                            StyleLabel label = new StyleLabel();
                                            label.name = quickStyleReader.xml.getAttribute("name", "");
                                            while (quickStyleReader.xml.nextChild("styleLbl", 0)) {
                                                switch (QuickStyleReader.TAGS.indexOf(quickStyleReader.xml.getName())) {
                                                    case 4:
                                                        label.scene = Drawing3dReader.readScene(quickStyleReader.context, quickStyleReader.options);
                                                        break;
                                                    case 5:
                                                        label.extensions = ExtensionListReader.read(quickStyleReader.context);
                                                        break;
                                                    case 6:
                                                        label.style = ShapeStyleReader.read(quickStyleReader.xml, quickStyleReader.options);
                                                        break;
                                                    case 7: {
                                                        // Inside the text properties, position 8 reads 3D
                                                        // shape data and position 9 reads a flat-text
                                                        // element whose z attribute is parsed as a length;
                                                        // other children are reported and skipped.
                                                        TextShapeProperties textProperties = new TextShapeProperties(11);
                                                        while (quickStyleReader.xml.nextChild("txPr", 0)) {
                                                            int textChildIndex = QuickStyleReader.TAGS.indexOf(quickStyleReader.xml.getName());
                                                            if (textChildIndex == 8) {
                                                                textProperties.shape3d = Drawing3dReader.readShape3d(quickStyleReader.context, quickStyleReader.options);
                                                            } else if (textChildIndex == 9) {
                                                                FlatText flatText = new FlatText();
                                                                flatText.z = quickStyleReader.xml.getLengthAttribute("z", quickStyleReader.options);
                                                                textProperties.flatText = flatText;
                                                            } else {
                                                                XmlElementReader childXml = quickStyleReader.xml;
                                                                ParseWarnings.reportUnexpected(childXml);
                                                                childXml.skipElement();
                                                            }
                                                        }
                                                        label.textProperties = textProperties;
                                                        break;
                                                    }
                                                    case 8:
                                                        label.shape3d = Drawing3dReader.readShape3d(quickStyleReader.context, quickStyleReader.options);
                                                        break;
                                                    default: {
                                                        XmlElementReader childXml = quickStyleReader.xml;
                                                        ParseWarnings.reportUnexpected(childXml);
                                                        childXml.skipElement();
                                                        break;
                                                    }
                                                }
                                            }
                                            labels.add(label);
                                        } else if (childIndex == 4) {
                                            quickStyle.scene = Drawing3dReader.readScene(quickStyleReader.context, quickStyleReader.options);
                                        } else if (childIndex == 5) {
                                            quickStyle.extensions = ExtensionListReader.read(quickStyleReader.context);
                                        } else {
                                            XmlElementReader childXml = quickStyleReader.xml;
                                            ParseWarnings.reportUnexpected(childXml);
                                            childXml.skipElement();
                                        }
                                    }
                                    // As with colors, the label, title and description arrays are
                                    // always set, with length 0 when empty.
                                    quickStyle.styleLabels = labels.toArray(new StyleLabel[0]);
                                    quickStyle.titles = (LocalizedText[]) titles.toArray(new LocalizedText[0]);
                                    quickStyle.descriptions = (LocalizedText[]) descriptions.toArray(new LocalizedText[0]);
                                }
                                diagramReader.context.popReader();
                                diagram.quickStyle = quickStyle;
                            } else {
                                ParseWarnings.reportUnexpected(relIdsXml);
                            }
                        }
                        // The diagram drawing's owner is set to the frame's container so the group
                        // shape can reach the container it sits in. Without a data model there is none.
                        DrawingElement diagramDrawing = diagram.data == null ? null : diagram.data.drawing;
                        if (diagramDrawing != null) {
                            diagramDrawing.owner = result;
                        }
                        // Restores the previous container; the break then reaches the shared
                        // return with the diagram's container.
                        diagramContext.popContainer(18);
                        break;
                    }
                    // Shapes, groups and content parts are returned directly by their readers,
                    // which handle any container bookkeeping themselves.
                    case 7:
                    case 8:
                        return ShapeReader.readShape(parser.reader);
                    case 9:
                    case 10:
                        return GroupShapeReader.readGroup(parser.reader);
                    case 11:
                        return ContentPartReader.read(parser.reader);
                    case 12:
                        // Only a contentPart inside a Choice yields a result: the first one found
                        alternateContentLoop:
                        while (true) {
                            result = null;
                            while (parser.reader.xml.nextChild("AlternateContent", 0)) {
                                int branchIndex = GRAPHIC_DATA_TAGS.indexOf(parser.reader.xml.getName());
                                // Only Choice branches are searched; Fallback and any other child
                                // is skipped whole.
                                if (branchIndex != 13) {
                                    parser.reader.xml.skipElement();
                                    continue;
                                }
                                String alternateContentName = parser.reader.xml.getName();
                                // The first contentPart inside a Choice is read and returned, so a
                                // later Choice can neither replace nor clear it.
                                while (parser.reader.xml.nextChildOf(alternateContentName)) {
                                    if (GRAPHIC_DATA_TAGS.indexOf(parser.reader.xml.getName()) == 11) {
                                        result = ContentPartReader.read(parser.reader);
                                        return result;
                                    }
                                    parser.reader.xml.skipElement();
                                }
                                // Restarts the outer loop, which resets result to null and moves
                                // on to the next child of AlternateContent.
                                continue alternateContentLoop;
                            }
                            // Reached only when no Choice held a contentPart, so the result is
                            // null.
                            return result;
                        }
                    // An unrecognised graphicData child is skipped and the next sibling is tried.
                    default:
                        parser.reader.xml.skipElement();
                        continue;
                }

                // Reached only by the canvas and diagram cases, which leave the switch with break.
                return result;
            }
            // Once the first graphicData element is exhausted without a result, the outer loop
            // ends, so later graphicData siblings are never read.
            break;
        }

        // Returned when graphic has no graphicData child or its payload was rejected.
        return null;
    }

    public GraphicFrameReader(SheetParseContext reader) {
        this.reader = reader;
    }

    /**
     * The switch statements test positions in this list: 0 graphicData, 1 uri, 2–3 canvases, 4
     * pic, 5 chart, 6 relIds, 7–8 shapes, 9–10 groups, 11 contentPart, 12 AlternateContent, 13
     * Choice, 14 Fallback; reordering the names would silently change every numeric case.
     */
    public static final ChunkNameSet GRAPHIC_DATA_TAGS = new ChunkNameSet("graphicData",
            "uri",
            "lockedCanvas",
            "wpc",
            "pic",
            "chart",
            "relIds",
            "wsp",
            "sp",
            "wgp",
            "grpSp",
            "contentPart",
            "AlternateContent",
            "Choice",
            "Fallback");

}
