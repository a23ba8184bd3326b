package app.holder;

/**
 * A string that a callee sets for its caller.
 */
public final class ValueHolder {
    public String value;
}
