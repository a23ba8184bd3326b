/*
 * Turns drawing calls read by a MetafileReader into scene nodes held by the render context. Shape
 * calls build a PathOps and pass it to emitPath. While a path is being recorded, emitPath appends
 * its figures to the state's path builder; otherwise it draws at once through emitFill and
 * enqueueDraw, with the pen from getRasterPen and the brush from the graphics state. strokePath,
 * fillPath, strokeAndFillPath and selectClipPath use up the recorded path and clear it. Text flows
 * from drawText or drawGlyphIndices into drawGlyphs, which lays out drawables with buildGlyphRuns,
 * and stretchBlt blends images against a backdrop from renderToBitmap.
 */
package app.core;

import app.chart.GlyphInfo;
import app.chart.GlyphRun;
import app.geom.ArcMath;
import app.graphics.IntPairs;
import app.paint.FillRules;
import app.render.RenderUtils;
import util.security.PointPacking;
import java.util.ArrayList;
import collect.Lists;

public final class PageRenderer extends RenderBase {

    public PageRenderer(MetafileReader reader, boolean strict, RenderOptions options) {
        super(reader, strict, options);
    }

    @Override
    public final void drawEllipse(FloatRect rect) {
        // Normalizing lets rectangles with a negative width or height still draw; a rectangle that
        // is empty afterwards draws nothing.
        FloatRect opr = FloatMath.normalize(rect);
        if (opr.isEmpty())
            return;

        // Ellipses are closed shapes, so the state brush fills them as well as the pen outlining
        // them.
        this.emitPath(RenderUtils.ellipse(opr), true);
    }

    @Override
    public final void fillOpaqueRect(FloatRect rect) {
        // No pen is asked for, and the opaque flag makes emitFill paint with the background colour
        // instead of the brush, so only the interior is drawn.
        this.emitFill(PathOps.fromRect(rect), false, true, true);
    }

    /**
     * Returns a rectangle covering the same area with non-negative width and height, moving the
     * origin to the other edge when a size is negative. For example, x 10 with width -4 gives x 6
     * with width 4, and positive sizes pass through unchanged.
     */
    public static FloatRect normalizeRect(FloatRect rect) {
        float width = rect.width, height = rect.height;
        float x, y;

        if (width < 0) {
            x = rect.x + width;
            width = -width;
        } else {
            x = rect.x;
        }

        if (height < 0) {
            y = rect.y + height;
            height = -height;
        } else {
            y = rect.y;
        }

        return new FloatRect(x, y, width, height);
    }

    @Override
    public final void fillRect(FloatRect rect) {
        // Brush only: no pen, and no swap to the background colour.
        this.emitFill(PathOps.fromRect(rect), false, true, false);
    }

    @Override
    public final void drawRect(FloatRect rect) {
        this.emitPath(PathOps.fromRect(rect), true);
    }

    @Override
    public final void drawNode(DrawNode sub) {
        // The node is added as is, with no pen, brush or path handling.
        this.context.addNode(sub);
    }

    @Override
    public final void drawPolygon(long[] points) {
        // An empty point array draws nothing; the same guard comes before each poly call below.
        if (points.length == 0)
            return;

        // true closes the polygon and asks for a fill; drawPolyline passes false for both.
        this.emitPath(RenderUtils.polygon(points, true), true);
    }

    @Override
    public final void polyBezierTo(long[] points) {
        if (points.length == 0)
            return;

        // The current position becomes the first point, so the curve starts where the last drawing
        // left off.
        final long[] prepended = this.prependState(points);

        PathBuilder pathBuilder = this.context.state.pathBuilder;
        if (pathBuilder.recording) {
            // While recording, the points are first mapped through the path builder, and the first
            // mapped point starts a new subpath before the curve segments are appended.
            final long[] prepped = pathBuilder.mapPoints(prepended);
            pathBuilder.moveTo(prepped[0]);
            pathBuilder.figure.addBeziers(new PointList(prepped, false));
        } else {
            if (prepended.length == 0)
                return;

            // Bezier output is drawn with the pen only, never filled.
            this.emitPath(RenderUtils.bezier(prepended), false);
        }
    }

    @Override
    public final void drawPolyBezier(long[] points) {
        if (points.length == 0)
            return;

        this.emitPath(RenderUtils.bezier(points), false);
    }

