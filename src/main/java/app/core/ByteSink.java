/*
 * Marks byte sinks by extending ByteSinkBase without adding members.
 */
package app.core;

public interface ByteSink extends ByteSinkBase  {
}
