/*
 * Checks how ShapeBuilder turns an imported shape's text and line properties into properties for
 * the target document. Overrides equal to the matching style are stripped, and a parent's values
 * are merged in only when the parent lies outside the import scope. Theme font and colour
 * references are resolved through the source theme, the font map and, when enabled, the target
 * theme's defaults. Each test gets fresh source and target documents joined by one
 * ConversionContext.
 */
package app.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.core.RgbColor;

import org.junit.Test;

/**
 * Text and line properties of imported shapes: values baked in from outside the import, theme
 * fonts and colours resolved, values equal to the target style's stripped.
 */
public class ShapeBuilderTest {
    /**
     * JUnit creates a new instance per test, so these documents and the context start empty every
     * time.
     */
    private final ChartDocument source = new ChartDocument();
    private final ChartDocument target = new ChartDocument();
    private final ConversionContext context = new ConversionContext(source, target);

    /**
     * Gets the style with this id from the document, passing true to getStyle, and sets its name,
     * which the checks below depend on.
     */
    private static StylePair style(ChartDocument document, int id, String name) {
        StylePair style = document.styles.getStyle(id, true);
        style.name = name;
        return style;
    }

    /**
     * Sets each key and value pair in order; an odd number of arguments would index past the end.
     */
    private static TextProperties text(int... pairs) {
        TextProperties p = new TextProperties();
        for (int i = 0; i < pairs.length; i += 2) {
            p.set(pairs[i], pairs[i + 1]);
        }
        return p;
    }

    /**
     * Lists "key:value" for every stored key in index order, separated by single spaces, or ""
     * when none remain.
     */
    private static String keys(PropertySet p) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < p.getCount(); i++) {
            s.append(p.keyAt(i)).append(':').append(p.get(p.keyAt(i))).append(' ');
        }
        return s.toString().trim();
    }

    @Test
    public void stripOverridesKeepsOnlyValuesOtherThanTheStyles() {
        // Key 1 equals the style's value 5 and is removed, while key 2 differs (7 against 8) and
        // stays; a null style leaves the properties untouched.
        StylePair pair = StylePair.create(1);
        pair.text = text(1, 5, 2, 8);
        TextProperties prop = text(1, 5, 2, 7);
        ShapeBuilder builder = new ShapeBuilder(context);
        builder.stripOverrides(prop, pair, false);
        assertEquals("2:7", keys(prop));
        builder.stripOverrides(prop, null, false);
        assertEquals("2:7", keys(prop));

        // A value the shared style (target style 0) also sets stays, unless the style is built in
        // and the shared value is 24 for key 190.
        style(target, 0, "0").text = text(190, 24, 350, 24);
        // Without the built-in flag, values equal to the style's own remain, because the shared
        // style 0 also sets these keys.
        pair = style(target, 3, "S");
        pair.text = text(190, 1, 350, 2);
        prop = text(190, 1, 350, 2);
        builder = new ShapeBuilder(context);
        builder.stripOverrides(prop, pair, false);
        assertEquals("190:1 350:2", keys(prop));
        // Once built in, both keys are stripped, leaving nothing.
        pair.builtIn = true;
        builder.stripOverrides(prop, pair, false);
        assertEquals("", keys(prop));
    }

    @Test
    public void buildFillBakesInAParentOutsideTheImportAndStripsInside() {
        // The group is not yet in scope, so its 120:1 is merged into the result, and the +mn-lt
        // font resolves to Arial through the source theme.
        source.theme.fonts.put("+mn-lt", "Arial");
        style(target, 5, "S").text = text(100, 12);
        ShapeElement group = new ShapeElement();
        group.textProperties = text(120, 1);
        ShapeElement shape = new ShapeElement();
        shape.parent = group;
        shape.style = style(source, 5, "S");
        shape.textProperties = text(100, 12, 110, 1);
        shape.textProperties.set(160, FontRef.of("+mn-lt"));

        TextProperties outside = new ShapeBuilder(context).buildFill(shape, false);
        // Only the first three entries are compared, since key 160 follows as a font object.
        assertEquals("100:12 110:1 120:1", keys(outside).substring(0, 18));
        assertEquals(FontRef.of("Arial"), outside.get(160));

        // With the group in scope, its value is no longer merged, 100:12 is stripped as equal to
        // the target style S, and 110:1 stays.
        context.scope.add(group);
        TextProperties inside = new ShapeBuilder(context).buildFill(shape, false);
        assertEquals(1, inside.get(110));
        assertNull(inside.get(120));
        assertNull(inside.get(100));
    }

    @Test
    public void buildStrokeFollowsLinksWhenAskedAndResolvesThemeLineColours() {
        RgbColor red = new RgbColor(255, 255, 0, 0);
        source.theme.colors.put("accent1", red);
        ShapeElement shape = new ShapeElement();
        shape.geometry = new CustomGeometry();
        ShapeProperties base = new ShapeProperties();
        base.set(ShapeProperties.LINE_COLOR, "accent1");
        base.set(ShapeProperties.FILL_COLOR, RgbColor.WHITE);
        shape.shapeProperties.link = new PropertyMap.Link(base);
        shape.shapeProperties.set(ShapeProperties.LINE_WIDTH, 2f);

        // Without following the link, only the shape's own line width remains, shown under key
        // 1610.
        ShapeProperties linked = new ShapeBuilder(context).buildStroke(shape, false);
        assertEquals("1610:2.0", keys(linked));
        // Following the link resolves accent1 to red and brings in the white fill, while the line
        // width is absent from the result.
        ShapeProperties unlinked = new ShapeBuilder(context).buildStroke(shape, true);
        assertEquals(red, unlinked.get(ShapeProperties.LINE_COLOR));
        assertEquals(RgbColor.WHITE, unlinked.get(ShapeProperties.FILL_COLOR));
        assertNull(unlinked.get(ShapeProperties.LINE_WIDTH));
    }

    @Test
    public void buildLabelTakesTheSourceDefaultsMappedFontsAndTargetFontDefaults() {
        // The label takes 100:10 from the source default text and maps +mj-lt to Georgia, and with
        // font defaults on it fills key 160 from the target theme's +mn-lt, Calibri.
        source.styles.defaultText.set(100, 10);
        context.fontMap.put("+mj-lt", "Georgia");
        context.applyFontDefaults = true;
        target.theme.fonts.put("+mn-lt", "Calibri");
        ShapeTextBody body = new ShapeTextBody();
        body.shape = new ShapeElement();
        body.properties.set(170, FontRef.of("+mj-lt"));

        TextProperties label = new ShapeBuilder(context).buildLabel(body, false);
        assertEquals(10, label.get(100));
        assertEquals(FontRef.of("Calibri"), label.get(160));
        assertEquals(FontRef.of("Georgia"), label.get(170));
    }
}
