package app.chart;

/**
 * One state of a tree builder: its handler and the node it works on.
 */
public class ParserState implements StateEntry {
    public final StateHandler handler;
    public StateNode node;

    public ParserState(StateHandler handler) {
        this.handler = handler;
    }

    /** @return whether the state is complete, as its handler decides */
    public boolean process(boolean isTextPresent) {
        return handler.process(this, isTextPresent);
    }
}
