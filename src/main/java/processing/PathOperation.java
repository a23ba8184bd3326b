package processing;

import app.core.PathBuffer;
import app.core.PdfGraphicsWriter;
import app.core.Segment;
import app.core.Subpath;
import app.core.Vector3;

/**
 * A stage of a 3D path pipeline. The driver calls start with the whole buffer, then for each
 * subpath beginSubpath, onSegment and onPoint for its segments and points, endSubpath, and at
 * last finish, which hands the result to {@link #output}.
 */
public abstract class PathOperation {
    public final int kind;
    /** The writer that the stage's result goes to, set by the driver. */
    public PdfGraphicsWriter output;

    protected PathOperation(int kind) {
        this.kind = kind;
    }

    public abstract void start(PathBuffer buffer);

    public abstract void beginSubpath(Subpath subpath);

    public abstract void onSegment(Segment segment);

    public abstract void onPoint(Vector3 point);

    public abstract void endSubpath(Subpath subpath);

    public abstract void finish();
}