    @Override
    public final void polylineTo(long[] points) {
        if (points.length == 0)
            return;

        // As in polyBezierTo, the segments start at the current position.
        final long[] prepended = this.prependState(points);

        final PathBuilder pathBuilder = this.context.state.pathBuilder;
        if (pathBuilder.recording) {
            // The polyline goes into the recorded path; otherwise it is stroked straight away.
            pathBuilder.addPolyline(prepended);
        } else {
            this.drawPolyline(prepended);
        }
    }

    @Override
    public final void drawPolyline(long[] points) {
        if (points.length == 0)
            return;

        this.emitPath(RenderUtils.polygon(points, false), false);
    }

    @Override
    public final void drawPie(FloatRect rect, long start, long end) {
        if (rect.isEmpty())
            return;

        this.emitPath(RenderUtils.pie(rect, start, end), true);
    }

    @Override
    public final void selectClipPath(int mode) {
        PathBuilder pathBuilder = this.context.state.pathBuilder;
        // With no recorded path the clip stays as it was.
        if (pathBuilder.path == null)
            return;
        // Open figures are closed before the path becomes a clip region.
        pathBuilder.closeFigures();

        {
            RenderContext ctx = this.context;
            // The fill rule comes from the current polygon fill mode, which decides what counts as
            // inside the clip.
            ctx.state.pathBuilder.path.fillRule = FillRules.of(ctx.state.polyFillMode);
        }

        PathOps path = pathBuilder.path;
        ClipPath clip = new ClipPath(path);
        // mode is passed through as is and chooses how the new region combines with the existing
        // clip.
        this.context.state.clip.combine(clip, mode);

        // Clearing the path means a later stroke or fill call finds no path to draw.
        this.context.state.pathBuilder.path = null;
    }

    @Override
    public final void drawChord(FloatRect rect, long start, long end) {
        if (rect.isEmpty())
            return;

        this.emitPath(RenderUtils.chord(rect, start, end), true);
    }

    @Override
    public final void arcTo(FloatRect rect, long start, long end) {
        if (rect.isEmpty())
            return;

        // The arc direction from the state decides which way round the ellipse the arc runs from
        // start to end.
        int direction = this.context.state.arcDirection();
        ArcSegment bez = ArcMath.arcToBezier(rect, start, end, direction);

        final PathBuilder pathBuilder = this.context.state.pathBuilder;
        if (pathBuilder.recording) {
            // The arc is built in its own fragment so that it can be moved through the builder's
            // owner matrix before joining the current figure.
            Path fragment = new Path();
            fragment.addArc(bez);

            {
                GraphicsState gs = this.context.state;

                // Connect the current position to the start of the arc.
                gs.pathBuilder.addPolyline(new long[] { gs.position, bez.startPoint() });
            }

            fragment.transform(pathBuilder.owner.transformer.matrix());
            // The builder's current point moves to the end of the arc, so later segments continue
            // from there.
            pathBuilder.moveTo(fragment.lastPoint(true));

            pathBuilder.figure.append(fragment);
        } else {
            // Without a recording path, the connecting line and the arc are drawn as two separate
            // strokes.
            this.lineTo(bez.startPoint());
            this.drawArc(rect, start, end);
        }
    }

    @Override
    public final void drawRoundRect(FloatRect rect, long corner) {
        if (rect.isEmpty())
            return;

        this.emitPath(RenderUtils.roundRect(rect, corner), true);
    }

    @Override
    public final void drawArc(FloatRect rect, long start, long end) {
        if (rect.isEmpty())
            return;

        int direction = this.context.state.arcDirection();

        // The arc becomes a path of one figure that is stroked but never filled, unlike pie and
        // chord, which pass true.
        PathOps flattened = new PathOps();
        {
            Path sub = new Path();
            Lists.add(flattened.figures, sub);
            sub.addArc(ArcMath.arcToBezier(rect, start, end, direction));
        }

        this.emitPath(flattened, false);
    }

    @Override
    public final void drawPolyPolygon(long[][] polygons) {
        if (polygons.length == 0)
            return;

        // true closes every polygon and fills them as one path.
        this.emitPath(RenderUtils.polyPolygon(polygons, true), true);
    }

