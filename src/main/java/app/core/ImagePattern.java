package app.core;

import com.tom_roush.pdfbox.cos.COSName;
import com.tom_roush.pdfbox.pdmodel.PDResources;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;

/**
 * An image fill as a tiling pattern: the image, one unit a pixel, repeated from the origin on.
 */
public class ImagePattern extends PatternResource {

    public ImagePattern(DocumentContext document, String name, ImageShading image, Placement origin) {
        super(name, image);
        int width = image.image.getWidth(), height = image.image.getHeight();
        PDResources resources = new PDResources();
        resources.put(COSName.getPDFName("Im1"), ImageResource.toXObject(document.file.document, image.image));
        pattern = tiling(new PDRectangle(width, height), origin,
                "q " + ContentStream.cm(width, 0, 0, height, 0, 0) + "/Im1 Do Q", resources);
    }
}
