package app.chart;

import java.util.ArrayList;

/**
 * The layout elements made and not yet detached.
 */
public class ElementRegistry {
    public final ArrayList<LayoutElement> elements = new ArrayList<>();

    public void register(LayoutElement element) {
        elements.add(element);
    }

    public void unregister(LayoutElement element) {
        elements.remove(element);
    }
}