    @Override
    public final void setPixel(long point, RgbColor color) {

        // Transform the point to device space and mark a small square around it.
        point = this.context.state.transformer.matrix().transformPoint(point);

        // The packed point holds x as float bits in its low half, read with Float.intBitsToFloat,
        // and y through unpackY. The square is 0.02 units wide and centred on the point, so a
        // point at (5, 7) covers 4.99 to 5.01 and 6.99 to 7.01.
        FloatRect rc = new FloatRect(Float.intBitsToFloat((int) point) - 0.01f, PointPacking.unpackY(point) - 0.01f, 0.02f, 0.02f);

        ShapeWrapper rd = ShapeWrapper.rectangle(rc);
        rd.fill = new SolidShader(color);
        // The point is already in device space, so the square is added as a device node.
        this.context.addDeviceNode(rd);
    }

    @Override
    public final void drawText(long point, String text, boolean plain, PointList advances, int graphicsMode, float exScale, float eyScale, PathOps clip) {
        // Passing advances sets the last argument, which turns off the advance rescaling in
        // drawGlyphs.
        this.drawGlyphs(point, TextSource.fromString(text, plain, advances, this.context), graphicsMode, exScale, eyScale, clip, advances != null);
    }

    @Override
    public final void drawGlyphIndices(long point, int[] glyphs, PointList advances, int graphicsMode, float exScale, float eyScale, PathOps clip) {
        // As in drawText, passing advances turns off advance rescaling in drawGlyphs.
        this.drawGlyphs(point, TextSource.fromGlyphs(glyphs, advances, this.context), graphicsMode, exScale, eyScale, clip, advances != null);
    }

    @Override
    public final void paintRegion(Region region, ScenePen pen, ShapeFill brush) {
        PathOps path = new PathOps();
        // Each rectangle of the region becomes its own closed figure within one path.
        for (int col = 0; col < region.rects.count; ++col) {
            Path fragment = Path.fromRect(region.rects.get(col));

            Lists.add(path.figures, fragment);
        }

        // With neither pen nor brush given, enqueueDraw adds nothing.
        this.enqueueDraw(path, pen, brush);
    }

    /**
     * The inner node applies the inverse of the transform to the image. The outer node clips to
     * src and maps src onto dst.
     */
    @Override
    public final void drawTransformedImage(FloatRect src, FloatRect dst, SceneMatrix transform, byte[] png) {
        // The image header supplies the origin and the pixel size of the image node.
        ImageInfo ihdr = ImageSizeReader.readInfo(png);

        ImageNode inst = new ImageNode(PointPacking.pack(ihdr.left, ihdr.top), IntPairs.toFloatPair(ihdr.size()), png);

        DrawNode node = new DrawNode();
        node.add(inst);
        node.transform = transform.inverse();

        DrawNode group = new DrawNode();
        group.add(node);
        group.clip = PathOps.fromRect(src);
        group.transform = SceneMatrix.rectToRect(src, dst);

        this.context.addNode(group);
    }

    @Override
    public final void drawImage(FloatRect src, FloatRect dst, byte[] png) {
        // A plain image draw is the transformed case with a newly constructed SceneMatrix.
        this.drawTransformedImage(src, dst, new SceneMatrix(), png);
    }

