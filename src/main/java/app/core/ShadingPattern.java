package app.core;

import com.tom_roush.pdfbox.cos.COSName;
import com.tom_roush.pdfbox.pdmodel.PDResources;
import com.tom_roush.pdfbox.pdmodel.graphics.form.PDFormXObject;

/**
 * A pattern painting a registered shading (see {@link ResourceDictionary.Shadings}), repeated by
 * its bounds, from the origin on.
 */
public class ShadingPattern extends PatternResource {

    public ShadingPattern(DocumentContext document, String name, PDFormXObject shading, Placement origin) {
        super(name, shading);
        PDResources resources = new PDResources();
        resources.put(COSName.getPDFName("Sh1"), shading);
        pattern = tiling(shading.getBBox(), origin, "/Sh1 Do", resources);
    }
}
