package app.chart;

/**
 * Does the work of a parser state.
 */
public interface StateHandler {

    /** @return whether the state is complete */
    boolean process(ParserState state, boolean isTextPresent);
}
