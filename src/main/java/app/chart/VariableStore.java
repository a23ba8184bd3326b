package app.chart;

import java.util.Iterator;
import java.util.Map;

import app.core.NamedTable;

/**
 * A document's variables: values by name, in the order they were set.
 */
public class VariableStore implements Iterable<Map.Entry<String, String>> {
    public final NamedTable<String> table = new NamedTable<>(true);

    public String get(String name) {
        return table.get(name);
    }

    public void put(String name, String value) {
        table.put(name, value);
    }

    @Override
    public Iterator<Map.Entry<String, String>> iterator() {
        return table.entries().iterator();
    }
}
