/*
 * Draws bar charts, either as flat rectangles in 2D or as projected multi-face or rounded shapes
 * in 3D. render walks every series and point, turns category and value into packed screen points
 * through the CoordinateMapper, and passes each bar to renderItemSimple or renderItem. In stacked
 * modes it carries running bar ends per category, so each series starts where the previous one
 * ended. computeOffset and computeBarRect place a bar within its category slot. In 3D that
 * rectangle is mapped into front and back faces, whose quads drawFaces or drawRoundBody turn into
 * shapes. barWidth, savedEndpoints and projectedOrigin are set by render and renderItem before the
 * drawing helpers read them.
 */
package app.chart;

import app.core.CurveSegment;
import app.core.ObjectTable;
import app.core.Path;
import app.core.Placement;
import app.core.Quad;
import app.core.ShapeGroup;
import app.core.ShapeWrapper;
import collect.Lists;
import java.util.ArrayList;
import util.security.AxisScaling;
import util.security.PointPacking;
import util.security.PointScaling;

public final class SeriesRenderer
extends BaseRenderer {
    /**
     * Bar thickness along the category axis, recomputed by render before any bar is placed;
     * computeOffset, computeBarRect and computeBarEnd all scale by it.
     */
    public float barWidth = 0.0f;
    public BarChartModel config;
    /**
     * Holds one ItemShapes per series id, created on that series' first 3D bar and reused for its
     * later points.
     */
    public ObjectTable<ItemShapes> itemCaches = new ObjectTable<>(0);
    /**
     * Projected value-axis origin, refreshed by renderItem for each stacked 3D bar and used by
     * setFractions as the base.
     */
    public long projectedOrigin = 0L;
    /**
     * Projected stack-top point per category, built once on the first stacked 3D bar and indexed
     * by point index in setFractions; categories with an empty position keep 0.
     */
    public long[] savedEndpoints;

    public SeriesRenderer(ChartModel model) {
        super(model);
        this.config = (BarChartModel)model;
    }

    /**
     * Computes the shift for bar number index within a group of count bars. The first blend input
     * is the signed distance from the group centre. The second is the side-by-side slot start:
     * index*width, or count*width-(index+1)*width when reversed. MathUtils.lerpPercent blends them
     * by the overlap percentage. With width 10, count 3 and index 0, the inputs are 10 and 0, or
     * -10 and 20 when reversed.
     */
    public static float computeOffset(float width, int count, int index, int overlap, boolean reversed) {
        return MathUtils.lerpPercent(overlap, 100.0f, ((float)index - (float)(count - 1) / 2.0f) * ((float)(reversed ? 1 : -1) * width), reversed ? (float)count * width - (float)(index + 1) * width : (float)index * width);
    }

    /**
     * Gives the starting end point for every category in stacked mode: every entry holds the same
     * packed point at the category-axis minimum and the value baseline. render makes one array for
     * positive bars and one for negative bars, then overwrites entries as series stack up.
     */
    public static long[] filledValues(BarChartModel model, CoordinateMapper mapper) {
        int count = model.getCategoryCount();
        long[] values = new long[count];
        double baseline = model.getValueAxis().getScale().getMaximum();
        double minimum = model.getValueAxis().getScale().getMinimum();
        // Bars start at zero when the axis spans negative values, otherwise at the axis minimum
        if (minimum < 0.0) {
            // When the whole axis is negative, for example -10 to -2, the baseline stays at the
            // maximum, -2. An axis of -5 to 10 gives 0, and 3 to 10 gives 3.
            if (baseline > 0.0) {
                baseline = 0.0;
            }
        } else {
            baseline = minimum;
        }
        long origin = mapper.toPoint(model.getCategoryAxis().getScale().getMinimum(), baseline);
        for (int i = 0; i < count; ++i) {
            values[i] = origin;
        }
        return values;
    }

    // Points are packed into a long: x in the low 32 bits, y in the high 32 bits
    public final long computeBarEnd(int count, int index, long end) {
        // Returns the label anchor at the bar's far end. For vertical bars, x = end x - count*w/2
        // + offset + w/2, the bar's centre line: end x 100, count 2 and w 10 give 95 + offset, and
        // y is the end y. Horizontal bars keep the end x and centre on y instead.
        float offset = computeOffset(this.barWidth, count, index, this.config.getOverlap(), this.config.getCategoryAxis().isReversed());
        float x;
        if (this.isHorizontal()) {
            x = Float.intBitsToFloat((int)end);
        } else {
            x = Float.intBitsToFloat((int)end) - (float)count * this.barWidth / 2.0f + offset + this.barWidth / 2.0f;
        }
        float y;
        if (this.isHorizontal()) {
            y = this.barWidth / 2.0f + ((float)count * this.barWidth / 2.0f + PointPacking.unpackY(end) - this.barWidth - offset);
        } else {
            y = PointPacking.unpackY(end);
        }
        return PointPacking.pack(x, y);
    }

    /**
     * Builds the bar rectangle from the start and end points. Vertical bars: left = end x -
     * count*w/2 + offset, top = end y, width w, height start y - end y. Horizontal bars: left =
     * start x, width end x - start x, height w, with top shifted by -offset. Height goes negative
     * when end y exceeds start y (start 200, end 250 gives -50), and width goes negative when end
     * x is below start x; renderItem reads that sign as a negative bar.
     */
    public final Placement computeBarRect(int count, int index, long start, long end) {
        float offset = computeOffset(this.barWidth, count, index, this.config.getOverlap(), this.config.getCategoryAxis().isReversed());
        float x;
        if (this.isHorizontal()) {
            x = Float.intBitsToFloat((int)start);
        } else {
            x = Float.intBitsToFloat((int)end) - this.barWidth * (float)count / 2.0f;
        }
        float y;
        if (this.isHorizontal()) {
            y = (float)count * this.barWidth / 2.0f + PointPacking.unpackY(end) - this.barWidth;
        } else {
            y = PointPacking.unpackY(start);
        }
        float left = !this.isHorizontal() ? x + offset : x;
        float top = this.isHorizontal() ? y - offset : PointPacking.unpackY(end);
        float width = this.isHorizontal() ? Float.intBitsToFloat((int)end) - Float.intBitsToFloat((int)start) : this.barWidth;
        float height = this.isHorizontal() ? this.barWidth : PointPacking.unpackY(start) - PointPacking.unpackY(end);
        return new Placement(left, top, width, height);
    }

    /**
     * Draws a rounded body spanning both faces, then an elliptical cap. The body covers the union
     * of the two face bounds and is skipped when that union has zero width or height.
     */
    public final void drawRoundBody(Quad endQuad, Quad startQuad, ItemShapes shapes, int pointIndex) {
        Placement endBounds = endQuad.getBounds();
        Placement startBounds = startQuad.getBounds();
        boolean horizontal = this.isHorizontal();
        Placement bounds = Placement.union(endBounds, startBounds);
        if (!FloatUtils.isZero(bounds.width) && !FloatUtils.isZero(bounds.height)) {
            ShapeWrapper shape = new ShapeWrapper();
            ArrayList paths;
            Path path;
            // When both faces are non-empty, the outline is two half-ellipse arcs, one per face,
            // joined by a line and closed. The first arc starts at -90 degrees for horizontal bars
            // and -180 for vertical ones, and the second starts 180 degrees later. Otherwise the
            // union rectangle is used.
            if (!ItemShapes.isEmpty(endBounds) && !ItemShapes.isEmpty(startBounds)) {
                float startAngle;
                if (horizontal) {
                    startAngle = -90.0f;
                } else {
                    startAngle = -180.0f;
                }
                path = new Path();
                CurveSegment endArc = new CurveSegment(endBounds, startAngle, 180.0);
                CurveSegment startArc = new CurveSegment(startBounds, startAngle + 180.0f, 180.0);
                // An arc of zero radius is left out, and the joining line then uses that arc's
                // centre in place of its end or start point.
                if (!PointPacking.isZero(endArc.radius)) {
                    path.addArc(endArc);
                }
                path.lineTo(PointPacking.isZero(endArc.radius) ? endArc.center() : endArc.end(), PointPacking.isZero(startArc.radius) ? startArc.center() : startArc.start());
                if (!PointPacking.isZero(startArc.radius)) {
                    path.addArc(startArc);
                }
                path.closed = true;
                paths = shape.geometry.paths;
            } else {
                paths = shape.geometry.paths;
                path = Path.fromRect(bounds);
            }
            Lists.add(paths, path);
            ChartUtils.applyStyle(shape, shapes.series.getStyle(pointIndex), shapes.getShading(), shapes.series.id);
            // The fill is shaded across the body bounds, with the flag set for vertical bars.
            shape.fill = ItemShapes.shadeFill(shape.fill, !horizontal, bounds);
            shapes.context.currentGroup().add(shape);
        }
        // The cap goes on the end face when either face's p0 lies before p3 in x (horizontal) or
        // before p1 in y (vertical). drawFaces uses the same test to pick its front quad.
        Placement capBounds = endBounds;
        if (!(this.isHorizontal()
                ? Float.intBitsToFloat((int)endQuad.p0) < Float.intBitsToFloat((int)endQuad.p3)
                || Float.intBitsToFloat((int)startQuad.p0) < Float.intBitsToFloat((int)startQuad.p3)
                : PointPacking.unpackY(endQuad.p0) < PointPacking.unpackY(endQuad.p1)
                || PointPacking.unpackY(startQuad.p0) < PointPacking.unpackY(startQuad.p1))) {
            capBounds = startBounds;
        }
        if (!FloatUtils.isZero(capBounds.width) && !FloatUtils.isZero(capBounds.height)) {
            ShapeWrapper cap = new ShapeWrapper();
            Path ellipse = new Path();
            ellipse.addArc(new CurveSegment(capBounds, 0.0, 360.0));
            Lists.add(cap.geometry.paths, ellipse);
            ChartUtils.applyStyle(cap, shapes.series.getStyle(pointIndex), shapes.getShading(), shapes.series.id);
            // The cap uses the series style, with its fill darkened by 50.
            cap.fill = ItemShapes.darken(cap.fill, 50.0f);
            shapes.context.currentGroup().add(cap);
        }
    }

    /**
     * back is the back rect and front the front one. Vertical quads run back-left, front-left,
     * front-right, back-right along the y edge. Horizontal quads run front then back along the
     * right edge. drawFaces and drawRoundBody depend on this corner order.
     */
    public final Quad getEndQuad(Placement back, Placement front) {
        if (this.isHorizontal()) {
            return new Quad(PointPacking.pack(front.right(), front.y), PointPacking.pack(front.right(), front.bottom()), PointPacking.pack(back.right(), back.bottom()), PointPacking.pack(back.right(), back.y));
        }
        return new Quad(PointPacking.pack(back.x, back.y), PointPacking.pack(front.x, front.y), PointPacking.pack(front.right(), front.y), PointPacking.pack(back.right(), back.y));
    }

    /**
     * Uses the same corner order as getEndQuad, but on the opposite face: vertical quads take the
     * bottom edges of back and front, and horizontal ones take their left x edges.
     */
    public final Quad getStartQuad(Placement back, Placement front) {
        if (this.isHorizontal()) {
            return new Quad(PointPacking.pack(front.x, front.y), PointPacking.pack(front.x, front.bottom()), PointPacking.pack(back.x, back.bottom()), PointPacking.pack(back.x, back.y));
        }
        return new Quad(PointPacking.pack(back.x, back.bottom()), PointPacking.pack(front.x, front.bottom()), PointPacking.pack(front.right(), front.bottom()), PointPacking.pack(back.right(), back.bottom()));
    }

    public final boolean isHorizontal() {
        // Direction 0 means horizontal bars; any other direction is drawn as vertical.
        return this.config.getDirection() == 0;
    }

    public final boolean isLinked() {
        // Stack modes 1 and 2 are stacked: render keeps running bar ends per category, and
        // renderItem builds savedEndpoints. Mode 0 is single, and mode 3 takes the non-stacked
        // path in render.
        return this.config.getStackMode() == 1 || this.config.getStackMode() == 2;
    }

    public final boolean isSingle() {
        return this.config.getStackMode() == 0;
    }

    public final void renderItem(int count, int pointIndex, int seriesIndex, long start, long end, Series series, CoordinateMapper mapper, RenderContext context) {
        // The cache index is 0 in single mode and the series index otherwise. Only single mode
        // spreads bars across the slot by series position; every other mode draws one full-slot
        // bar with count 1 and index 0.
        int cacheIndex = this.isSingle() ? 0 : seriesIndex;
        if (!this.isSingle()) {
            count = 1;
        }
        int index;
        if (this.isSingle()) {
            index = this.config.getSeries().indexOf(series);
        } else {
            index = 0;
        }
        ItemShapes shapes = this.itemCaches.get(series.id);
        if (shapes == null) {
            // A new ItemShapes is built from chart property 10 and stored under the series id, so
            // it is made once per series.
            shapes = new ItemShapes(mapper, series, context, cacheIndex, (Integer)this.config.getProperties().get(10));
            this.itemCaches.put(series.id, shapes, false);
        }
        Placement rect = this.computeBarRect(count, index, start, end);
        // front is the bar rectangle mapped by the series transform, and back is front mapped
        // again by the projection; these two faces are what the quads are built from.
        Placement front = shapes.transform.mapRect(rect);
        Placement back = shapes.projection.mapRect(front);
        boolean negative = this.isHorizontal() ? rect.width < 0.0f : rect.height < 0.0f;
        // A non-negative stacked bar gets a fresh group pushed as current, so its faces stay
        // together until popGroup below.
        if (this.isLinked() && !negative) {
            ShapeGroup group = new ShapeGroup();
            context.currentGroup().add(group);
            context.groupStack.push(group);
        } else if (this.config.getStackMode() != 3 && (!negative || this.isSingle())) {
            context.insertGroup((pointIndex + 1) * index + pointIndex, new ShapeGroup());
        } else {
            context.insertGroup(0, new ShapeGroup());
        }
        if (this.isLinked()) {
            // Stack tops are built only on the first stacked bar. For each category with a
            // position, the first series' position and the stack value (1.0 in mode 1, the
            // category total in mode 2) are projected, mapped through the projection, and combined
            // by the scaling helpers with factor 2.
            if (this.savedEndpoints == null) {
                double[] totals = ChartUtils.computeTotals(this.config);
                this.savedEndpoints = new long[totals.length];
                Series first = this.config.getSeriesCollection().getAt(0);
                for (int i = 0; i < totals.length; ++i) {
                    DataValue position = first.getPositions().get(i);
                    if (!DataValue.isEmpty(position)) {
                        double value = this.config.getStackMode() == 1 ? 1.0 : totals[i];
                        long projected = shapes.project(mapper.toPoint(position.getValue(), value));
                        long mapped = shapes.projection.mapPoint(projected);
                        float scaledX = AxisScaling.scale((int)mapped, Float.intBitsToFloat((int)projected), 2.0f);
                        this.savedEndpoints[i] = PointScaling.scale(mapped, PointPacking.unpackY(projected), 2.0f, scaledX);
                    }
                }
            }
            // The origin goes through the same projection and scaling on every stacked bar, so
            // setFractions compares points built the same way.
            long projected = shapes.project(mapper.getOrigin());
            long mapped = shapes.projection.mapPoint(projected);
            float scaledX = AxisScaling.scale((int)mapped, Float.intBitsToFloat((int)projected), 2.0f);
            this.projectedOrigin = PointScaling.scale(mapped, PointPacking.unpackY(projected), 2.0f, scaledX);
        }
        int shapeType = series.shapeType;
        // Shape type 6 defers to chart property 16. Types 1 and 2 set fractions and draw a rounded
        // body; type 3 draws a rounded body without fractions; types 4 and 5 set fractions and
        // draw flat faces; any other type draws flat faces.
        if (shapeType == 6) {
            shapeType = (Integer)this.config.getProperties().get(16);
        }
        if (shapeType != 1 && shapeType != 2) {
            if (shapeType != 3) {
                if (shapeType != 4 && shapeType != 5) {
                    Quad startQuad = this.getStartQuad(back, front);
                    this.drawFaces(this.getEndQuad(back, front), startQuad, shapes, pointIndex);
                } else {
                    Quad endQuad = this.getEndQuad(back, front);
                    Quad startQuad = this.getStartQuad(back, front);
                    this.setFractions(pointIndex, negative, endQuad, startQuad);
                    this.drawFaces(endQuad, startQuad, shapes, pointIndex);
                }
            } else {
                this.drawRoundBody(this.getEndQuad(back, front), this.getStartQuad(back, front), shapes, pointIndex);
            }
        } else {
            Quad endQuad = this.getEndQuad(back, front);
            Quad startQuad = this.getStartQuad(back, front);
            this.setFractions(pointIndex, negative, endQuad, startQuad);
            this.drawRoundBody(endQuad, startQuad, shapes, pointIndex);
        }
        context.popGroup();
        // The label anchor is the bar-end point projected through the series shapes. The label
        // also receives the front face and the transformed start and end points.
        long labelEnd = shapes.project(this.computeBarEnd(count, index, end));
        this.addLabel(PointLabel.create(this.model, pointIndex, series, front, shapes.transform.mapPoint(start), shapes.transform.mapPoint(end), labelEnd));
    }

    /**
     * Draws a flat 2D bar. The rectangle is added only when start and end differ along the value
     * axis (x when horizontal, y when vertical), so a zero-length bar draws nothing but still gets
     * its label.
     */
    public final void renderItemSimple(int count, int pointIndex, long start, long end, Series series, RenderContext context) {
        int index = this.config.getSeries().indexOf(series);
        Placement rect = this.computeBarRect(count, index, start, end);
        if (this.isHorizontal() ? !FloatUtils.nearlyEqual(Float.intBitsToFloat((int)start), Float.intBitsToFloat((int)end)) : !FloatUtils.nearlyEqual(PointPacking.unpackY(start), PointPacking.unpackY(end))) {
            ChartUtils.addShape(ShapeWrapper.fromRect(rect), context.currentGroup(), series.getStyle(pointIndex), context.theme.getPalette(), series.id);
        }
        long labelEnd = this.computeBarEnd(count, index, end);
        this.addLabel(PointLabel.create(this.model, pointIndex, series, rect, start, end, labelEnd));
    }

    /**
     * Each fraction places a face anchor between base and target along the value axis as (anchor -
     * base) / (target - base). Unstacked, base and target are the two faces, so a positive bar
     * gets start 0 and end 1, and a negative bar gets the reverse. Stacked, base is the projected
     * origin and target is the category's stack top: base y 300, target y 100 and anchor y 200
     * give 0.5.
     */
    public final void setFractions(int pointIndex, boolean negative, Quad endQuad, Quad startQuad) {
        long target = this.isLinked() ? this.savedEndpoints[pointIndex] : (negative ? startQuad.anchor : endQuad.anchor);
        long base = this.isLinked() ? this.projectedOrigin : (negative ? endQuad.anchor : startQuad.anchor);
        float startFraction = this.isHorizontal() ? (Float.intBitsToFloat((int)startQuad.anchor) - Float.intBitsToFloat((int)base)) / (Float.intBitsToFloat((int)target) - Float.intBitsToFloat((int)base)) : (PointPacking.unpackY(startQuad.anchor) - PointPacking.unpackY(base)) / (PointPacking.unpackY(target) - PointPacking.unpackY(base));
        float endFraction = this.isHorizontal() ? (Float.intBitsToFloat((int)endQuad.anchor) - Float.intBitsToFloat((int)base)) / (Float.intBitsToFloat((int)target) - Float.intBitsToFloat((int)base)) : (PointPacking.unpackY(endQuad.anchor) - PointPacking.unpackY(base)) / (PointPacking.unpackY(target) - PointPacking.unpackY(base));
        startQuad.setFraction(startFraction);
        endQuad.setFraction(endFraction);
    }

    /**
     * Builds three faces of a flat-faced bar from the two face quads: a front face, a side face
     * and a third face joining both quads. Each is passed to createFace with its own float: 50, 25
     * and 100.
     */
    public final void drawFaces(Quad endQuad, Quad startQuad, ItemShapes shapes, int pointIndex) {
        boolean horizontal = this.isHorizontal();
        long[] sideA = horizontal ? new long[]{endQuad.p3, endQuad.p0, startQuad.p0, startQuad.p3} : new long[]{endQuad.p1, endQuad.p0, startQuad.p0, startQuad.p1};
        long[] sideB = this.isHorizontal() ? new long[]{endQuad.p2, endQuad.p1, startQuad.p1, startQuad.p2} : new long[]{endQuad.p2, endQuad.p3, startQuad.p3, startQuad.p2};
        long[] top = new long[4];
        if (horizontal) {
            top[0] = endQuad.p1;
            top[1] = endQuad.p0;
            top[2] = startQuad.p0;
            top[3] = startQuad.p1;
        } else {
            top[0] = endQuad.p2;
            top[1] = endQuad.p1;
            top[2] = startQuad.p1;
            top[3] = startQuad.p2;
        }
        // The front is the end quad when the same corner test used in drawRoundBody passes, and
        // the start quad otherwise.
        long[] front = (this.isHorizontal()
                ? Float.intBitsToFloat((int)endQuad.p0) < Float.intBitsToFloat((int)endQuad.p3)
                || Float.intBitsToFloat((int)startQuad.p0) < Float.intBitsToFloat((int)startQuad.p3)
                : PointPacking.unpackY(endQuad.p0) < PointPacking.unpackY(endQuad.p1)
                || PointPacking.unpackY(startQuad.p0) < PointPacking.unpackY(startQuad.p1)) ? endQuad.toArray() : startQuad.toArray();
        shapes.context.currentGroup().add(shapes.createFace(front, true, pointIndex, 50.0f));
        // The side test runs on the other axis. It picks sideA when either quad's p0 has a larger
        // y than its p3 (horizontal) or a smaller x than its p1 (vertical), and sideB otherwise.
        long[] side = (this.isHorizontal()
                ? PointPacking.unpackY(endQuad.p0) > PointPacking.unpackY(endQuad.p3)
                || PointPacking.unpackY(startQuad.p0) > PointPacking.unpackY(startQuad.p3)
                : Float.intBitsToFloat((int)endQuad.p0) < Float.intBitsToFloat((int)endQuad.p1)
                || Float.intBitsToFloat((int)startQuad.p0) < Float.intBitsToFloat((int)startQuad.p1)) ? sideA : sideB;
        shapes.context.currentGroup().add(shapes.createFace(side, false, pointIndex, 25.0f));
        shapes.context.currentGroup().add(shapes.createFace(top, false, pointIndex, 100.0f));
    }

    @Override
    public final void render(CoordinateMapper mapper, RenderContext context) {
        // Every bar goes into one kind-6 group; once it is closed, the grid and overlay are drawn
        // after the bars.
        ShapeGroup group = context.createGroup(6);
        context.groupStack.push(group);
        if (this.config.getStackMode() != 1 && this.config.getStackMode() != 2) {
            // Non-stacked path for modes 0 and 3: the slot count is the series count, or 1 for 3D
            // mode 3. The origin is read before mapper.reset() and used as every bar's start.
            this.barWidth = mapper.computeBarWidth(this.config.isThreeD() && this.config.getStackMode() == 3 ? 1 : this.config.getSeries().size(), this.config.getGapWidth(), this.config.getOverlap());
            long origin = mapper.getOrigin();
            mapper.reset();
            for (int i = 0; i < this.config.getSeries().size(); ++i) {
                // Series are visited in the order getSeriesIndex gives, but i, not the looked-up
                // index, is passed on as the series index.
                int seriesIndex = this.config.getSeriesIndex(i);
                Series series = (Series)this.config.getSeries().get(seriesIndex);
                for (int j = 0; j < series.getPointCount(); ++j) {
                    DataValue category = series.getCategories().get(j);
                    DataValue value = series.getValues().get(j);
                    // In 2D an out-of-range value is dropped, so the bar collapses to
                    // origin-to-origin and only its label remains. In 3D a missing value skips the
                    // point entirely.
                    if (!this.config.isThreeD() && value != null && ChartUtils.isOutOfRange(this.config.getValueAxis(), value.getValue())) {
                        value = null;
                    }
                    if (this.config.isThreeD() && value == null) continue;
                    long end = origin;
                    if (category != null && value != null) {
                        end = mapper.toPoint(category.getValue(), value.getValue());
                    }
                    int count = this.config.getSeries().size();
                    if (this.config.isThreeD()) {
                        this.renderItem(count, j, i, origin, end, series, mapper, context);
                    } else {
                        this.renderItemSimple(count, j, origin, end, series, context);
                    }
                }
            }
        } else {
            // Stacked path: one slot per series in 2D, and a single slot in 3D. positiveEnds and
            // negativeEnds hold each category's running bar end, so positive and negative values
            // stack separately from the same baseline.
            int count = this.config.isThreeD() ? 1 : this.config.getSeriesCollection().getCount();
            this.barWidth = mapper.computeBarWidth(count, this.config.getGapWidth(), this.config.getOverlap());
            long[] positiveEnds = SeriesRenderer.filledValues(this.config, mapper);
            long[] negativeEnds = SeriesRenderer.filledValues(this.config, mapper);
            mapper.reset();
            for (int i = 0; i < this.config.getSeriesCollection().getCount(); ++i) {
                Series series = this.config.getSeriesCollection().getAt(i);
                for (int j = 0; j < series.getPointCount(); ++j) {
                    DataValue position = series.getPositions().get(j);
                    DataValue value = series.getValues().get(j);
                    DataValue source = series.getValues().getSource().getAt(j);
                    // A point is drawn only when its position and source value exist and the
                    // position is not below the category-axis minimum.
                    boolean visible = !DataValue.isEmpty(position) && !DataValue.isEmpty(source) && !(this.config.getCategoryAxis().getScale().getMinimum() > position.getValue());
                    if (!visible) continue;
                    // In 3D the value is capped at the value-axis maximum.
                    long end = this.config.isThreeD() ? mapper.toPoint(position.getValue(), Math.min(this.config.getValueAxis().getScale().getMaximum(), value.getValue())) : mapper.toPoint(position.getValue(), value.getValue());
                    long[] ends = value.getValue() < 0.0 ? negativeEnds : positiveEnds;
                    if (this.config.isThreeD()) {
                        this.renderItem(count, j, 0, ends[j], end, series, mapper, context);
                    } else {
                        this.renderItemSimple(count, j, ends[j], end, series, context);
                    }
                    // The next series in this category starts where this bar ended, on the stack
                    // for the same sign.
                    ends[j] = end;
                }
            }
        }
        context.popGroup();
        this.getGridRenderer().render(mapper, context);
        OverlayRenderer.render(this.config, mapper, context);
    }
}
