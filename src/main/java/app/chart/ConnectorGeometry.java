/*
 * Builds connector geometry from packed start and end points: a straight line in a rotated frame,
 * an arc drawn with move-to and arc-to commands, or a preset circular arrow tuned through named
 * guides. computeFrame lays a frame along the segment, chooseArc builds two ArcGeometry candidates
 * with centers on opposite sides of the segment and picks one, and the create methods combine a
 * ShapeDefinition, a Frame and a placement or PresetGeometry into one ConnectorGeometry.
 */
package app.chart;

import app.core.ArrowFlags;
import app.core.MathUtils;
import app.core.NumberFormats;
import app.core.PathData;
import app.core.StringMatcher;
import util.security.PointPacking;
import collect.Lists;
import render.PointInterpolation;
import util.security.AxisScaling;
import util.security.AffineMath;
import util.security.PointScaling;
import util.security.NumberUtils;

public final class ConnectorGeometry
{
   public ShapeDefinition shape;
   public Frame frame;
   public PathData path;

   /**
    * The line crosses the vertical middle of an unrotated frame from x 0 to its width, and the
    * placement turns it by the segment angle around the frame center; the line width is used as
    * frame height.
    */
   public static ConnectorGeometry createArc(ArcBounds bounds, ArcParams p) {
      Frame f = computeFrame(bounds, p, p.lineWidth);
      ShapeDefinition shape = new ShapeDefinition();
      PathDef path = new PathDef();
      shape.paths.add(path);
      PathPoint point = new PathPoint(0.0D, f.height / 2.0D);
      Lists.add(path.commands, new MoveToSegment(point));
      point = new PathPoint(f.width, f.height / 2.0D);
      Lists.add(path.commands, new LineToSegment(point));
      RotatedPlacement placement = new RotatedPlacement(PointPacking.pack((float)(f.x + f.width / 2.0D) / 36000.0F, (float)(f.y + f.height / 2.0D) / 36000.0F), new Angle(NumberUtils.toAngleUnits(bounds.angle())));
      return new ConnectorGeometry(shape, f, placement);
   }

   /**
    * Packed points keep the X float bits in the low 32 bits, read with
    * Float.intBitsToFloat((int)p), and Y through PointPacking.unpackY.
    */
   public static Frame computeFrame(ArcBounds bounds, ArcParams params, float height) {
      float leftInset = params.leftInset;
      float topInset = params.topInset;
      float rightInset = params.rightInset;
      // Example: size 100 and leftInset 20 give halfSlack 40; with topInset and rightInset 5 both
      // offsets are 45 and length is 10, since length always equals leftInset minus topInset minus
      // rightInset.
      float halfSlack = (bounds.size - leftInset) / 2.0F;
      float startOffset = topInset + halfSlack;
      float endOffset = halfSlack + rightInset;
      long startPoint = PointInterpolation.interpolatePoint(bounds.start, bounds.end, startOffset);
      long endPoint = PointInterpolation.interpolatePoint(bounds.start, bounds.end, bounds.size - endOffset);
      float length = bounds.size - startOffset - endOffset;
      Frame frame = new Frame();
      // The frame is shifted left by half its length from an X reference that AxisScaling.scale
      // derives from both X values with factor 2.
      frame.x = NumberUtils.toPrecision(AxisScaling.scale((int)endPoint, Float.intBitsToFloat((int)startPoint), 2.0F) - length / 2.0F);
      float startY = PointPacking.unpackY(startPoint);
      // Vertically the frame is centered on the mean Y of the two points; Y values 10 and 30 with
      // height 4 give y 18.
      frame.y = NumberUtils.toPrecision((PointPacking.unpackY(endPoint) + startY) / 2.0F - height / 2.0F);
      frame.width = NumberUtils.toPrecision(length);
      frame.height = NumberUtils.toPrecision(height);
      frame.rotation = Angle.of(NumberUtils.toAngleUnits(bounds.angle()));
      return frame;
   }

