/*
 * Sorts a list by z-order and breaks ties by each item's position before sorting, taken from a
 * snapshot copy of the list.
 */
package app.chart;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import app.util.CollectionUtils;

public final class ZOrderComparator<T extends ZOrdered> implements Comparator {

    public ArrayList<ZOrdered> items;

    /**
     * Copies the list first so tie-breaks use the original positions: A(z 2), B(z 1), C(z 2) sort
     * to B, A, C.
     */
    public static <T extends ZOrdered> void sortByZOrder(ArrayList<T> list) {
        ArrayList<ZOrdered> sortedList = new ArrayList<>();
        for (T value : list) {
            sortedList.add(value);
        }

        ZOrderComparator<T> comparator = new ZOrderComparator<>(sortedList);
        Collections.sort(list, comparator);
    }

    @Override
    public final int compare(Object a, Object b) {
        ZOrdered m = (ZOrdered) a;
        ZOrdered n = (ZOrdered) b;

        try {
            int indexComparison = CollectionUtils.compare(m.getZOrder(), n.getZOrder());
            if (indexComparison != 0) {
                return indexComparison;
            } else {
                // Equal z-orders fall back to snapshot indexes, so items keep their original
                // relative order.
                return CollectionUtils.compare(this.items.indexOf(m), this.items.indexOf(n));
            }
        } catch (Exception exception) {
            // Any exception raised while comparing is rethrown wrapped in a RuntimeException.
            throw new RuntimeException(exception);
        }
    }

    public ZOrderComparator(ArrayList<ZOrdered> items) {
        this.items = items;
    }
}
