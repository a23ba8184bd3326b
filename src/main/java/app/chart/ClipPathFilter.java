/*
 * Streams subpaths through, copies the ones it keeps into its own PathBuffer, then sorts them with
 * OriginComparator and writes them through ItemWriter in finish. start must run first: it creates
 * that buffer and records whether every subpath, and every outer contour, of the incoming buffer
 * is visible, which beginSubpath reads.
 */
package app.chart;

import java.util.Collections;
import app.core.OriginComparator;
import app.core.PathBuffer;
import app.core.PathList;
import app.core.PdfGraphicsWriter;
import app.core.Plane;
import app.core.Segment;
import app.core.Subpath;
import app.core.Vector3;
import processing.ItemWriter;
import processing.PathOperation;

public final class ClipPathFilter extends PathOperation
{
   public Plane plane;
   public Vector3 origin;
   /**
    * Mode 1 selects the origin-direction test in isVisible; any other value selects the plane
    * intersection test.
    */
   public int mode;
   public PathBuffer pathBuffer;
   public boolean clipping;
   /**
    * Copy of the subpath in progress, or null while a dropped subpath streams, so onPoint,
    * onSegment and endSubpath skip it.
    */
   public Subpath currentPath;
   public boolean allInside;
   public boolean allOuterInside;

   public ClipPathFilter(boolean clipping, Plane plane, Vector3 origin, int mode) {
      super(1);
      this.clipping = clipping;
      this.plane = plane;
      plane.normalize();
      this.origin = origin;
      this.mode = mode;
   }

   @Override
   public final void finish() {
      PathList items = this.pathBuffer;
      Vector3 origin = this.origin;
      if (items.items.size() != 0) {
         OriginComparator comparator = new OriginComparator(origin);
         Collections.sort(items.items, comparator);
         PdfGraphicsWriter writer = this.output;
         ItemWriter itemWriter = new ItemWriter(1);
         itemWriter.writeItems(writer, items.items);
         items.items.clear();
         itemWriter.writeEnd(writer, items.items);
      }
   }

   @Override
   public final void start(PathBuffer buffer) {
      this.pathBuffer = new PathBuffer();
      this.allInside = true;
      this.allOuterInside = true;
      // The loop stops at the first subpath that is not visible, leaving allInside false; an empty
      // buffer leaves it true.
      for (int i = 0; i < buffer.toArray().length && this.allInside; ++i) {
         this.allInside = this.isVisible(buffer.toArray()[i]);
      }

      for (int i = 0; i < buffer.outerContours.toArray(new Subpath[0]).length && this.allOuterInside; ++i) {
         this.allOuterInside = this.isVisible(buffer.outerContours.toArray(new Subpath[0])[i]);
      }

   }

   @Override
   public final void beginSubpath(Subpath subpath) {
      if (this.clipping) {
         boolean keep = false;
         if (subpath.size() != 0 && subpath.get(0).size() != 0) {
            // When clipping, kind 5 is kept only if not all subpaths are visible, kind 6 only if
            // not all outer contours are, and any other kind only if the subpath itself is not
            // visible; a subpath with no segments or an empty first segment is dropped.
            keep = subpath.kind != 5 ? (subpath.kind != 6 ? !this.isVisible(subpath) : !this.allOuterInside) : !this.allInside;
         }

         if (!keep) {
            this.currentPath = null;
            return;
         }
      }

      this.currentPath = new Subpath(subpath.plane, subpath.kind, subpath.param1, subpath.param2, subpath.param3);
   }

   public final boolean isVisible(Subpath subpath) {
      boolean isVisible;
      if (this.mode == 1) {
         Vector3 origin = this.origin;
         Vector3 point = subpath.get(0).get(0);
         double x = point.x - origin.x;
         double y = point.y - origin.y;
         double z = point.z - origin.z;
         double len = Math.sqrt(x * x + y * y + z * z);

         if (len != 1.0D) {
            if (len == 0.0D) {
               x = 0.0D;
               y = 0.0D;
               z = 0.0D;
            } else {
               x /= len;
               y /= len;
               z /= len;
            }
         }

         Plane normal = subpath.plane;
         double dotProduct = x * normal.x + y * normal.y + z * normal.z;
         // Visible means the unit direction from the origin to the first point lies on the
         // normal's side: direction (0.6, 0, 0.8) against normal (0, 0, 1) gives 0.8, so visible;
         // a zero dot product, including a zero-length direction, is not.
         isVisible = (int)Math.signum(dotProduct) > 0;
      } else {
         isVisible = subpath.plane.intersects(this.plane);
      }

      return isVisible;
   }

   @Override
   public final void onPoint(Vector3 point) {
      if (this.currentPath != null) {
         // Points go into the last segment, so onSegment must run before the first onPoint of a
         // kept subpath; onSegment starts an empty segment rather than copying the incoming one.
         Segment segment = this.currentPath.get(this.currentPath.size() - 1);
         segment.addPoint(point);
      }
   }

   @Override
   public final void onSegment(Segment segment) {
      if (this.currentPath != null) {
         this.currentPath.add(new Segment());
      }
   }

   @Override
   public final void endSubpath(Subpath subpath) {
      if (this.currentPath != null) {
         this.pathBuffer.addContour(this.currentPath);
      }
   }
}
