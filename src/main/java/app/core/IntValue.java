/*
 * An immutable int carried as a BaseValue.
 */
package app.core;

/**
 * An int value.
 */
public final class IntValue extends BaseValue {
    public final int value;

    public IntValue(int value) {
        this.value = value;
    }
}
