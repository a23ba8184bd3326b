/*
 * Routes a line or arrow between two layout nodes. readProps fills connProps from attributes, and
 * init fetches the model constraints, keeping the length constraint. computeRoute then builds one
 * candidate per pair of begin and end sites, keeps the shortest, may lower the length constraint
 * to it and turns it into geometry stored in route. render draws that stored route, so
 * computeRoute must run after startNode and endNode are set and before render. Node positions are
 * summed up to root by computeOffset, and applyOffset shifts frames by root's bounds.
 */
package app.chart;

import app.core.AttributeMap;
import app.core.ConnectorProps;
import app.core.FloatMath;
import app.core.Placement;
import app.core.StringMatcher;
import app.core.Strings;
import app.core.StyleBuilder;
import util.security.PointPacking;
import collect.Lists;
import java.util.ArrayList;
import points.PointMath;
import util.security.AxisScaling;
import util.security.PointScaling;
import util.security.UnitConverter;

/**
 * A SmartArt connector node: it routes a line or arrow between two layout nodes.
 */
public final class Connector extends LayoutElement
{
    public ConnectorProps connProps = new ConnectorProps(2);
    public ShapeContext shapeContext;
    public Constraint lengthConstraint;
    public LayoutNode startNode;
    public LayoutNode endNode;
    public StyleBuilder pathBuilder;
    public ConnectorGeometry route;

    public Connector(LayoutDefinition p)
    {
        super(p);
    }

    /**
     * Searches in three passes of falling strictness: name and type both match, then name only,
     * then type only. It returns null for a null type or an empty list. An id without text matches
     * every name, so the second pass then returns the first node whatever its type.
     */
    public static LayoutNode findNode(ModelNode parentType, String id, ArrayList<LayoutNode> nodes)
    {
        if (parentType == null) {
            return null;
        } else if (nodes.size() == 0) {
            return null;
        }

        for (LayoutNode node : nodes) {
            if ((!Strings.hasText(id) || StringMatcher.matches(node.name, id)) &&
                node.type == parentType) {
                return node;
            }
        }

        // Try to find node which has the same name.
        for (LayoutNode node : nodes) {
            if (!Strings.hasText(id) || StringMatcher.matches(node.name, id)) {
                return node;
            }
        }

        // Try to find node which is the same type.
        for (LayoutNode node : nodes) {
            // Reached only when id has text and no node name matches it.
            if (node.type == parentType) {
                return node;
            }
        }
        return null;
    }

    @Override public final void readProps(AttributeMap<String> attrs)
    {
        ConnectorProps props = connProps;
        // Each attribute is copied only when present, so absent ones keep the values
        // ConnectorProps already holds.
        if (attrs.indexOf("srcNode") >= 0) {
            props.srcNode = attrs.get("srcNode");
        }
        if (attrs.indexOf("dstNode") >= 0) {
            props.dstNode = attrs.get("dstNode");
        }
        if (attrs.indexOf("begSty") >= 0) {
            props.beginStyle = LayoutEnums.ARROW_STYLE.parse(attrs.get("begSty"), 1);
        }
        if (attrs.indexOf("endSty") >= 0) {
            props.endStyle = LayoutEnums.ARROW_STYLE.parse(attrs.get("endSty"), 1);
        }
        if (attrs.indexOf("dim") >= 0) {
            props.dim = LayoutEnums.DIMENSION.parse(attrs.get("dim"), 1);
        }
        if (attrs.indexOf("connRout") >= 0) {
            // The routing value parsed here selects the switch case in computeRoute, where only
            // values 0 to 3 are handled and any other value throws.
            props.routing = LayoutEnums.CONNECTOR_ROUTING.parse(attrs.get("connRout"), 3);
        }
        // The existing beginPoints and endPoints lists are passed in; computeRoute later iterates
        // them as site codes.
        ConnectorProps.readPoints(attrs, "begPts", props.beginPoints);
        ConnectorProps.readPoints(attrs, "endPts", (ArrayList) props.endPoints);
        props.extensions = ExtensionList.read(attrs);
    }

