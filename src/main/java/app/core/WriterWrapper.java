/*
 * Single-method interface that takes a Writer and returns a Writer.
 */
package app.core;

import java.io.Writer;

public interface WriterWrapper {
    Writer wrap(Writer writer);
}