    @Override
    public final void stretchBlt(FloatRect srcRect, FloatRect dstRect, byte[] png, int rop) {
        // A flip is needed when source and destination differ in sign; for example, source width
        // 100 and destination width -100 give hFlip true.
        int srcSign = MathUtils.sign(srcRect.width), dstSign = MathUtils.sign(dstRect.width);
        boolean hFlip = srcSign != dstSign;
        boolean vFlip = MathUtils.sign(srcRect.height) != MathUtils.sign(dstRect.height);

        FloatRect normSrcRect = normalizeRect(srcRect);
        FloatRect normDstRect = normalizeRect(dstRect);

        // The bitmap size is the destination extent rounded to whole pixels, packed with width in
        // the low 32 bits and height in the high 32 bits.
        long extent = normDstRect.size();
        long size = IntPairs.packInts(Math.round(Float.intBitsToFloat((int) extent)), Math.round(PointPacking.unpackY(extent)));
        int width, height;
        for(;;) {
            width = (int)size;
            height = (int)(size >>> 32);
            // Each pass halves any side over 50 until both sides are at most 2500. For example,
            // 6000 by 40 becomes 3000 by 40 and then 1500 by 40, with the 40 left untouched.
            if (width <= 2500 && height <= 2500)
                break;

            // Halve oversized dimensions until the target fits.
            size = IntPairs.packInts(
                width > 50 ? width / 2 : width,
                height > 50 ? height / 2 : height
            );
        }

        // Only these raster operations are combined locally.
        boolean canTryBlit = true;
        // Any code not listed leaves canTryBlit false, and the method then returns without drawing
        // anything.
        switch (rop) {
            case 0x440328:
            case 0x660046:
            case 0x8800C6:
            case 0xBB0226:
            case 0xEE0086:
                break;

            default:
                canTryBlit = false;
                break;
        }

        PixelImage sourceBmp = null;
        if (canTryBlit) {
            try {
                final PixelImage srcBmp = new PixelImage(png);
                try {
                    // The decoded image is copied into a new bitmap of the reduced size, flipped
                    // where the signs differed, and the decoded source is disposed either way.
                    sourceBmp = new PixelImage(width, height, 72.0f, 72.0f);
                    srcBmp.drawTo(normSrcRect, sourceBmp, new FloatRect(0L, IntPairs.toFloatPair(size)), hFlip, vFlip);
                } finally {
                    srcBmp.dispose();
                }
            } catch (BitmapException iox) {
                // We could not get the bitmap from input.
                if (sourceBmp != null)
                    sourceBmp.dispose();
                // A decode failure leaves sourceBmp null, so the call ends without output.
                sourceBmp = null;
            }
        }

        if (sourceBmp == null) {
            if (sourceBmp != null)
                sourceBmp.dispose();
            return;
        }

        try {
            // The backdrop is what is already drawn under the destination area, rendered at the
            // same reduced size as the source.
            final PixelImage backdropBmp = this.renderToBitmap(normDstRect, size);
            try {
                // applyRop combines the source into the backdrop, which is then encoded and placed
                // over the destination rectangle.
                RenderUtils.applyRop(sourceBmp, backdropBmp, rop);
                final ByteArrayBuffer buffer = new ByteArrayBuffer(0);
                final byte[] bytes;
                try {
                    backdropBmp.save(buffer, 6);
                    bytes = buffer.toByteArray();
                } finally {
                    buffer.release();
                }

                final ImageNode inst = new ImageNode(
                    normDstRect.position(), normDstRect.size(),
                    bytes
                );
                // The node takes the normalized destination position and size, so the result
                // covers the destination area whatever size the bitmap was reduced to.
                this.context.addNode(inst);
            } finally {
                // Both bitmaps are disposed once the encoded bytes are taken, whether encoding
                // succeeds or throws.
                backdropBmp.dispose();
            }
        } finally {
            sourceBmp.dispose();
        }
    }

    @Override
    public final void drawPolyPolyline(long[][] polylines) {
        if (polylines.length == 0)
            return;

        // false leaves each polyline open and unfilled.
        this.emitPath(RenderUtils.polyPolygon(polylines, false), false);
    }

    @Override
    public final void lineTo(long point) {
        final GraphicsState gs = this.context.state;
        final PathBuilder pathBuilder = gs.pathBuilder;

        if (pathBuilder.recording) {
            // Handle as part of containing path.
            pathBuilder.addPolyline(new long[] { gs.position, point });
        } else {
            // Handle as a single line.
            this.emitFill(PathOps.line(gs.position, point), true, false, false);
        }
    }

