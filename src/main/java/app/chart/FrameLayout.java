/*
 * Lays out one frame into a ShapeGroup: layoutContent prepares a RootLayout from the frame's inner
 * bounds, configures the part layouts of every pair node and lays the root out, then, for an
 * expanded frame, measures plain children and may move the frame's bounds before any of their
 * layouts is kept. Sub layouts are cached in subLayouts through getOrCreateSubLayout, share the
 * largest margins, and are laid out in child order together with their labels and connectors. Each
 * push onto context.stack is matched by a context.pop. availableBounds reads the margins, so the
 * border is drawn only after they are collected.
 */
package app.chart;

import common.CollectionUtils;
import app.core.CurveSegment;
import app.core.MathUtils;
import app.core.PathData;
import app.core.Placement;
import app.core.Shape;
import app.core.ShapeGroup;
import app.core.ShapeWrapper;
import app.core.Matrix;
import app.geom.PointMeasures;
import java.util.HashMap;
import java.util.Map;
import util.security.PointPacking;

public final class FrameLayout {
    /**
     * Inner area derived from origin and the frame padding in the constructor; layoutContent may
     * replace it when a plain child has to move, and its x and y become the final translation of
     * the frame group.
     */
    public Placement bounds;
    public Placement origin;
    /**
     * Largest margin on each side reported by any sub layout; layoutContent only raises these
     * values, and availableBounds subtracts them from bounds.
     */
    public float marginLeft;
    public float marginTop;
    public float marginRight;
    public float marginBottom;

    /**
     * Keyed by keyOf, so every non-pair node has its own entry.
     */
    public HashMap<Long, SubLayout> subLayouts = new HashMap<>();

    public FrameHost parent;
    public RenderContext context;
    public LayoutFrame node;

    /**
     * The frame node comes from the host, and bounds is computed from the origin, the node padding
     * and the passed context before that context is stored in the field.
     */
    public FrameLayout(FrameHost parent, RenderContext context,
            Placement origin) {
        this.parent = parent;
        node = parent.frame;
        this.origin = origin;
        bounds = LayoutUtils.innerBounds(origin, node.padding, context);
        this.context = context;
    }

