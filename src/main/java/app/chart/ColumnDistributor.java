/*
 * Spreads the leftover vertical space of a page region evenly between groups of column items.
 * layout chooses which column parts to handle and calls initParts, which sets the shared fields
 * pageParts, singleColumn and pageRegion, then distributeColumns, which reads them.
 * distributeColumns splits the items into groups at offsets that no floating region covers and
 * measures the space left under the content. It then moves group k, and the floating regions tied
 * to it, by k times the spacing.
 */
package app.chart;

import drawing.Box;

import java.util.ArrayList;

import util.ListUtils;

public final class ColumnDistributor extends PageLayoutPass {

  /**
   * True when only one part is distributed; a floating item then joins the current group instead
   * of opening one.
   */
  public boolean singleColumn;

  /**
   * Set by initParts; its y is the origin subtracted from floating region positions in the later
   * checks.
   */
  public Box pageRegion;

  /**
   * Parts handled by the current pass; the first fixes the start of pageRegion and the last its
   * second bound.
   */
  public ArrayList<ColumnPart> pageParts;

  /**
   * For the body part, each column container is distributed on its own with a one-element part
   * list; any other current part distributes the inherited columns list as one set.
   */
  @Override
  public final void layout() {
      if ((ColumnPart) this.page.currentPart == this.page.getBodyPart()) {
          for (ColumnPart next : ((ColumnPart) this.page.currentPart).getColumns()) {
              if (isColumnContainer(next)) {
                  ArrayList<ColumnPart> arrayList = new ArrayList<>();
                  arrayList.add(next);
                  initParts(arrayList);
                  distributeColumns();
              }
          }
          return;
      }
      initParts(columns);
      distributeColumns();
  }

  /**
   * Must run before distributeColumns, which reads all three fields set here; the list must not be
   * empty, since its last element is read by index.
   */
  public final void initParts(ArrayList<ColumnPart> arrayList) {
      this.pageParts = arrayList;
      ColumnPart last = arrayList.get(arrayList.size() - 1);
      this.singleColumn = this.pageParts.size() == 1;
      // The region starts from the first part and takes the last part's offset less its bottom
      // inset as its second argument.
      this.pageRegion = regionOf(this.pageParts.get(0), last.getOffset() - getBottomInset(last));
  }

  public ColumnDistributor(LayoutPage page) {
      super(page);
  }