    /**
     * Lays out a text run as glyph drawables in text space, returning an empty list when the
     * normalized text has nothing drawable.
     */
    public final Iterable<GlyphDrawable> buildGlyphRuns(TextRun line, int graphicsMode, float exScale, float eyScale) {
        if (!TextFilter.isDrawable(StringMatcher.normalize(line.text)))
            return new ArrayList<>();

        // Only upright, horizontal, plain lines take the simple layout with one drawable per part.
        boolean rotated = !this.context.state.textLayout(graphicsMode, exScale, eyScale, true).isUpright();

        long cur = 0L;
        if (!rotated && line.horizontal && line.plain) {
            // Untransformed text: one drawable per part.
            final GraphicsState gs = this.context.state;
            ArrayList<GlyphDrawable> glyphRuns = new ArrayList<>();
            for (GlyphRunPart part : line.parts) {
                // cur tracks the pen position: each part shifts y by its offsetY and x by the
                // widths before it. Because cur keeps the shifted y, offsets add up, so offsets 2
                // then 3 put the second part at y 5.
                long origin = PointPacking.pack(Float.intBitsToFloat((int) cur), PointPacking.unpackY(cur) + part.offsetY);
                float width = part.width();
                // The size is the part width by the font line height, and the drawable gets no
                // background colour.
                GlyphDrawable e = new GlyphDrawable(
                    part.font,
                    gs.textColor,
                    RgbColor.NONE,
                    origin,
                    GlyphRun.textOf(part.runs),
                    PointPacking.pack(width, part.font.lineHeight()),
                    0.0f,

                    false,
                    line.plain ? null : part.runs
                );

                glyphRuns.add(e);

                cur = PointPacking.pack(Float.intBitsToFloat((int) origin) + width, PointPacking.unpackY(origin));
            }
            return glyphRuns;
        }

        // Otherwise one drawable per glyph run, each with its own matrix.
        ArrayList<GlyphDrawable> glyphRuns = new ArrayList<>();
        final GraphicsState gs = this.context.state;
        for (GlyphRunPart part : line.parts) {
            // Here too the part offsets add up in cur's y before that part's runs are placed.
            cur = PointPacking.pack(Float.intBitsToFloat((int) cur), PointPacking.unpackY(cur) + part.offsetY);
            for (GlyphRun run : part.runs) {
                FontInstance font = part.font;
                // Each run's advance is measured from the face's units per em and the font size,
                // and it moves x on for the next run.
                float advance = run.measure(font.face.unitsPerEm, font.size);
                GlyphDrawable e = new GlyphDrawable(
                    part.font,
                    gs.textColor,
                    RgbColor.NONE,
                    0L,
                    GlyphRun.textOf(new GlyphRun[] { run }),
                    PointPacking.pack(advance, part.font.lineHeight()),
                    0.0f,

                    false,
                    line.plain ? null : new GlyphRun[] { run }
                );
                // Each run gets its own glyph matrix keyed by its first code, so a run must hold
                // at least one code. The matrix is then translated to the run's position, while
                // the drawable itself sits at origin 0.
                SceneMatrix matrix = gs.glyphMatrix(graphicsMode, exScale, eyScale, ArcMath.charKey((char) run.codes[0]));
                e.matrix = matrix;
                int x = (int) cur;
                matrix.translate(Float.intBitsToFloat(x), PointPacking.unpackY(cur), 1);
                glyphRuns.add(e);

                cur = PointPacking.pack(Float.intBitsToFloat(x) + advance, PointPacking.unpackY(cur));
            }
        }
        return glyphRuns;
    }

