package app.core;

/**
 * The base of ByteSink; it has no members.
 */
public interface ByteSinkBase {
}