    /**
     * Returns the frame's group, already added to the context's current group and translated to
     * bounds.x, bounds.y; the group stays pushed on context.stack while everything below draws
     * into it and is popped just before returning.
     */
    public final ShapeGroup layoutContent() {
        ShapeGroup layout = new ShapeGroup();

        context.current().add(layout);
        context.stack.push(layout);

        Placement rootBounds = bounds;
        // An expanded frame outside an embedding keeps the inner x, y and width but takes the full
        // origin height; otherwise only a frame with a header changes the root bounds, passing the
        // negated header height, computed from the inner width and height, to Placement.inset.
        if (node.isExpanded() && parent.embedding == null) {
            rootBounds = new Placement(rootBounds.x, rootBounds.y, rootBounds.width,
                    origin.height);
        } else if (node.hasHeader()) {
            rootBounds = Placement.inset(
                    rootBounds, 0, -ScriptLayout.headerHeight(rootBounds.width, rootBounds.height));
        }
        RootLayout root = new RootLayout(rootBounds, context);
        root.prepare();

        // Attach every pair node to its part layouts; the baseline is computed
        // from the first pair node and shared by all of them.
        boolean fit = false;
        Placement baseline = (Placement.EMPTY);
        // Ends up holding the first nonzero maxCount over the pair nodes, so a leading pair node
        // whose rungs all count 0 does not fix the value.
        int firstMaxCount = 0;
        for (Node t : root.tree().nodes) {
            if (t.isPair()) {
                PairNode pair = (PairNode) t;

                pair.first().attach(t);
                pair.second().attach(t);

                // If computeBaseline returns an empty placement, the next pair node computes it
                // again, so the shared value comes from the first pair node that yields a
                // non-empty one.
                if ((baseline).isEmpty()) {
                    baseline = root.tree().computeBaseline(t,
                            root.bounds,
                            root.context,
                            pair.second().isAligned());
                }
                pair.second().baseline = baseline;

                // The largest count over all rungs of this node.
                int maxCount = 0;
                for (Rung l : t.rows()) {
                    int nL = l.count();
                    // A bounded, non-empty first end whose head and the second span's head are
                    // both leaves replaces l.count() with one more than the lower head level, e.g.
                    // levels 2 and 4 give 3.
                    if (l.firstEnd().isBounded() && !l.firstEnd().isEmpty() &&
                        l.firstEnd().head().isLeaf() &&
                        !l.secondSpan().isEmpty() &&
                        l.secondSpan().head().isLeaf()) {
                        nL = Math.min(l.firstEnd().head().level, l.secondSpan().head().level) + 1;
                    }
                    maxCount = Math.max(maxCount, nL);
                }
                if (firstMaxCount == 0) {
                    firstMaxCount = maxCount;
                }

                // fit turns true at the first pair node whose first part is scalable and neither
                // aligned nor justified, and never turns false again; root.finish receives it.
                boolean noAlignedParts = (!fit && !pair.first().isAligned() &&
                        !pair.first().isJustified() &&
                        pair.first().isScalable());

                if (noAlignedParts) {
                    fit = true;
                }

                for (Rung l : t.rows()) {
                    if (l.isActive()) {
                        // Enforce the depth limit.
                        int rungLimit = firstMaxCount;
                        // This block runs when the first end has elements or the first part has no
                        // split limit yet; otherwise the first part's limits stay untouched and
                        // only the second part is updated below. An existing limit is changed only
                        // for a rung with no splits or a forced rung.
                        if (!l.firstEnd().isEmpty() || !pair.first().splits().hasLimit()) {
                            // Clamp both spans to the depth of the first part.
                            RootLayout.clampDepth(l.firstSpan(), pair.first());
                            RootLayout.clampDepth(l.firstEnd(),
                                    pair.first());

                            // Justified parts use the first pair node's limit,
                            // all others this node's own limit.
                            if (pair.first().isJustified()) {
                                if (firstMaxCount == 0) {
                                    // With no nonzero count from any pair node so far, a justified
                                    // part uses the second span's last index plus one, e.g. 5 when
                                    // the last index is 4.
                                    rungLimit =
                                            l.secondSpan().elements().lastIndex() + 1;
                                }
                            } else {
                                rungLimit = maxCount;
                            }
                            // Switch a scalable part with a single-element span to linear layout.
                            if (pair.first().isScalable() && !pair.first().splits().hasLimit() && !l.firstEnd().isEmpty()
                                    && !l.firstEnd().isBounded() && l.firstEnd().length() == 1) {
                                pair.first().linearizer = new Linearizer(pair.first());
                                PartLayout first = pair.first();
                                // Measured width and height are truncated to int and raised to at
                                // least 1, e.g. a width of 0.6 gives 1, so requirePositive
                                // receives at least 1; they are stored under property keys 25 and
                                // 28, and key 26 is set to false.
                                int columns = Math.max(1, (int) pair.first().measuredWidth());
                                CollectionUtils.requirePositive(columns, "value");
                                first.properties.put(25, columns);
                                first.properties.put(26, Boolean.FALSE);
                                PartLayout firstAgain = pair.first();
                                int rows = Math.max(1, (int) pair.first().measuredHeight());
                                CollectionUtils.requirePositive(rows, "value");
                                firstAgain.properties.put(28, rows);
                            }

                            // Enforce either a split-only limit, or a combined limit.
                            if (!pair.first().splits().hasLimit() || l.splitCount == 0 || l.isForced())
                                pair.first().splits().setLimit(l.firstSpan(),
                                    l.firstLimit, rungLimit);
                        }

                        // For an owner without exactly one layout child, or for a detached rung,
                        // the second part's limit is the rung's own count instead of the value
                        // chosen above.
                        if (t.owner.layoutChildren().size() != 1 || l.detached)
                            rungLimit = l.count();
                        pair.second().splits().setLimit(l.secondSpan(), l.secondLimit,
                                rungLimit);

                        // Copy a fixed depth of the second part onto its depth elements.
                        if (pair.second().depth().isFixed()) {
                            for (int i = 0; i < l.count(); ++i) {
                                SpanElement element = l.secondSpan().elements().get(i);
                                // Elements of another type become null before the cast, so the
                                // cast itself cannot throw; the fixed depth is written only to
                                // elements that SpanElement.isAbsent does not reject.
                                if (!DepthElement.class.isInstance(element))
                                    element = null;
                                DepthElement rsl = (DepthElement) element;
                                if (!SpanElement.isAbsent(rsl))
                                    rsl.depth = pair
                                            .second().depth().value();
                            }
                        }

                        // Update both layouts with the visible exponents.
                        for (Exponent inv : l.exponents) {
                            // Each visible exponent limits the first part on its base span and the
                            // second part on its target span, each to that span's element count
                            // and with a null limit object.
                            if (!inv.isVisible()) continue;
                            pair.first().splits().setLimit(inv.base(),
                                    null,
                                    inv.base().elements().count());
                            SplitLimits secondLimits = pair.second().splits();
                            // A missing target is resolved first, because the target span and its
                            // element count are both read for the second part's limit.
                            if (inv.target == null)
                                inv.resolve();
                            Span target = inv.target;
                            if (target == null)
                                inv.resolve();
                            secondLimits.setLimit(target,
                                    null,
                                    inv.target.elements().count());
                        }
                    }
                }

                // reset runs after every limit for this node has been set, so it acts on those
                // limits instead of being overwritten by them.
                if (t.resetsSplits()) {
                    pair.first().splits().reset();
                    pair.second().splits().reset();
                }

                pair.second().collapsed = t.isCollapsed();
                // A collapsed node is never marked collapsible; named and superscripted are OR-ed
                // in, so this loop only ever sets them and never clears them.
                pair.second().collapsible = t.isCollapsible() && !t
                        .isCollapsed();
                pair.second().named |= t.isNamed();

                pair.second().superscripted |= t.isSuperscript();
            }
        }

        // The root is frozen only around layout and finish, and finish receives the fit flag and
        // the baseline found above.
        root.setFrozen(true);
        root.layout();
        root.finish(fit, baseline);
        root.setFrozen(false);

        // Layout all of the pieces in the correct order (always).
        if (node.isExpanded()) {
            // Named, group, split and script children are skipped here; they get their layouts
            // later through getOrCreateSubLayout.
            for (Node t : node.children) {
                // Only plain nodes are laid out here.
                if (t.isNamed() || t.isGroup() ||
                        t.isSplit() || t.isSuperscript() ||
                        t.isSubscript())
                    continue;

                // Initialize a tree layout.
                PlainLayout gl = new PlainLayout(parent, t, context,
                        bounds, node.isExpanded());
                gl.initialize();

                gl.prepareLayout();

                // Lay it out.
                Placement newBounds = Placement.EMPTY;
                // A pinned stack leaves newBounds empty, so the bounds stay unchanged.
                if (gl.content.stack.pinned == null) {
                    double rotation = gl.body.format().text()
                            .rotation().degrees();

                    // The extents come back as packed longs whose low 32 bits hold float bits,
                    // which the (int) cast keeps and Float.intBitsToFloat reads; bb gives base and
                    // tb gives top.
                    long bb = gl.metrics
                            .extent(true, gl.orientation);
                    long tb = gl.metrics
                            .extent(false, gl.orientation);
                    float baseW = gl.metrics.minWidth(Float.intBitsToFloat((int)bb));
                    float base = Float.intBitsToFloat((int)bb);
                    float top = Float.intBitsToFloat((int)tb);
                    boolean numberAtLeft = gl.label.isVisible() &&
                            gl.label.isNumbered() &&
                            gl.label.position() == 1;
                    // Zero for an empty label; otherwise 17145, plus the number size and the label
                    // offset when the label is visible, numbered and at position 1, e.g. just
                    // 17145 for a label at another position.
                    float offset = (!gl.label.isEmpty()) ?
                            (numberAtLeft ?
                                    Float.intBitsToFloat((int) gl.numberSize()) +
                                            gl.label.offset()
                                    : 0) + 17145 : 0;

                    // The minimum offset to prevent collisions with the base sub/superscripts.
                    float minOffset = gl.body.isVertical() ?
                            Math.max(0, base * ((rotation < 0) ? 1 : 0.5f) -
                                    gl.bracketWidth() / 2) :
                            base * ((rotation < 0) ? 1 : 0.5f);

                    // Max it with the minOffset or we get some squashed radicals.
                    offset = Math.max(offset, minOffset);

                    // keepsX holds when the content stack has more than one entry and the label is
                    // at position 2; it fixes bounds.x as the lower bound when moving and makes
                    // the room on the right always computed.
                    boolean keepsX =
                            gl.content.stack.entries.size() > 1 &&
                            gl.label.position() == 2;

                    // Room needed to the right of the tree.
                    float right;
                    if (!keepsX &&
                            (gl.body.isEmpty() || gl.body.isCompact())) {
                        right = 0;
                    } else {
                        if (gl.body.isVertical()) {
                            // A vertical body turned by about 90 degrees either way needs no room
                            // on the right.
                            if (MathUtils.approxEquals(
                                    Math.abs(rotation), 90)) {
                                right = 0;
                            } else if (gl.body.segments().count() == gl.body.segments().items().length) {
                                if (MathUtils.isPositive(
                                        rotation) && gl.metrics.isAbove()) {
                                    // Keep the effective width inside the container.
                                    float effY = Math.max(gl.bounds.x, offset);
                                    // effY comes from bounds.x and offset, and effW is cut so that
                                    // effY plus effW stays within the area size, e.g. 50 and 300
                                    // against an area of 320 leave a width of 270.
                                    float effW = gl.bounds.width;
                                    if (effW + effY > Float.intBitsToFloat((int)gl.area.size))
                                        effW = Float.intBitsToFloat((int)gl.area.size) - effY;

                                    right = Math.max(0,
                                            (effW / gl.body.segments().scale() - top) * -0.4818f + 54700);
                                } else if (!(rotation < 0)) {
                                    right = 0;
                                } else {
                                    // For negative rotation, f is the area size per segment and sa
                                    // the cosine of the normalized rotation after turning degrees
                                    // into radians; the result is floored at 0.
                                    float f = Float.intBitsToFloat((int)gl.area.size) / gl.body.segments().count();
                                    float sa = (float)Math.cos(MathUtils.normalizeDegrees(rotation) * 0.017453292519943295);
                                    right = Math.max(0,
                                            LayoutUtils.measure(gl.body.format(), gl.area) * sa * 1.5f - f * 0.5f
                                                    + 50800);
                                }
                            } else {
                                right = PlainLayout
                                        .turnedHeight(top, rotation);
                            }
                        } else {
                            right = PlainLayout
                                    .turnedHeight(top, rotation);
                        }

                        // Leave room for a number placed on the right.
                        if (!gl.label.isEmpty() && gl.label.position() == 2 &&
                                gl.label.isNumbered()) {
                            // A numbered label on the right widens right to at least the label
                            // offset plus the number size plus 17145.
                            float offInner = Float.intBitsToFloat((int) gl.numberSize()) + 17145;
                            right = Math.max(right, gl.label.offset() + offInner);
                        }
                    }

                    // Bounds move unless offset is already left of bounds.x and the right edge
                    // plus right fits the area size; e.g. offset 30, bounds.x 40, right edge 200,
                    // right 50 and area 300 keep the bounds.
                    if (!(offset < gl.bounds.x && gl.bounds.right() + right < Float.intBitsToFloat((int)gl.area.size))) {
                        // Move the tree right by the larger of the required offsets.
                        float min = (keepsX ? gl.bounds.x :
                                Math.min(Float.intBitsToFloat((int)gl.area.size)
                                                - right - gl.bounds.width,
                                        gl.bounds.x));
                        // Without keepsX the lower bound is the x that puts the room on the right
                        // flush with the area edge, capped at bounds.x; the offset used is the
                        // largest of that bound, baseW and offset.
                        offset = Math.max(
                                Math.max(min, baseW),
                                offset);

                        // Readjust the width to account for the new offset.
                        float adjWidth = (((offset) + gl.bounds.width + right > Float.intBitsToFloat((int)gl.area.size)) ?
                                (Float.intBitsToFloat((int)gl.area.size) - right - offset) :
                                gl.bounds.width);

                        newBounds = new Placement(offset,
                                gl.bounds.y, adjWidth, gl.bounds.height);
                    }
                }

                if (!newBounds.isEmpty()) {
                    // The bounds changed: drop the sub layouts made so far.
                    subLayouts.clear();
                    // Later children are measured against the new bounds; this child is not
                    // stored, so getOrCreateSubLayout builds a fresh layout for it with the new
                    // bounds if it is asked for one.
                    bounds = newBounds;
                    continue;
                }
                // Storing under keyOf lets getOrCreateSubLayout return this prepared layout
                // instead of building a new one.
                subLayouts.put(keyOf(t), gl);
            }
        }

        // Create sub layouts for the layout children and collect their margins.
        for (Node n : node.layoutChildren()) {
            // Sub layouts first created here use bounds as they stand after the plain-child pass.
            SubLayout rl = getOrCreateSubLayout(n);

            // Keep the largest margins so that the content is laid out consistently.
            marginLeft = Math.max(marginLeft, rl.leftMargin());
            marginTop = Math.max(marginTop, rl.topMargin());
            marginRight = Math.max(marginRight, rl.rightMargin());
            marginBottom = Math.max(marginBottom, rl.bottomMargin());
        }

        // Apply the common margins to every sub layout.
        for (Map.Entry<Long, SubLayout> e : subLayouts.entrySet()) {
            // The loop covers every cached entry, not only the layout children just visited, so
            // all cached layouts share one set of margins.
            SubLayout rl = e.getValue();
            rl.setMargins(marginLeft, marginTop,
                    marginRight, marginBottom);
        }

        // Pick the frame style and draw the frame border around the available bounds.
        FrameStyle frameStyle;
        // Each style object is created lazily on the shared RenderStyle the first time it is
        // needed and reused by later calls that see the same style.
        if (node.children.size() == 1 &&
                node.firstChild().isGroup()) {
            RenderStyle style = context.style;
            if (style.singleNodeFrame == null)
                style.singleNodeFrame = new SingleNodeFrameStyle(style.config);
            frameStyle = style.singleNodeFrame;
        } else if (parent.embedding != null) {
            RenderStyle style = context.style;
            if (style.embeddedFrame == null)
                style.embeddedFrame = new EmbeddedFrameStyle(style.config);
            frameStyle = style.embeddedFrame;
        } else {
            RenderStyle style = context.style;
            if (style.defaultFrame == null)
                style.defaultFrame = new DefaultFrameStyle(style.config);
            frameStyle = style.defaultFrame;
        }

        // The border uses availableBounds, so it has to come after the margins are collected; an
        // embedded frame draws it at 0,0 with the full bounds size.
        ShapeWrapper border = ShapeWrapper.ofRect(
                availableBounds());
        LayoutUtils.applyBorder(border, node.border(), null,
                frameStyle, 1);
        context.current().add(border);

        // Lay out each child's sub frame and its label.
        if (node.layoutChildren().size() > 0) {
            // Runs only when there are layout children, but visits every child in node.children,
            // creating any sub layout still missing; beforeLayout, layout and afterLayout then run
            // in that order for each child.
            for (Node n : node.children) {
                // Retrieve the frame for the child.
                SubLayout rl = getOrCreateSubLayout(
                            n);

                // Do pre-tasks for sub layouts.
                rl.beforeLayout();

                rl.layout();

                // The first child whose placement is non-empty fixes placementBounds, which later
                // clips the masked layers; a context that already holds placement bounds keeps
                // them.
                if (context.placementBounds.isEmpty())
                    context.placementBounds = rl
                            .placement();

                if (!n.hidesLabel()) {
                    // Create the label renderer at the sub layout's anchor.
                    Label label = n
                            .label;
                    label.renderer = new LabelRenderer(
                            context, label.text,
                            rl.anchor());

                    // Push the label layer and draw the label.
                    ShapeGroup labelLayer = context
                            .layer(15);
                    // The label draws into layer 15, which is pushed only for the draw and popped
                    // right after it.
                    context.stack.push(labelLayer);

                    label.draw(rl, context);
                    context.pop();

                    // Route the label's connectors.
                    for (LeaderLine l : label.connectors) {
                        // Connectors whose target setting under key 13 is false are skipped.
                        if (!(boolean) l.target.settings
                                .get(13))
                            continue;
                        // Also skipped are targets with no markers, caps or, for type 15, fill,
                        // and targets not always drawn unless the connector is both forced and
                        // visible.
                        if (((!l.target.hasStartMarker() &&
                                !l.target.hasEndMarker() &&
                                !l.target.hasStartCap() &&
                                !l.target.hasEndCap() &&
                                !l.target.hasMidMarker() &&
                                !(l.type == 15 && l.target.hasFill()))) ||
                                (!l.target.isAlwaysDrawn() &&
                                        (!(l.isForced()) ||
                                                !l.visible)))
                            continue;

                        // Tolerance taken from the scale of the owner's context.
                        float tolerance = l.owner.context.style
                                .scale;

                        float t = l.labelBounds.y;
                        float b = l.labelBounds.bottom();
                        float l_ = l.labelBounds.x;
                        float r = l.labelBounds.right();

                        // Unless the node anchors to its edges, only the label's
                        // center is used.
                        if (!((Node) l.owner.node)
                                .anchorsToEdges()) {
                            // E.g. label bounds at x 10, y 20 with width 40 and height 30 collapse
                            // to the point 30, 35.
                            t += l.labelBounds.height / 2;
                            l_ += l.labelBounds.width / 2;
                            b = t;
                            r = l_;
                        }

                        Placement bnds = (l.targetBounds);

                        // True when the target bounds, grown by tolerance on each side, overlap the
                        // label rectangle or its center. Overlapping connectors are skipped unless
                        // forced.
                        boolean connect = bnds
                                .bottom() +
                                tolerance > t &&
                                bnds.y
                                        - tolerance < b &&
                                bnds.right() +
                                        tolerance > l_
                                &&
                                bnds.x - tolerance < r;

                        if (connect && !l.isForced()) continue;

                        // update runs before start, end, angle and the curve points are read for
                        // routing.
                        l.update();

                        // Script connectors are checked against their curve
                        // before the path is written.
                        if (l.type == 7 ||
                                l.type == 8 ||
                                l.type == 9 ||
                                l.type == 12) {
                            // Type 9 starts from the label grown by half the
                            // connector length.
                            boolean grown = l.type == 9;

                            // th is half the distance from start to end, e.g. 10 for a connector
                            // 20 long.
                            float th = (PointMeasures.distance(l.start,
                                    l.end)) / 2;

                            Placement position = (grown ?
                                    Placement.inset(l.labelBounds,
                                            -th, -th) :
                                    l.labelBounds);

                            CurveSegment bs =
                                    new CurveSegment(position,
                                            0.0, (l
                                                    .angle()));
                            // Packed points keep x as float bits in the low 32 bits, read with
                            // Float.intBitsToFloat, and y through PointPacking.unpackY; route
                            // returns such points, and point[1] is the one compared below.
                            long pathElemPos = (bs.startPoint());
                            long[] point = FieldWriter
                                    .route(pathElemPos, l);

                            if (grown) {
                                // Skip the connector if the curve hits a corner of the target.
                                float len = PointMeasures.distance(bs.endPoint(), l.start);
                                long[] corners = PointMeasures.corners(l.targetBounds);
                                long center = PointMeasures.center(l.labelBounds);
                                float halfW = l.labelBounds.width / 2;
                                float halfH = l.labelBounds.height / 2;

                                // Each of the four target corners is tested against the label
                                // center, the curve ends and the label half size; any single hit
                                // drops the connector.
                                boolean hitsCorner = HitTest.hits(
                                        corners[0], center, l.curveStart, l.curveEnd, halfW, halfH, len)
                                        || HitTest.hits(corners[1],
                                                center, l.curveStart, l.curveEnd,
                                                halfW, halfH, len)
                                        || HitTest.hits(corners[2],
                                                center, l.curveStart, l.curveEnd,
                                                halfW, halfH, len)
                                        || HitTest.hits(corners[3],
                                                center, l.curveStart, l.curveEnd,
                                                halfW, halfH, len);
                                if (hitsCorner) continue;
                            } else {
                                // Skip the connector if it bends by more than 90 degrees.
                                long h = point[1];
                                // curveHeading points from the curve start to its end, and
                                // routeHeading from the second route point back to the curve
                                // start; e.g. headings of 0 and 100 degrees differ by 100, so the
                                // connector is skipped.
                                double curveHeading = Math.atan2(
                                        (PointPacking
                                                .unpackY(bs
                                                        .endPoint())
                                                - PointPacking
                                                .unpackY(
                                                        pathElemPos)),
                                        ((Float.intBitsToFloat((int)bs.endPoint()) -
                                                Float
                                                        .intBitsToFloat((int)
                                                                pathElemPos))));
                                double routeHeading = Math.atan2(
                                        (PointPacking
                                                .unpackY((pathElemPos)) -
                                                PointPacking
                                                        .unpackY(h)),
                                        ((Float.intBitsToFloat((int)pathElemPos) -
                                                Float.intBitsToFloat((int)h))));
                                // Converts radians to degrees. The difference is wrapped into
                                // -180..180, so headings just either side of 180 degrees are close.
                                if (Math.abs(Math.IEEEremainder(curveHeading - routeHeading, 2 * Math.PI)) * 57.29577951308232 > 90)
                                    continue;
                            }
                            // Only script connectors that pass their check get a path from the
                            // computed route; other types are routed from their anchor.
                            FieldWriter.writePath(
                                    l, point);
                        } else {
                             FieldWriter.writePath(l,
                                FieldWriter
                                        .route(l
                                                .anchor,
                                                l));
                        }
                    }

                    // Add the fills of all connectors to layer 21.
                    for (LeaderLine l : label.connectors) {
                        // Fills are added for every connector of the label, including those
                        // skipped above, and update runs again first; a null fill or a missing
                        // layer 21 is skipped.
                        l.update();
                        Shape fillLayer = l.owner.context
                                .layer(21);

                        if (!(l.fill == null || fillLayer == null))
                            fillLayer.add(l.fill);
                    }
                }

                // Do post-tasks for sub layouts.
                rl.afterLayout();

            }
        }

        // Non-empty layers are added in ascending index order to a group that is pushed on the
        // stack and popped once they are all in.
        ShapeGroup layerGroup = new ShapeGroup();
        context.current().add(layerGroup);
        context.stack.push(layerGroup);

        // Add every non-empty layer to the new group.
        for (int i = 0; i < context.layers
                .length; i++) {
            ShapeGroup p = context.layers[i];
            if (p == null || p.size() <= 0)
                continue;

            // Determine if this is a type of path that needs a mask.
            boolean mask = (i == 14 || i == 1 ||
                    i == 2 || i == 24 ||
                    i == 8 || i == 4 || i == 5 ||
                    i == 6 || i == 7 ||
                    i == 17 || i == 18 || i == 19);

            // Set the mask on the path if we need one.
            if (mask && !context.placementBounds.isEmpty())
                p.clip = (PathData
                        .fromRect(context.placementBounds));

            // Each non-empty layer is added whether or not it got a clip; a clip needs
            // placementBounds to have been set by a child above.
            context.current().add(p);
        }
        context.pop();

        // Translate the whole frame to the origin of its bounds.
        layout.transform = (new Matrix());
        // The translation uses bounds after any move made in the expanded pass, and the next pop
        // removes the frame group pushed at the start.
        layout.transform.setTranslation(bounds.x, bounds.y);

        context.pop();

        return layout;
    }

