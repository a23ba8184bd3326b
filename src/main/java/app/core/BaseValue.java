package app.core;

/**
 * The base of the value types; it has no members.
 */
public abstract class BaseValue {
}