   /**
    * Axis 0 tests first X greater, 1 first X smaller, 2 first Y greater, 3 first Y smaller; any
    * other axis throws IllegalStateException.
    */
   public static boolean compareAxis(long first, int axis, long second) {
      switch (axis) {
         case 0:
            return Float.intBitsToFloat((int)first) > Float.intBitsToFloat((int)second);
         case 1:
            return Float.intBitsToFloat((int)first) < Float.intBitsToFloat((int)second);
         case 2:
            return PointPacking.unpackY(first) > PointPacking.unpackY(second);
         case 3:
            return PointPacking.unpackY(first) < PointPacking.unpackY(second);
         default:
            throw new IllegalStateException();
      }
   }

   /**
    * True for axes 0 and 1, the X comparisons of compareAxis, false for the Y axes 2 and 3; other
    * values throw IllegalStateException.
    */
   public static boolean isHorizontalFlip(int axis) {
      switch (axis) {
         case 0:
         case 1:
            return true;
         case 2:
         case 3:
            return false;
         default:
            throw new IllegalStateException();
      }
   }

   public static ConnectorGeometry.ArcGeometry chooseArc(ArcBounds bounds, float angle, boolean clockwise) {
      // cwStart is true for a negative angle on a clockwise request or a positive one otherwise,
      // and becomes the clockwise flag of both candidates.
      boolean cwStart = !clockwise ? angle > 0.0F : angle < 0.0F;
      // The radius is the larger of bounds.size and the absolute angle, which keeps the square
      // root in ArcGeometry from going negative.
      ArcGeometry arc1 = new ArcGeometry(bounds, bounds.size < Math.abs(angle) ? Math.abs(angle) : bounds.size, true, cwStart);
      ArcGeometry arc2 = new ArcGeometry(bounds, bounds.size < Math.abs(angle) ? Math.abs(angle) : bounds.size, false, cwStart);
      // The comparison binds before ^, so this XORs clockwise, cwStart and whether arc1's
      // normalized sweep is below pi, then negates. Example: clockwise true and angle -1 give
      // cwStart true; a sweep below pi then makes the XOR true and arc2 is returned.
      boolean useFirst = !(clockwise ^ cwStart ^ MathUtils.normalizeAngle(arc1.endAngle - arc1.startAngle) < Math.PI);
      return useFirst ? arc1 : arc2;
   }

   public static ConnectorGeometry createPie(ArcBounds bounds, ArcParams params, boolean clockwise) {
      ArcGeometry arc = chooseArc(bounds, params.angle, clockwise);
      Frame frame = new Frame();
      // The frame is a square arc.radius wide centered on the arc center, while the arc-to radii
      // below are half that value.
      frame.x = NumberUtils.toPrecision(Float.intBitsToFloat((int)arc.center) - arc.radius / 2.0F);
      frame.y = NumberUtils.toPrecision(PointPacking.unpackY(arc.center) - arc.radius / 2.0F);
      frame.width = NumberUtils.toPrecision(arc.radius);
      frame.height = NumberUtils.toPrecision(arc.radius);
      ShapeDefinition shape = new ShapeDefinition();
      PathDef pathDef = new PathDef();
      shape.paths.add(pathDef);
      PathPoint start = new PathPoint(NumberUtils.toPrecision(Float.intBitsToFloat((int)bounds.start)) - frame.x, NumberUtils.toPrecision(PointPacking.unpackY(bounds.start)) - frame.y);
      Lists.add(pathDef.commands, new MoveToSegment(start));
      ArcToSegment arcTo = new ArcToSegment();
      arcTo.radiusX = new Distance(NumberUtils.toPrecision(arc.radius / 2.0D));
      arcTo.radiusY = new Distance(NumberUtils.toPrecision(arc.radius / 2.0D));
      arcTo.startAngle = new AngleAdj(NumberUtils.toAngleUnits(arc.startAngle));
      double arcAngle = MathUtils.normalizeAngle(arc.endAngle - arc.startAngle);
      // A counterclockwise arc subtracts a full turn so the swing is negative; a normalized sweep
      // of 1.0 becomes about -5.283.
      if (!arc.clockwise) {
         arcAngle -= 2.0D * Math.PI;
      }

      arcTo.swingAngle = new AngleAdj(NumberUtils.toAngleUnits(arcAngle));
      Lists.add(pathDef.commands, arcTo);
      long center = arc.center;
      // The path and the arc's angles are already in place, so the placement does not turn.
      RotatedPlacement placement = new RotatedPlacement(center, new Angle());
      return new ConnectorGeometry(shape, frame, placement);
   }