    @Override public final void render(RenderContext graphics)
    {
        DrawNode drawNode = null;
        // Without both endpoints there is nothing to connect, so nothing is drawn.
        if (startNode == null || endNode == null) {
            return;
        }

        // A missing route or one with zero frame width is not drawn. The frame handed to the node
        // is shifted by root's position through applyOffset.
        if (route != null && !FloatMath.isZero(route.frame.width)) {
            DrawNode dn = new DrawNode(0);
            dn.document = MathHelper.document;
            dn.geometry = route.shape;
            dn.setFrame(route.frame.copy());
            applyOffset(dn.getFrame());
            // The styler is built from both the connector props and the tag props, applied to the
            // node, and its built result goes to the renderer with the node.
            StyleBuilder styler =
                StyleBuilder.create(connProps, _tagProps);
            styler.apply(dn);
            MathHelper.renderer.add(dn, container, styler.build());
            drawNode = dn;
        }

        if (drawNode == null)
            return;

        // A shape context, when set, takes the drawn node. Any text box it then has gets its
        // anchor from the context's shape properties and the same root offset as the shape.
        ShapeContext shapeCtx = shapeContext;
        if (shapeCtx != null) {
            shapeCtx.attach(drawNode);
            if (drawNode.textBox != null) {
                drawNode.textBox.anchor = shapeCtx._spPr.anchorFor(shapeCtx.index);
                applyOffset(drawNode.textBox.getFrame());
            }
        }

        addShape(drawNode, graphics);
    }

    @Override public final void init()
    {
        super.init();
        // Only the result for 8 is kept, as lengthConstraint, the value that computeRoute compares
        // against and may lower.
        lengthConstraint = _model.constraint(8);
        _model.constraint(31);
        _model.constraint(3);
        _model.constraint(14);
        _model.constraint(4);
        _model.constraint(15);
        _model.constraint(5);
        _model.constraint(17);
        _model.constraint(62);
        _model.constraint(13);
    }

