package app.core;

/**
 * An event handed to listeners.
 */
public class Event {
}
