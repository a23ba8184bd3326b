package app.chart;

/**
 * Where template text goes: the resolver of its names and the output written to.
 */
public class TextTarget {
    public Object resolver;
    public Object output;

    public TextTarget(Object resolver, Object output) {
        this.resolver = resolver;
        this.output = output;
    }
}
