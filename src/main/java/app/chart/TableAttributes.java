/*
 * Holds the set of table attribute names and a helper that writes up to two length attributes into
 * an AttributeMap.
 */
package app.chart;

import app.core.ChunkNameSet;
import app.core.MathUtils;
import util.security.NumberUtils;

public final class TableAttributes
{
   public static final ChunkNameSet NAMES = new ChunkNameSet(new String[]{"break-before", "break-after", "align", "width", "rel-width", "writing-mode", "background-color", "may-break-between-rows", "keep-with-next", "page-number", "shadow", "border-model", "display", "min-row-height", "row-height", "keep-together", "use-optimal-row-height", "glyph-orientation-vertical", "vertical-align", "wrap-option", "border-line-width", "border-line-width-bottom", "border-line-width-left", "border-line-width-right", "border-line-width-top", "cell-protect", "decimal-places", "diagonal-bl-tr", "diagonal-bl-tr-widths", "diagonal-tl-br", "diagonal-tl-br-widths", "direction", "print-content", "repeat-content", "rotation-align", "rotation-angle", "shrink-to-fit", "text-align-source", "column-width", "rel-column-width", "use-optimal-column-width"});

   /**
    * The two writes are independent: a null value skips key1, and value2 goes under key2 only when
    * MathUtils.isValid accepts it, so a call can write zero, one or both keys.
    */
   public static void putLengthAttribute(AttributeMap attrs, LengthValue value, int key1, double value2, int key2) {
      if (value != null) {
         attrs.put(key1, LengthValue.convert(value, 0.0D, false));
      }
      if (MathUtils.isValid(value2)) {
         attrs.put(key2, NumberUtils.toLengthValue(value2));
      }
   }
}