   /**
    * Without arrows the preset is blockArc; otherwise leftRightCircularArrow, leftCircularArrow or
    * circularArrow, chosen by the arrows set and by arc.clockwise.
    */
   public static ConnectorGeometry createCircularArrow(ArcBounds bounds, ArcParams params, boolean clockwise, ArrowFlags arrow) {
      ArcGeometry arc = chooseArc(bounds, params.angle, clockwise);
      String presetId;
      double startAngle;
      double endAngle;
      if (!arrow.hasLeft() && !arrow.hasRight()) {
         // Example: radius 100 and line width 10 give size 103, and adj3 becomes 10 / 103 * 0.6
         // scaled by 100000, about 5825.
         float size = arc.radius + 0.3F * params.lineWidth;
         Frame frame = new Frame();
         frame.x = NumberUtils.toPrecision(Float.intBitsToFloat((int)arc.center) - size / 2.0F);
         frame.y = NumberUtils.toPrecision(PointPacking.unpackY(arc.center) - size / 2.0F);
         frame.width = NumberUtils.toPrecision(size);
         frame.height = NumberUtils.toPrecision(size);
         presetId = "blockArc";
         ShapeDefinition blockShape = PresetShapes.create(presetId);
         // adj1 and adj2 take the start and end angles in the order set by arc.clockwise; both are
         // converted with toAngleUnits, adj1 inside addAngleGuide and adj2 here.
         double guideAngle = arc.clockwise ? arc.startAngle : arc.endAngle;
         addAngleGuide(blockShape, "adj1", guideAngle);
         guideAngle = NumberUtils.toAngleUnits(arc.clockwise ? arc.endAngle : arc.startAngle);
         addGuide(blockShape, "adj2", guideAngle);
         float lineWidth = params.lineWidth;
         addScaledGuide(blockShape, "adj3", lineWidth / size * 0.6F);
         PresetGeometry geometry = new PresetGeometry(blockShape, frame);
         return new ConnectorGeometry(blockShape, frame, geometry);
      } else {
         float size = arc.radius + params.offset;
         float lineExtra = 0.3F * params.lineWidth;
         float totalSize = size + lineExtra;
         // params.chord must not exceed arc.radius in magnitude, or Math.asin yields NaN and every
         // guide built from arcLike carries it.
         double arcLike = Math.asin(params.chord / arc.radius) * 2.0D;
         Frame frame = new Frame();
         frame.x = NumberUtils.toPrecision(Float.intBitsToFloat((int)arc.center) - totalSize / 2.0F);
         frame.y = NumberUtils.toPrecision(PointPacking.unpackY(arc.center) - totalSize / 2.0F);
         frame.width = NumberUtils.toPrecision(totalSize);
         frame.height = NumberUtils.toPrecision(totalSize);
         presetId = "leftRightCircularArrow";
         // With both arrows the widening or narrowing by arcLike follows the clockwise argument,
         // not arc.clockwise.
         if (arrow.hasLeft() && arrow.hasRight()) {
            startAngle = arc.clockwise ? arc.startAngle : arc.endAngle;
            endAngle = arc.clockwise ? arc.endAngle : arc.startAngle;
            if (clockwise) {
               startAngle -= arcLike;
               endAngle += arcLike;
            } else {
               startAngle += arcLike;
               endAngle -= arcLike;
            }
         } else if (arrow.hasLeft()) {
            if (arc.clockwise) {
               startAngle = arc.endAngle;
               endAngle = arc.startAngle + arcLike;
               presetId = "leftCircularArrow";
            } else {
               startAngle = arc.endAngle;
               endAngle = arc.startAngle - arcLike;
               presetId = "circularArrow";
            }
         } else if (!arc.clockwise) {
            startAngle = arc.startAngle;
            endAngle = arc.endAngle + arcLike;
            presetId = "leftCircularArrow";
         } else {
            startAngle = arc.startAngle;
            endAngle = arc.endAngle - arcLike;
            presetId = "circularArrow";
         }

         startAngle = MathUtils.normalizeAngle(startAngle);
         endAngle = MathUtils.normalizeAngle(endAngle);
         ShapeDefinition shape = PresetShapes.create(presetId);
         addScaledGuide(shape, "adj1", params.lineWidth / totalSize * 0.6F);
         addGuide(shape, "adj2", NumberUtils.toAngleUnits(arcLike));
         addGuide(shape, "adj3", NumberUtils.toAngleUnits(endAngle));
         addGuide(shape, "adj4", NumberUtils.toAngleUnits(startAngle));
         float offset = params.offset;
         addScaledGuide(shape, "adj5", AffineMath.affine(params.lineWidth, 0.3F, offset, 1.0F / totalSize));
         PresetGeometry geometry = new PresetGeometry(shape, frame);
         return new ConnectorGeometry(shape, frame, geometry);
      }
   }

