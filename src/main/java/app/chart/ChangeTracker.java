package app.chart;

import java.util.ArrayList;

/**
 * Records the changes of an edit in order: each as the object before and after, whether it was
 * added, and what goes with it.
 */
public class ChangeTracker {
    public final ArrayList<Object[]> changes = new ArrayList<>();

    public void record(Object before, Object after, boolean added, Object data) {
        changes.add(new Object[]{before, after, added, data});
    }

    /** A change listener that records into a tracker. */
    public static class Listener implements ChangeListener {
        public final ChangeTracker recorder;

        public Listener(ChangeTracker recorder) {
            this.recorder = recorder;
        }
    }
}
