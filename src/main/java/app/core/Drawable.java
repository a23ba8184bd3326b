package app.core;

/**
 * Something that draws itself into a sink, with named resources.
 */
public interface Drawable {
    void draw(Sink output, OrderedMap<?, ?> resources);
}
