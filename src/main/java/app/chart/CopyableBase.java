/*
 * Copies chart items through Object.clone. copy and duplicate both clone this object, and a
 * CloneNotSupportedException becomes an IllegalStateException.
 */
package app.chart;

public abstract class CopyableBase extends ChartItem
{
    public String description = "";
    public String title = "";
    public boolean enabled;

    @Override public final ChartItem copy()
    {
        try {
            return (CopyableBase)clone();
        } catch (CloneNotSupportedException ex) {
            throw new IllegalStateException(ex);
        }
    }

    @Override public final Object duplicate()
    {
        try {
            return clone();
        } catch (CloneNotSupportedException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
