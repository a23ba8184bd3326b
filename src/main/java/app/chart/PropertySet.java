package app.chart;

import java.util.Arrays;

/**
 * Property values by integer key, kept in key order.
 */
public class PropertySet {
    private int[] keys = new int[0];
    private Object[] values = new Object[0];

    public int getCount() {
        return keys.length;
    }

    public int keyAt(int index) {
        return keys[index];
    }

    /** @return the value set here for the key, null if none is */
    public Object get(int key) {
        int i = Arrays.binarySearch(keys, key);
        return i < 0 ? null : values[i];
    }

    public void set(int key, Object value) {
        int i = Arrays.binarySearch(keys, key);
        if (i >= 0) {
            values[i] = value;
            return;
        }
        i = -i - 1;
        int n = keys.length;
        keys = Arrays.copyOf(keys, n + 1);
        values = Arrays.copyOf(values, n + 1);
        System.arraycopy(keys, i, keys, i + 1, n - i);
        System.arraycopy(values, i, values, i + 1, n - i);
        keys[i] = key;
        values[i] = value;
    }

    public void removeAt(int index) {
        int n = keys.length - 1;
        System.arraycopy(keys, index + 1, keys, index, n - index);
        System.arraycopy(values, index + 1, values, index, n - index);
        keys = Arrays.copyOf(keys, n);
        values = Arrays.copyOf(values, n);
    }

    /** Removes the values of the keys from first to last. */
    void removeRange(int first, int last) {
        for (int i = getCount() - 1; i >= 0; i--) {
            if (keys[i] >= first && keys[i] <= last) {
                removeAt(i);
            }
        }
    }
}
