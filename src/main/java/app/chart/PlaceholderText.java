package app.chart;

import app.core.RecordAtom;
import app.core.TextRecord;
import app.core.TextRun;

public final class PlaceholderText extends TextRecord
{
   public String text = "?";
   /**
    * The run captures the initial "?" once; later changes to text do not reach it, although
    * getLength reads text.
    */
   public TextRun textRun = new TextRun(this.text);

   public PlaceholderText() {
      super(7);
   }

   @Override
   public final int getLength() {
      return this.text.length();
   }

   @Override
   public final RecordAtom getAtom() {
      return this.textRun;
   }
}