    public final void drawGlyphs(long point, TextSource line, int graphicsMode, float scaleX, float scaleY, PathOps mask, boolean rtl) {
        // A zero scale on either axis is treated as 1.
        float sx = FloatMath.isZero(scaleX) ? 1 : scaleX, sy = FloatMath.isZero(scaleY) ? 1 : scaleY;
        // When advances were passed in, or the text style does not compensate for scaling, the
        // advances stay as they are.
        if (!rtl && this.context.state.textStyle.compensatesScaling()) {
            // ratio is sy over sx in absolute value; for sx 2 and sy 1 it is 0.5, so a glyph
            // advance of 10 becomes 5. A ratio that nearlyEquals takes as 1 within 0.05 skips the
            // rescale.
            float ratio = Math.abs(sy / sx);
            if (!FloatMath.nearlyEquals(ratio, 1, 0.05f)) {
                // Scale the glyph advances to compensate for non-uniform scaling.
                TextRun source = line.run;
                ArrayList<GlyphRunPart> runs = new ArrayList<>(source.parts.size());
                for (GlyphRunPart part : source.parts) {
                    GlyphRun[] mapped = new GlyphRun[part.runs.length];
                    for (int i = 0; i < part.runs.length; ++i) {
                        GlyphRun run = part.runs[i];
                        GlyphInfo[] gdefs = new GlyphInfo[run.glyphs.length];
                        for (int j = 0; j < run.glyphs.length; ++j) {
                            GlyphInfo cur = run.glyphs[j];
                            FontInstance font = part.font;
                            float nxAdv = cur.advance(font.face.unitsPerEm, font.size) * ratio;
                            // The scaled advance is also converted back to font units and cut to a
                            // short.
                            short nyAdv = (short)part.font.toUnits(nxAdv);
                            gdefs[j] = new ScaledGlyph(cur.glyphId, nxAdv, nyAdv);
                        }
                        mapped[i] = new GlyphRun(run.codes, gdefs);
                    }
                    runs.add(new GlyphRunPart(part.font, mapped, part.offsetY));
                }

                TextSource scaled = new TextSource();
                // The rescaled copy replaces line, with the x parts of its advance and extent
                // scaled by the same ratio and the y parts kept.
                scaled.run = new TextRun(source.text, source.layoutFlags, source.layoutMode, source.plain, false, runs);
                scaled.advance = PointPacking.pack(Float.intBitsToFloat((int)line.advance) * ratio, PointPacking.unpackY(line.advance));
                scaled.extent = PointPacking.pack(Float.intBitsToFloat((int)line.extent) * ratio, PointPacking.unpackY(line.extent));
                line = scaled;
            }
        }

        final GraphicsState gs = this.context.state;

        // Start at the current position and advance it when the text alignment asks for it.
        if ((gs.textAlign & 1) != 0) {
            point = gs.position;
            gs.position = RenderUtils.advance(point, line.advance);
        }

        // The text matrix places the text at point, using the line extent and the corrected
        // scales.
        SceneMatrix textMatrix = gs.textMatrix(point, line.extent, graphicsMode, sx, sy);
        if (gs.pathBuilder.recording) {
            // While a path is being recorded, the glyph outlines are added to it.
            FontInstance font = gs.font();
            String text = line.run.text;
            GlyphOutlineOptions options = GlyphOutlineOptions.DEFAULT;

            FontFace face = font.face;
            if (face.symbolic || "DFKai-SB".equals(face.family)) {
                int flags = FontFlags.CURRENT;
            }

            final GlyphTable pool = font.face.glyphs;
            TextLayout layout = font.face.createLayout(false, false, false);
            layout.setText(text);
            // All glyph outlines for the text are built once. Each drawable then picks its outline
            // by looking up the first code point of its text in the face's glyph table, falling
            // back to the missing glyph.
            ObjectTable<ShapeWrapper> runs = GlyphOutliner.outline(font, layout, false, false, options);
            for (GlyphDrawable run : buildGlyphRuns(line.run, graphicsMode, sx, sy)) {
                final int sourceCp = ArcMath.codePointAt(run.text, 0);
                GlyphEntry info = pool.find(sourceCp);
                if (info == null)
                    info = pool.missingGlyph;

                ShapeWrapper outline = runs.get(info.glyphIndex);
                // Each outline is used through a copy, and glyphs without an outline are skipped.
                outline = outline == null ? null : outline.copy();
                if (outline == null)
                    continue;

                // Each glyph starts from a copy of the text matrix and adds its run matrix when
                // buildGlyphRuns set one.
                SceneMatrix matrix = textMatrix.copy();
                if (run.matrix != null) {
                    matrix.concat(run.matrix);
                }

                outline.path.transform(matrix);

                // Give the outline to the path.
                PathBuilder pathBuilder = gs.pathBuilder;
                PathOps shape = outline.path;
                for (int i = 0; i < shape.figureCount(); i++) {
                    pathBuilder.addFigure(shape.figures.get(i), false);
                }
            }

            // No drawing node is created while recording; the glyphs exist only in the path.
            return;
        }

        if (mask != null) {
            // The clip mask is mapped through the current transform before it is attached to the
            // outer node.
            mask.transform(gs.transformer.matrix());
        }

        // The outer node carries the clip, the inner one the text matrix.
        DrawNode group = new DrawNode();
        group.clip = mask;

        DrawNode text = new DrawNode();
        text.transform = textMatrix;
        group.add(text);

        // Opaque background behind the text.
        if (this.context.state.backgroundColor().alpha() != 0) {
            float x = Float.intBitsToFloat(0);
            // The background rectangle starts at the text origin moved by minus the font ascent
            // and spans the line extent, so it reaches up to the tops of the glyphs.
            float y = PointPacking.unpackY(0L) - this.context.state.font().ascent();
            ShapeWrapper rd = ShapeWrapper.rectangle(new FloatRect(PointPacking.pack(x, y), line.extent));

            rd.fill = new SolidShader(this.context.state.backgroundColor());

            text.add(rd);
        }

        // Add all the glyphs of the text.
        text.addAll(this.buildGlyphRuns(line.run, graphicsMode, sx, sy));

        // Decorations use a pen width of 5 percent of the font size. For size 20 that is 1.0, with
        // the underline at y 0 and the strikeout at y -5.6, on the same side as the ascent.
        float d = this.context.state.font().size;
        if (this.context.state.textStyle.underline) {
            // The underline runs along y 0 from the origin to the line's x advance.
            ShapeWrapper rd = ShapeWrapper.line(0L, PointPacking.pack(Float.intBitsToFloat((int) line.advance), 0.0f));
            rd.pen = new ScenePen(this.context.state.textColor, d * 0.05f);
            text.add(rd);
        }

        if (this.context.state.textStyle.strikeout) {
            float y = -0.28f * d;
            ShapeWrapper rd = ShapeWrapper.line(PointPacking.pack(0.0f, y), PointPacking.pack(Float.intBitsToFloat((int) line.advance), y));
            rd.pen = new ScenePen(this.context.state.textColor, d * 0.05f);
            text.add(rd);
        }

        // The whole group, clip and text together, goes in as a device node.
        this.context.addDeviceNode(group);
    }

