package app.chart;

import java.util.ArrayList;

/**
 * An Escher container record: a record type and the child records it holds.
 */
public class ContainerRecord {
    public final int recordType;
    public final ArrayList<Object> children = new ArrayList<>();

    public ContainerRecord(int recordType) {
        this.recordType = recordType;
    }

    /** @return the first child of the type, null when there is none */
    public Object findChild(Class<?> type) {
        for (Object child : children) {
            if (type.isInstance(child)) {
                return child;
            }
        }
        return null;
    }
}
