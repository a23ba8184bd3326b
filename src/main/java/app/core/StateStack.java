package app.core;

import java.util.Stack;

/**
 * A stack of saved states.
 */
public class StateStack<T> extends Stack<T> {
}
