package app.core;

/**
 * An operation on a value stack.
 */
public abstract class Operation {

    public abstract void execute(Stack stack);
}
