package app.chart;

public class StyleSet implements StyleComponent, Cloneable {
  public int kind;
  public int sub;
  public int rank;
  public int depth;
  public int order;

  public StyleEntryList entries = new StyleEntryList(8);
  public StyleEntryList markers = new StyleEntryList(8);

  /**
   * The copy.
   *
   * @return the copy
   */
  @Override
  public StyleComponent copy() {
    try {
      // The clone is given its own copies of both lists instead of the references it would share
      // with the original.
      final StyleSet ret = (StyleSet)clone();
      ret.entries = entries.copy();
      ret.markers = markers.copy();
      return ret;
    }
    catch (CloneNotSupportedException ex) {
      throw new IllegalStateException(ex);
    }
  }

  /**
   * Returns a value indicating whether this instance is empty.
   *
   * @return {@code true} if this instance is empty; otherwise, {@code false}.
   */
  @Override
  public boolean isEmpty() { return false; }

  /**
   * Returns a value that represents the hash code for this instance.
   */
  @Override
  public int hashCode() {
    // Multiplies by 397 and XORs each field and entry in turn, so order matters and overflow wraps
    // silently. Reordering the steps changes every hash value.
    int ret = kind;
    ret = ret * 397 ^ sub;
    ret = ret * 397 ^ rank;
    ret = ret * 397 ^ depth;
    ret = ret * 397 ^ order;

    for (StyleEntry entry : entries) {
      ret = ret * 397 ^ entry.hashCode();
    }

    for (StyleEntry entry : markers) {
      ret = ret * 397 ^ entry.hashCode();
    }

    return ret;
  }
}
