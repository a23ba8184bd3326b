/*
 * Container record that returns its child of class TextBody as text body.
 */
package app.chart;

public class GroupShape extends ContainerRecord
{
   public GroupShape() {
      super(61440);
   }

   public final TextBody getTextBody() {
      return (TextBody)this.findChild(TextBody.class);
   }
}
