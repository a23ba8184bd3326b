package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * The state of metafile playback: the device context's state, the scene drawn so far, and the
 * bitmap renderers that raster operations made, which are handed every node added after them.
 */
public class RenderContext {
    public GraphicsState state = new GraphicsState();
    public final Scene scene;
    /** The scene, by the name its bounds are read under. */
    public final Scene frame;
    public final RenderOptions options;
    public BitmapRenderer bitmapRenderer;
    public final List<BitmapRenderer> bitmapRenderers = new ArrayList<>();

    public RenderContext(Scene scene, RenderOptions options) {
        this.scene = scene;
        this.frame = scene;
        this.options = options;
    }

    /** Adds a node given in logical units: it is drawn through the current mapping. */
    public void addNode(Object node) {
        DrawNode mapped = new DrawNode();
        mapped.transform = state.transformer.matrix();
        mapped.add(node);
        addDeviceNode(mapped);
    }

    /** Adds a node given in device units, inside the current clip. */
    public void addDeviceNode(Object node) {
        if (!state.clip.paths.isEmpty()) {
            DrawNode clipped = new DrawNode();
            clipped.clip = (PathOps) state.clip.paths.get(0);
            clipped.add(node);
            node = clipped;
        }
        scene.root.add(node);
        for (BitmapRenderer renderer : bitmapRenderers) {
            renderer.scene.root.add(node);
        }
    }
}
