package app.chart;

/**
 * Where a renderer asks for the resources of a host; the kind tells the use (0 drawing).
 */
public class ResourceCallback {
    public final RenderHost host;
    public final int kind;

    public ResourceCallback(RenderHost host, int kind) {
        this.host = host;
        this.kind = kind;
    }
}