    /**
     * Adds the recorded path as a shape with the given pen and brush, after mapping it through the
     * inverse of the current transform, then drops the path from the builder. Callers check first
     * that a path exists.
     */
    public final void commitPath(ScenePen pen, ShapeFill brush) {
        GraphicsState gs = this.context.state;
        gs.pathBuilder.path.transform(gs.transformer.matrix().inverse());

        PathOps pending = this.context.state.pathBuilder.path;
        ShapeWrapper rd = new ShapeWrapper(pending);
        // The fill rule is taken from the polygon fill mode in force when the path is committed.
        pending.fillRule = FillRules.of(this.context.state.polyFillMode);
        rd.pen = pen;
        rd.fill = brush;
        this.context.addNode(rd);

        this.context.state.pathBuilder.path = null;
    }

    /**
     * withPen asks for the raster pen and withBrush asks for the state brush. opaque swaps a present
     * brush for a solid fill in the background colour, which is how fillOpaqueRect differs from
     * fillRect.
     */
    public final void emitFill(PathOps path, boolean withPen, boolean withBrush, boolean opaque) {
        final GraphicsState gs = this.context.state;

        ScenePen pen = null;
        if (withPen) {
            pen = this.getRasterPen();
        }

        ShapeFill brush = null;
        if (withBrush) {
            brush = gs.brush();
        }

        ShapeFill fill = null;
        // With no brush, opaque has no effect and nothing is filled.
        if (opaque && brush != null) {
            fill = new SolidShader(gs.backgroundColor());
        } else {
            fill = brush;
        }

        this.enqueueDraw(path, pen, fill);
    }

    public final void emitPath(PathOps path, boolean filled) {
        final PathBuilder pathBuilder = this.context.state.pathBuilder;
        if (pathBuilder.recording) {
            // Add to existing path; we need to resolve coords.
            for (int i = 0; i < path.figureCount(); ++i) {
                pathBuilder.addFigure(path.figures.get(i), true);
            }
        } else {
            // Emit directly.
            this.emitFill(path, true, filled, false);
        }
    }

    /**
     * Wraps the path in a shape node with the state's polygon fill rule; a call with neither pen
     * nor brush adds nothing.
     */
    public final void enqueueDraw(PathOps path, ScenePen pen, ShapeFill brush) {
        if (pen == null && brush == null)
            return;

        ShapeWrapper rd = new ShapeWrapper(path);
        path.fillRule = FillRules.of(this.context.state.polyFillMode);
        rd.pen = pen;
        rd.fill = brush;
        this.context.addNode(rd);
    }

    @Override
    public final void strokeAndFillPath() {
        final ShapeFill brush = this.context.state.brush();
        final ScenePen pen = this.getRasterPen();

        final PathBuilder pathBuilder = this.context.state.pathBuilder;
        // Figures are closed before filling; strokePath, by contrast, commits without closing
        // them.
        if (pathBuilder.path != null && (brush != null || pen != null)) {
            pathBuilder.closeFigures();
            this.commitPath(pen, brush);
        }
    }

    @Override
    public final void strokePath() {
        final ScenePen pen = this.getRasterPen();

        final PathBuilder pathBuilder = this.context.state.pathBuilder;
        if (pathBuilder.path != null && pen != null) {
            // The path is stroked as recorded, with no figures closed and no brush.
            this.commitPath(pen, null);
        }
    }

