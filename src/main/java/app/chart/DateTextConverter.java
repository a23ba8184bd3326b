/*
 * Text converter of type 3 that renders a value as a date from a DateFormatInfo and an offset.
 */
package app.chart;

import app.core.DateFormatInfo;
import app.core.RegexPattern;

public final class DateTextConverter extends TextConverter
{
   public DateFormatInfo source;
   public int offset;
   /**
    * Each digit group may be empty, so "1.2.2000" matches and so does a bare "./".
    */
   public static RegexPattern DATE_PATTERN = new RegexPattern("\\d*[\\./]\\d*[\\./]\\d*", 66);

   public DateTextConverter(DateFormatInfo source) {
      this.source = source;
      this.offset = 0;
   }

   public DateTextConverter(DateFormatInfo source, int offset) {
      this.source = source;
      this.offset = offset;
   }

   @Override
   public final String convert(String value, int dateSystem, TextLookup ctx) {
      // The context lookup wins. DateFieldFormatter is used when ctx is null or the lookup yields
      // null.
      String result = ctx != null ? ctx.lookup(this.source.getValue(), value, this.offset) : null;
      return result != null ? result : DateFieldFormatter.format(value, this.source, dateSystem, this.offset);
   }

   @Override
   public final String describe() {
      return this.source.toString();
   }

   @Override
   public final int getType() {
      return 3;
   }
}