   /**
    * Each coordinate is rounded with toPrecision before the frame origin is subtracted, matching
    * the start point computed in createPie.
    */
   public static PathPoint toLocalPoint(long point, Frame frame) {
      return new PathPoint(NumberUtils.toPrecision(Float.intBitsToFloat((int)point)) - frame.x, NumberUtils.toPrecision(PointPacking.unpackY(point)) - frame.y);
   }

   /**
    * The formula is "val " followed by the value as formatted by NumberFormats, and the guide is
    * appended to the shape's guide entries.
    */
   public static void addGuide(ShapeDefinition shape, String name, double value) {
      GuideList guides = shape.guides;
      String formula = StringMatcher.format("val {0}", NumberFormats.format(value));
      Guide guide = guides.factory.createGuide(formula, name, false);
      Lists.add(guides.entries, guide);
   }

   /**
    * Example: a ratio of 0.25 is written as the value 25000.
    */
   public static void addScaledGuide(ShapeDefinition shape, String name, double ratio) {
      addGuide(shape, name, ratio * 100000.0);
   }

   public static void addAngleGuide(ShapeDefinition shape, String name, double angle) {
      addGuide(shape, name, NumberUtils.toAngleUnits(angle));
   }

   public ConnectorGeometry(ShapeDefinition shape, Frame frame, PathData path) {
      this.shape = shape;
      this.frame = frame;
      this.path = path;
   }

   public static final class ArcGeometry
   {
      public float radius = 0.0F;
      public long center = 0L;
      public double startAngle;
      public double endAngle;
      public boolean clockwise;

      /**
       * The two candidates from chooseArc differ only in leftCenter, which offsets the center from
       * mid at the segment angle plus or minus pi/2.
       */
      public ArcGeometry(ArcBounds bounds, float radius, boolean leftCenter, boolean clockwise) {
         this.radius = radius;
         this.clockwise = clockwise;
         float x = Float.intBitsToFloat((int)bounds.start);
         float x2 = AxisScaling.scale((int)bounds.end, x, 2.0F);
         float y = PointPacking.unpackY(bounds.start);
         long mid = PointScaling.scale(bounds.end, y, 2.0F, x2);
         float dist = bounds.size;
         // With radius 5 and size 3 this is sqrt(25 - 9) / 2 = 2; when radius equals size it is 0
         // and the center is mid itself.
         double halfChord = Math.sqrt(radius * radius - dist * dist) / 2.0D;
         double centralAngle = (leftCenter ? 1.0D : -1.0D) * (Math.PI / 2D) + bounds.angle();
         float cx = (float)(halfChord * Math.cos(centralAngle));
         float cy = (float)(halfChord * Math.sin(centralAngle));
         this.center = PointPacking.pack(Float.intBitsToFloat((int)mid) + cx, PointPacking.unpackY(mid) + cy);
         this.startAngle = MathUtils.normalizeAngle(Math.atan2(PointPacking.unpackY(bounds.start) - PointPacking.unpackY(this.center), Float.intBitsToFloat((int)bounds.start) - Float.intBitsToFloat((int)this.center)));
         this.endAngle = MathUtils.normalizeAngle(Math.atan2(PointPacking.unpackY(bounds.end) - PointPacking.unpackY(this.center), Float.intBitsToFloat((int)bounds.end) - Float.intBitsToFloat((int)this.center)));
      }
   }

   public static final class PackedPath
   {
      public PackedPath(long start, long end, long... path) {
         this.startPoint = 0L;
         this.endPoint = 0L;
         this.startPoint = start;
         this.endPoint = end;
         this.controlPoints = path;
      }

      public long startPoint;
      public long endPoint;
      public long[] controlPoints;
   }
}
