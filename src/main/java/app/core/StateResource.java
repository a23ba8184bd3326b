/*
 * Pairs a resource name with state parameters and builds a PDFBox extended graphics state that
 * carries their alpha.
 */
package app.core;

import com.tom_roush.pdfbox.pdmodel.graphics.state.PDExtendedGraphicsState;

/**
 * A named graphics state resource.
 */
public abstract class StateResource {
    public final String name;
    public final StateParams params;
    public final PDExtendedGraphicsState state = new PDExtendedGraphicsState();

    protected StateResource(String name, StateParams params) {
        this.name = name;
        this.params = params;
        // Only one alpha constant is set, stroking or non-stroking, as params.stroke chooses.
        if (params.stroke) {
            state.setStrokingAlphaConstant(params.alpha);
        } else {
            state.setNonStrokingAlphaConstant(params.alpha);
        }
    }
}
