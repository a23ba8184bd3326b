package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of an iterable, read when they are revealed.
 */
public class LazyList extends BackgroundTask {
    private final Iterable<?> source;
    public List<Object> items;

    public LazyList(Iterable<?> source) {
        this.source = source;
    }

    /** @return the items, read from the source now */
    public List<Object> reveal() {
        items = new ArrayList<>();
        for (Object item : source) {
            items.add(item);
        }
        return items;
    }
}