    @Override
    public final void fillPath() {
        final ShapeFill brush = this.context.state.brush();

        final PathBuilder pathBuilder = this.context.state.pathBuilder;
        if (pathBuilder.path != null && brush != null) {
            pathBuilder.closeFigures();
            this.commitPath(null, brush);
        }
    }

    /**
     * Returns a new array one longer than path, with the current position first; for position P
     * and points [A, B] it returns [P, A, B].
     */
    public final long[] prependState(long[] path) {
        long[] prepended = new long[path.length + 1];
        prepended[0] = this.context.state.position;
        System.arraycopy(path, 0, prepended, 1, path.length);
        return prepended;
    }

    public final ScenePen getRasterPen() {
        GraphicsState gs = this.context.state;
        // The binary raster code picks the pen. 0x01 and 0x10 give black and white pens at the
        // state pen width, 0x0B gives no pen, and 0x0D gives the state pen. 0x07 gives a copy of
        // the state pen tagged with the code, or a transparent pen one unit wide when there is no
        // state pen.
        switch (gs.rop2) {
            case 0x01:
                return new ScenePen(RgbColor.BLACK, gs.penStyle.width);

            case 0x07: {
                ScenePen p = gs.pen() != null ? this.context.state.pen().copy() : new ScenePen(RgbColor.TRANSPARENT, 1.0f);
                p.rop = 0x07;
                // This code and every unlisted code mark the output as degraded and log a warning.
                this.diagnostics.log.warn(2, 3, "'{0}' binary raster operation is partly supported.", ArcMath.hex(this.context.state.rop2));
                this.diagnostics.degraded = true;
                return p;
            }

            case 0x0B:
                return null;

            case 0x0D:
                return gs.pen();

            case 0x10:
                return new ScenePen(RgbColor.WHITE, gs.penStyle.width);
        }

        this.diagnostics.log.warn(2, 3, "'{0}' binary raster operation is not supported.", ArcMath.hex(gs.rop2));
        this.diagnostics.degraded = true;
        // Unlisted codes fall back to the state pen.
        return this.context.state.pen();
    }

    /**
     * Returns a new bitmap of the packed size holding what has been drawn under bounds; the caller
     * disposes it, as stretchBlt does.
     */
    public final PixelImage renderToBitmap(FloatRect bounds, long size) {
        RenderContext ctx = this.context;
        // The bitmap renderer is created once per context. On creation, the scene drawn so far is
        // replayed onto its canvas through the renderer's transform, and the renderer is added to
        // bitmapRenderers.
        if (ctx.bitmapRenderer == null) {
            GraphicsState state = ctx.state;
            BitmapRenderer renderer = new BitmapRenderer(FloatRect.copyOf(ctx.frame.bounds), state.clip, state.transformer, ctx.options.quality);
            ctx.bitmapRenderer = renderer;
            DrawNode root = ctx.scene.root;
            DrawNode replay = new DrawNode();
            replay.transform = renderer.transform;
            replay.add(root);
            renderer.painter.render(replay, renderer.canvas);
            Lists.add(ctx.bitmapRenderers, ctx.bitmapRenderer);
        }

        final BitmapRenderer bmpRenderer = this.context.bitmapRenderer;

        // Replay the scene onto the canvas of the renderer.
        DrawNode items = bmpRenderer.scene.root;
        {
            DrawNode obj = new DrawNode();
            obj.transform = bmpRenderer.transform;
            obj.add(items);
            items = obj;
        }
        // Each call replays the renderer's own scene onto the canvas, then clears that scene to
        // transparent.
        bmpRenderer.painter.render(items, bmpRenderer.canvas);

        // Now draw to those coords.
        Scene scene = bmpRenderer.scene;
        scene.clear(RgbColor.TRANSPARENT);
        // bounds is mapped through the renderer's matrix and then its transform to find the canvas
        // pixels. These are copied into a bitmap with the packed size, width in the low half.
        final FloatRect clip = bmpRenderer.transformer.matrix().transformRect(bounds);
        final FloatRect allMappedCoords = bmpRenderer.transform.transformRect(clip);
        final PixelImage localBitmap = new PixelImage((int)size, (int)(size >>> 32), 72.0f, 72.0f);
        bmpRenderer.bitmap.drawTo(
            allMappedCoords,
            localBitmap,
            new FloatRect(0.0f, 0.0f, localBitmap.getWidth(), localBitmap.getHeight()),

            false,
            false
        );

        return localBitmap;
    }
}
