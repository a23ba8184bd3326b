package app.core;

/**
 * An entry of a PooledList; it has no members.
 */
public class PoolItem {
}
