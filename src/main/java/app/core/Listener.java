package app.core;

/**
 * Receives events.
 */
public interface Listener {
    void handle(Event event);
}
