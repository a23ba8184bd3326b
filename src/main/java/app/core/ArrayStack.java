package app.core;

/**
 * A last-in, first-out stack.
 */
public class ArrayStack<T> extends java.util.Stack<T> {
}
