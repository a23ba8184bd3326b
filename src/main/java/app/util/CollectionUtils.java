package app.util;

/**
 * Lookup and comparison helpers.
 */
public final class CollectionUtils {

    /** @return the relationship with that id, null if none has it */
    public static app.chart.Relationship findRelationship(java.util.List<app.chart.Relationship> entries, String id) {
        for (app.chart.Relationship relationship : entries) {
            if (relationship.id.equals(id)) {
                return relationship;
            }
        }
        return null;
    }

    /** The same as {@link Integer#compare}. */
    public static int compare(int a, int b) {
        return Integer.compare(a, b);
    }
}
