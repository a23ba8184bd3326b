package app.core;

/**
 * The stack that operations work on.
 */
public final class Stack {
    public final ValueStack values = new ValueStack();

    /** @return the top value, taken off the stack */
    public int pop() {
        if (values.count == 0) {
            throw new IllegalStateException("Stack empty.");
        }
        return values.items[--values.count];
    }
}
