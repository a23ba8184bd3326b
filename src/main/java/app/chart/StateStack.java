/*
 * Stack of parser states whose top state handles input; resolve discards states that report
 * incomplete, but never the bottom one.
 */
package app.chart;

import app.core.*;

public final class StateStack {

    public ArrayStack<ParserState> states;

    public StateStack() {
        this.states = new ArrayStack<>();
    }

    public StateStack(StateHandler initialState) {
        this.states = new ArrayStack<>();
        this.states.push(new ParserState(initialState));
    }

    public StateNode getCurrentNode() {
        return peek().node;
    }

    public StateEntry pop() {
        return (StateEntry) this.states.pop();
    }

    public ParserState peek() {
        return this.states.peek();
    }

    /**
     * Lets the top state process; an incomplete top is popped and the next state is tried. For
     * example, with three states where none completes, two are popped and false is returned with
     * one left.
     */
    public boolean resolve(boolean isTextPresent) {
        while (true) {
            boolean complete = peek().process(isTextPresent);
            if (complete || this.states.size() <= 1) {
                return complete;
            }

            this.states.pop();
        }
    }

    public int size() {
        return this.states.size();
    }
}
