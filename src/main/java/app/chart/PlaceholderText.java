/*
 * Text record whose text defaults to "?" and whose single TextAtom is reused, refreshed from text
 * on each getAtom call.
 */
package app.chart;

import app.core.RecordAtom;
import app.core.TextRecord;
import app.core.TextAtom;

public final class PlaceholderText extends TextRecord
{
   public String text = "?";
   public TextAtom textRun = new TextAtom(this.text);

   public PlaceholderText() {
      super(7);
   }

   @Override
   public final int getLength() {
      return this.text.length();
   }

   @Override
   public final RecordAtom getAtom() {
      this.textRun.text = this.text;
      return this.textRun;
   }
}
