/*
 * Selector with a fixed zero specificity whose text is the wrapped NameSelector formatted with
 * "*". It matches an element when the wrapped selector has no name or StringMatcher accepts that
 * name against the element's tag name.
 */
package app.chart;

import app.core.StringMatcher;

public final class AnyNameSelector extends Selector
{
   public static Specificity DEFAULT_SPECIFICITY = new Specificity(0, 0, 0);
   public NameSelector selector;

   @Override
   public final String getName() {
      return "any";
   }

   @Override
   public final String toText() {
      return this.selector.format("*", null);
   }

   @Override
   public final Specificity getSpecificity() {
      return DEFAULT_SPECIFICITY;
   }

   @Override
   public final boolean matches(XmlElement elem, int specificity) {
      NameSelector selector = this.selector;
      String tagName = elem.getTagName();
      String expected = selector.name;
      // A null name matches every element, and the specificity argument is not used.
      return expected == null ? true : StringMatcher.matches(expected, tagName);
   }

   public AnyNameSelector(NameSelector selector) {
      this.selector = selector;
   }
}
