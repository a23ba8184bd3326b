package app.core;

import java.util.HashMap;

/**
 * Objects by their number.
 */
public class ObjectTable<T> extends HashMap<Integer, T> {
}
