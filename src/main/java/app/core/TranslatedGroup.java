package app.core;

import android.graphics.Canvas;

/**
 * Nodes drawn through a transform. An isolated group is drawn into a layer of its own and then
 * onto what is below.
 */
public class TranslatedGroup extends Shape {
    public Matrix2D transform;
    public boolean isolated;

    /** Writes Save, MultiplyWorldTransform (prepended), the nodes and Restore. */
    @Override
    public void writeTo(MetafileWriter writer) {
        PlusDataOutput out = writer.state.plusOutput;
        int stackIndex = writer.state.nextStackIndex++;
        out.writeHeader(0x4025, 0, 4);
        out.writeInt32(stackIndex);
        out.writeHeader(0x402C, 0, 24);
        for (float element : transform.getElements()) {
            out.writeFloat(element);
        }
        super.writeTo(writer);
        out.writeHeader(0x4026, 0, 4);
        out.writeInt32(stackIndex);
    }

    @Override
    public void draw(Canvas canvas, int paintFlags) {
        int saved = isolated ? canvas.saveLayer(null, null) : canvas.save();
        canvas.concat(transform.toAndroid());
        super.draw(canvas, paintFlags);
        canvas.restoreToCount(saved);
    }
}