  public final void distributeColumns() {
      // Only regions crossing pageRegion get a RegionShift, recorded with pageRegion.y as the
      // origin that the grouping checks subtract from their frame positions.
      ColumnGroups columnGroups = new ColumnGroups(1);
      ArrayList shiftList = new ArrayList<>();
      for (FloatingRegion region : regions) {
          if (this.pageRegion.intersects(region.getOuterFrame(true).box)) {
              shiftList.add(new RegionShift(region, this.pageRegion.y));
          }
      }
      columnGroups.shifts = shiftList;
      columnGroups.groups = new ArrayList<>();

      // Lowest bottom of the regions that cross the left or right edge of the page region.
      int lowestBottom = -1;
      // The comparisons are strict, so a region whose side lies exactly on a page region edge does
      // not count; with no counted region lowestBottom stays -1 and any offset of zero or more may
      // close a group.
      for (FloatingRegion region : regions) {
          Box box = region.getFrame().box;
          boolean coversStart = box.x < this.pageRegion.x && this.pageRegion.x < box.getRight();
          boolean coversEnd = box.x < this.pageRegion.getRight() && this.pageRegion.getRight() < box.getRight();
          if (!coversStart && !coversEnd) {
              continue;
          }
          lowestBottom = Math.max(region.getFrame().getBottom() - this.pageRegion.y, lowestBottom);
      }

      ArrayList arrayList = new ArrayList<>();
      for (ColumnPart part : this.pageParts) {
          ListUtils.addAll(arrayList, part.getItems(null, null));
          // Leading and trailing blocks are collected only when not compact, after the part's own
          // items.
          if (!isCompact()) {
              LeadingBlock leading = part.leading;
              if (leading != null) {
                  arrayList.add(leading);
              }
              TrailingBlock trailing = part.trailing;
              if (trailing != null) {
                  arrayList.add(trailing);
              }
          }
      }

      // groupIndex counts closed groups; once it equals the group count, the next non-floating
      // item opens a new group and groupTop keeps that item's top.
      int groupIndex = 0;
      int groupTop = 0;
      ArrayList group = null;
      for (LayoutItem item : (ArrayList<LayoutItem>) arrayList) {
          if (ImageUtils.getSkipFlag(item) != 0) {
              continue;
          }

          int floating = (this.singleColumn && item instanceof FloatingItem) ? 1 : 0;

          int startsGroup = (columnGroups.groups.size() == groupIndex && floating == 0) ? 1 : 0;
          if (startsGroup != 0) {
              group = new ArrayList<>();
              ListUtils.add(columnGroups.groups, group);
              groupTop = item.getTop();
          }

          ListUtils.add(group, item);
          ItemContainer container = item.getContainer();
          // Items at the same level as their container, items in a split flow container, and row
          // items inside row items with options enabled join the group but never close it.
          if (container != null && (item.getLevel() == container.getLevel()
                  || container instanceof FlowContainer && ((FlowContainer) container).isSplit())
                  || item.getOptions().isEnabled() && container instanceof RowItem && item instanceof RowItem) {
              continue;
          }

          // Example: with lowestBottom 300, an item at offset 250 cannot close its group, while
          // one at 400 can unless a shifted region spans 400 vertically.
          int offset = columnOffset(item);
          if (offset >= lowestBottom) {
              boolean covered = false;
              for (RegionShift e : (ArrayList<RegionShift>) (ArrayList) columnGroups.shifts) {
                  if (e.region.getFrame().box.y - e.origin < offset && offset < e.region.getFrame().getBottom() - e.origin) {
                      covered = true;
                  }
                  // A region not yet tied to a group that starts above this offset and ends below
                  // groupTop overlaps the current group and is tied to it.
                  if ((e.groupIndex == Integer.MIN_VALUE) && e.region.getFrame().box.y - e.origin < offset
                          && groupTop < e.region.getFrame().getBottom() - e.origin) {
                      e.groupIndex = groupIndex;
                  }
              }
              // Closing the group here makes the next counted item start a new one.
              if (covered == false && !(item instanceof FloatingItem)) {
                  groupIndex++;
              }
          }
      }
      // With a single group there is nothing to spread, and this also keeps the divisor below from
      // being zero.
      if (columnGroups.groups.size() <= 1) {
          return;
      }
      int available = this.pageRegion.height;
      LayoutItem lastAnchor = findLastColumnPart();
      // When the last anchor has no next item, the anchor of the part that contains it is used as
      // the end point; a parent outside pageParts throws.
      LayoutItem next = lastAnchor.getNextItem();
      if (next == null) {
          ColumnPart parentPart = lastAnchor.getParent();
          int indexOf = this.pageParts.indexOf(parentPart);
          if (indexOf == -1) {
              throw new IllegalStateException("The part does not belong to the page columns.");
          }
          next = this.pageParts.get(indexOf).anchor;
      }
      LayoutItem lastItem = lastBetween(lastAnchor, next);
      // Example: a height of 1000 with content ending at 700 and 4 groups gives 300 / 3 = 100;
      // integer division drops any remainder.
      int spacing = (available - Math.max(lastItem == null ? 0 : columnOffset(lastItem), getContentBottom(this.pageRegion) - this.pageRegion.y)) / (columnGroups.groups.size() - 1);
      // No room left, or overflowing content, leaves every position unchanged.
      if (spacing <= 0) {
          return;
      }
      for (RegionShift shift : (ArrayList<RegionShift>) (ArrayList) columnGroups.shifts) {
          // A region tied to no group stays where it is.
          if (shift.groupIndex == Integer.MIN_VALUE) continue;
          FloatingRegion region = shift.region;
          // A region moves with its group: one tied to group 2 with spacing 100 gets a shift of
          // 200, after invalidate is called.
          int offset = shift.groupIndex * spacing;
          region.invalidate();
          region.shift = offset;
      }
      // Group k moves by k times the spacing, so the first group stays put and the last moves by
      // (groups - 1) times it; every grouped item must be a MovableItem.
      for (int k = 0; k < columnGroups.groups.size(); k++) {
          ArrayList groupItems = (ArrayList) columnGroups.groups.get(k);
          int offset = k * spacing;
          for (LayoutItem item : (ArrayList<LayoutItem>) groupItems) {
              ((MovableItem) item).moveBy(offset);
          }
      }
  }

  /**
   * Adds the item's offset to its parent's top measured from the first part's top, so items in
   * every part share one origin.
   */
  public final int columnOffset(LayoutItem item) {
      return (item.getParent().getTop() - this.pageParts.get(0).top) + item.getOffset();
  }

  /**
   * Returns the anchor of the last non-empty part, or null when all parts are empty.
   */
  public final LayoutItem findLastColumnPart() {
      for (int i = this.pageParts.size() - 1; i >= 0; i--) {
          if (!this.pageParts.get(i).isEmpty()) {
              return this.pageParts.get(i).anchor;
          }
      }
      return null;
  }
}
