package app.core;

/**
 * An event that the event callbacks receive.
 */
public class Report {
}