    /**
     * Non-pair nodes get -1 less their index among their frame's children. Pair nodes put the
     * first id in the high 32 bits and add the second, e.g. ids 1 and 2 give 4294967298.
     */
    public static long keyOf(Node node) {
        // E.g. the child at index 2 of its owner gets -3; a node missing from its owner's
        // children, where indexOf gives -1, gets 0.
        if (!(node.isPair()))
            return -1 - node.owner.children.indexOf(node);
        PairNode pair = (PairNode) node;
        // The first id is widened to long before the shift, so its bits land in the upper half
        // instead of wrapping as an int shift would.
        return (((long)pair.first().id()) << 32) + pair.second().id();
    }

    /**
     * Returns the cached layout for the node's key or builds one, testing group, split, script and
     * named before falling back to plain; initialize runs once, before caching, so this method
     * never initializes a cached layout again.
     */
    public final SubLayout getOrCreateSubLayout(Node node) {
        long key = keyOf(node);
        SubLayout l = (SubLayout) CollectionUtils.getOrNull(subLayouts, key);
        if (l != null)
            return l;

        // A split node is cast to PairNode, so split nodes have to be pair nodes; a group layout
        // receives the host instead of the node.
        if (node.isGroup())
            l = new GroupLayout(parent, context, bounds, this.node.isExpanded());
        else if (node.isSplit())
            l = new SplitLayout((PairNode) node, context, bounds, this.node.isExpanded());
        else if (node.isSuperscript() || node.isSubscript())
            l = new ScriptLayout(parent,
                    node, context, bounds, this.node.isExpanded());
        else if (node.isNamed())
            l = new NamedLayout(parent, node, context, bounds, this.node.isExpanded());
        else
            l = new PlainLayout(parent, node, context, bounds, this.node.isExpanded());

        l.initialize();
        subLayouts.put(key, l);
        return l;
    }

    /**
     * An embedded frame uses its full size from 0,0; otherwise the margins are cut from each side
     * and sizes floor at 0, e.g. width 100 with margins 10 and 15 gives 75, and margins of 60 and
     * 60 give 0.
     */
    public final Placement availableBounds() {
        return (parent.embedding != null) ?
                new Placement(0, 0,
                        bounds.width,
                        bounds.height) :
                new Placement(marginLeft,
                        marginTop,
                        Math.max(bounds.width
                                - (marginLeft + marginRight), 0),
                        Math.max(bounds.height
                                - (marginTop + marginBottom), 0));
    }
}
