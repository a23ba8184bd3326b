package app.core;

import java.util.HashMap;

/**
 * Values by key.
 */
public class KeyedCache extends HashMap<Object, Object> {
}