    /**
     * Both point lists must be non-empty, because candidate 0 is read without a check. The
     * geometry is a tag shape when the tag kind is not "conn". Otherwise routing decides: 0 gives
     * a bent polyline or an arc, 1 and 2 a pie or a circular arrow, and 3 an arc or a block arrow.
     */
    @Override public final void computeRoute()
    {
        Placement connStartPt;
        if (startNode == null || endNode == null)
            return;

        connStartPt = computeOffset(startNode);
        Placement connEndPt = computeOffset(endNode);

        ArrayList<RouteCandidate> _candidates;

        _candidates = new ArrayList<RouteCandidate>();
        for (int startSite : (ArrayList<Integer>) connProps.beginPoints) {
            for (int endSite : (ArrayList<Integer>) connProps.endPoints) {
                RouteCandidate newCandidate;
                // Site 7 on either end, or 0 on both, gives a direct route between the two
                // placements.
                if (startSite == 7 || endSite == 7 || (startSite == 0 && endSite == 0)) {
                    newCandidate = EffectUtils.directRoute(connStartPt, connEndPt);
                } else {
                    long bpt, ept;

                    // Site 0 on one end means that end uses the point on its node nearest to the
                    // other end's site point. The fixed site is computed first so that the nearest
                    // point can be measured from it.
                    if (startSite == 0) {
                        ept = EffectUtils.sitePoint(endSite, connEndPt);
                        bpt = EffectUtils.nearestPoint(connStartPt, ept);
                    } else {
                        bpt = EffectUtils.sitePoint(startSite, connStartPt);
                        if (endSite == 0)
                            ept = EffectUtils.nearestPoint(connEndPt, bpt);
                        else
                            ept = EffectUtils.sitePoint(endSite, connEndPt);
                    }

                    newCandidate = new RouteCandidate(bpt, ept, connStartPt, connEndPt);
                }

                _candidates.add(newCandidate);
            }
        }

        // Because of <=, ties go to the later candidate; for example, sizes 5, 3, 3 select the
        // third.
        RouteCandidate best = _candidates.get(0);
        for (RouteCandidate candidate : _candidates) {
            if (candidate.size <= best.size)
                best = candidate;
        }

        // Shrink the length constraint to the chosen route when it is unset or longer.
        _model.resolve();
        // The model is resolved first so the constraint value is current. NaN means the length is
        // unset. For example, a limit of 120 with a best size of 80 stores 80 and resolves again,
        // while a size of 150 leaves 120 unchanged.
        float lengthLimit = (float)Constraints.valueOf(lengthConstraint);
        if (FloatMath.isNaN(lengthLimit) || best.size < lengthLimit) {
            MathHelper.constraintStore.setValue(best.size, lengthConstraint);
            _model.resolve();
        }

        // The metrics are read after the final resolve, so they reflect any lowered length.
        ConnectorMetrics metrics = new ConnectorMetrics(_model);

        // Now, let's create the shape.
        ConnectorGeometry result = null;
        if (!"conn".equals(_tagProps.kind)) {
            // The tag shape is sized to the route frame, and its rotation is the tag frame's own
            // rotation plus the route frame's rotation.
            Frame locBox = ConnectorGeometry.computeFrame(
                best, metrics, metrics.lineWidth);
            Frame tagFrame = ShapeTags.frameFor(locBox.size(), _tagProps.frameSpec);
            tagFrame.rotation = new Angle(tagFrame.rotation.value + locBox.rotation.value);

            ShapeDefinition shape = ShapeTags.shapeFor(_tagProps);

            PresetGeometry geometry = new PresetGeometry(shape, tagFrame);
            result = new ConnectorGeometry(shape, tagFrame, geometry);
        } else {

            switch (connProps.routing) {
            case 0:
                ConnectorGeometry.PackedPath bentCurve = null;

                // Site pairs are tried in order until one passes both axis checks. The inner break
                // leaves only the inner loop, so the null test below is what ends the outer loop.
                for (int startSite : best.startSites) {
                    for (int endSite : best.endSites) {
                        if (!ConnectorGeometry.compareAxis(
                                best.start, startSite, best.end) ||
                            !ConnectorGeometry.compareAxis(
                                best.end, endSite, best.start))
                            continue;

                        // The low 32 bits of a packed point hold the float bits of x; y is read
                        // through PointPacking.unpackY.
                        float startX = Float.intBitsToFloat((int)best.start);
                        float endX = Float.intBitsToFloat((int)best.end);

                        // Aligned points are joined without bends.
                        if (FloatMath.nearlyEqual(startX, endX) ||
                            FloatMath.nearlyEqual(
                                PointPacking.unpackY(best.start),
                                PointPacking.unpackY(best.end))) {
                            bentCurve =
                                new ConnectorGeometry.PackedPath(
                                    best.start, best.end, new long[0]);
                            break;
                        }

                        // Opposite sites need 2 bent edges, any other pair needs one.
                        boolean oneLine;
                        // Sites 0 and 1 are opposites, as are 2 and 3. For example, start 0 with
                        // end 1 needs two bends, and start 0 with end 2 needs one. Any other site
                        // value throws.
                        switch (startSite) {
                        case 0: oneLine = endSite != 1; break;
                        case 1: oneLine = endSite != 0; break;
                        case 2: oneLine = endSite != 3; break;
                        case 3: oneLine = endSite != 2; break;
                        default: throw new IllegalStateException();
                        }

                        // For a horizontal-flip start, a single bend sits at the end's x and the
                        // start's y. Two bends share an x taken from AxisScaling of the end point
                        // with the start's x and factor 2, one at the start's y and one at the
                        // end's y.
                        if (ConnectorGeometry.isHorizontalFlip(startSite)) {
                            if (oneLine) {
                                bentCurve =
                                    new ConnectorGeometry.PackedPath(
                                        best.start, best.end, new long[] {
                                            PointPacking.pack(
                                                endX,
                                                PointPacking.unpackY(best.start)
                                            ),
                                        });
                            } else {
                                // Generate 2 bent lines.
                                bentCurve =
                                    new ConnectorGeometry.PackedPath(
                                        best.start, best.end, new long[] {
                                            PointPacking.pack(
                                                AxisScaling.scale(
                                                    (int)best.end,
                                                    startX,
                                                    2f),
                                                PointPacking.unpackY(best.start)
                                            ),
                                            PointPacking.pack(
                                                AxisScaling.scale(
                                                    (int)best.end,
                                                    startX,
                                                    2f),
                                                PointPacking.unpackY(best.end)
                                            ),
                                        });
                            }
                        } else {
                            // Otherwise a single bend sits at the start's x and the end's y. The
                            // two bend points come from PointScaling with the start's y and factor
                            // 2, one using the start's x and one using the end's x.
                            if (oneLine) {
                                bentCurve =
                                    new ConnectorGeometry.PackedPath(
                                        best.start, best.end, new long[] {
                                            PointPacking.pack(
                                                startX,
                                                PointPacking.unpackY(best.end)
                                            ),
                                        });
                            } else {
                                // Generate 2 bent lines.
                                bentCurve =
                                    new ConnectorGeometry.PackedPath(
                                        best.start, best.end, new long[] {
                                            PointScaling.scale(
                                                best.end,
                                                PointPacking.unpackY(
                                                    best.start),
                                                2f,
                                                startX),
                                            PointScaling.scale(
                                                best.end,
                                                PointPacking.unpackY(
                                                    best.start),
                                                2f,
                                                endX),
                                        });
                            }
                        }
                        break;
                    }

                    if (bentCurve != null)
                        break;
                }

                // If no bent curves can be created, use a arc to connect.
                if (bentCurve == null) {
                    // No site pair passed the axis checks, so an arc joins the route instead.
                    result = ConnectorGeometry.createArc(best, metrics);
                } else {
                    // The frame spans the start and end points only, converted to EMU, with x and
                    // y as the smaller coordinates and width and height as the differences.
                    Frame locBox = new Frame();
                    locBox.x = UnitConverter.toEmu(
                        Math.min(
                            Float.intBitsToFloat((int)bentCurve.startPoint),
                            Float.intBitsToFloat((int)bentCurve.endPoint)));
                    locBox.y = UnitConverter.toEmu(
                        Math.min(
                            PointPacking.unpackY(bentCurve.startPoint),
                            PointPacking.unpackY(bentCurve.endPoint)));
                    locBox.width = UnitConverter.toEmu(Math.max(
                        Float.intBitsToFloat((int)bentCurve.startPoint),
                        Float.intBitsToFloat((int)bentCurve.endPoint)))
                        - locBox.x;
                    locBox.height = UnitConverter.toEmu(Math.max(
                            PointPacking.unpackY(
                                bentCurve.startPoint),
                            PointPacking.unpackY(
                                bentCurve.endPoint)))
                        - locBox.y;
                    // Keep a minimal width and height for straight lines.
                    locBox.width = Math.max(91440.0, locBox.width);
                    locBox.height = Math.max(91440.0, locBox.height);

                    // Path
                    CustomGeometry shape = new CustomGeometry();
                    PathDef path = new PathDef();
                    shape.paths.add(path);

                    // Start point
                    PathPoint startPnt =
                        ConnectorGeometry.toLocalPoint(
                            bentCurve.startPoint, locBox);
                    MoveToSegment startTo = new MoveToSegment(startPnt);
                    Lists.add(path.commands, startTo);

                    // Control points
                    for (long controlPnt : bentCurve.controlPoints) {
                        PathPoint controlPt =
                            ConnectorGeometry.toLocalPoint(
                                controlPnt, locBox);
                        LineToSegment controlTo = new LineToSegment(controlPt);
                        Lists.add(path.commands, controlTo);
                    }

                    // End point
                    PathPoint endPt =
                        ConnectorGeometry.toLocalPoint(
                            bentCurve.endPoint, locBox);
                    LineToSegment endTo = new LineToSegment(endPt);
                    Lists.add(path.commands, endTo);

                    // Create origin.
                    float startX =
                        Float.intBitsToFloat((int)best.start);
                    // The placement origin uses the same AxisScaling and PointScaling calls as the
                    // two-bend cases, and the angle is left at its default.
                    float originX =
                        AxisScaling.scale(
                            (int)best.end,
                            startX,
                            2f);
                    float originY =
                        PointPacking.unpackY(best.start);
                    long origin =
                        PointScaling.scale(
                            best.end,
                            originY,
                            2f,
                            originX);

                    Angle angle =
                        new Angle();

                    RotatedPlacement placement = new RotatedPlacement(origin, angle);
                    result = new ConnectorGeometry(shape, locBox, placement);
                }
                break;
            case 1:
                // Plain props give a pie, otherwise a circular arrow. Case 2 passes true where
                // case 1 passes false.
                if (connProps.isPlain()) {
                    result = ConnectorGeometry.createPie(best, metrics, false);
                } else {
                    result = ConnectorGeometry.createCircularArrow(
                        best, metrics, false, connProps);
                }
                break;
            case 2:
                if (connProps.isPlain()) {
                    result = ConnectorGeometry.createPie(best, metrics, true);
                } else {
                    result = ConnectorGeometry.createCircularArrow(
                        best, metrics, true, connProps);
                }
                break;
            case 3:
                if (connProps.isPlain()) {
                    result = ConnectorGeometry.createArc(best, metrics);
                } else {
                    boolean leftArrowNeeded = connProps.hasLeft();
                    boolean rightArrowNeeded = connProps.hasRight();

                    // With no arrowheads, the shape is a rect at 0.6 of the line width; for
                    // example, a line width of 10 gives 6.
                    float baseWidth = !leftArrowNeeded && !rightArrowNeeded ?
                                      metrics.lineWidth * 0.6f : metrics.lineWidth;
                    Frame locBox = ConnectorGeometry.computeFrame(
                        best, metrics, baseWidth);

                    ShapeDefinition shape = null;
                    boolean blockArrow = false;
                    // Arrows on both sides select leftRightArrow, and an arrow on one side selects
                    // that side's preset.
                    if (rightArrowNeeded && leftArrowNeeded) {
                        shape = PresetShapes.create(
                            "leftRightArrow");
                        blockArrow = true;
                    } else if (rightArrowNeeded) {
                        shape = PresetShapes.create(
                            "rightArrow");
                        blockArrow = true;
                    } else if (leftArrowNeeded) {
                        shape = PresetShapes.create(
                            "leftArrow");
                        blockArrow = true;
                    } else {
                        shape = PresetShapes.create(
                            "rect");
                    }

                    // Setting a proper fixed arrowhead size.
                    if (blockArrow) {
                        // Only the arrow presets get the adj1 and adj2 guides; the rect gets none.
                        ConnectorGeometry.addGuide(
                            shape, "adj1", 60000.0);
                        ConnectorGeometry.addGuide(
                            shape, "adj2", 50000.0);
                    }

                    PresetGeometry geometry = new PresetGeometry(shape, locBox);
                    result = new ConnectorGeometry(
                        shape, locBox, geometry);
                }
                break;
            default:
                // Should never go here.
                throw new IllegalStateException("Unexpected connector routing.");
            }
        }
        // render draws whatever is stored here.
        route = result;

        if (shapeContext != null) {
            // The model is invalidated before the shape context takes the new path and refreshes.
            _model.invalidate();
            shapeContext._spPr = route.path;
            shapeContext.refresh();
        }
    }

    @Override public final void detach()
    {
        super.detach();
        // The base detach runs first, then the connector is removed from the registry.
        MathHelper.registry.unregister(this);
    }

    /**
     * Sums the offsets of the node and each ancestor below root, excluding root itself, so a node
     * equal to root yields 0. The x sum is built explicitly; for example, offsets with x 10 and 25
     * give 35. Root must be an ancestor, or the walk reaches a null parent and fails.
     */
    public final Placement computeOffset(LayoutNode node)
    {
        LayoutNode _node = node;
        long offset = 0;
        while (_node != root) {
            float x = Float.intBitsToFloat((int)offset);
            x += Float.intBitsToFloat((int)_node.offset);
            offset = PointMath.combine(
                _node.offset, PointPacking.unpackY(offset), x);
            _node = _node.parent;
        }

        return new Placement(offset, node.size);
    }

    public final void applyOffset(Frame defRect)
    {
        // Frames are kept in EMU, so the root bounds are converted before being added.
        Placement clientArea = root.getBounds();
        defRect.x += UnitConverter.toEmu(clientArea.x);
        defRect.y += UnitConverter.toEmu(clientArea.y);
    }
}
