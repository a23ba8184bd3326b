package app.core;

/**
 * What a Handle refers to; it has no members.
 */
public interface Target {
}
