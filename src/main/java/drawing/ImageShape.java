package drawing;

import app.core.ImageNode;

/**
 * An image of a shape tree, as the effects name it.
 */
public class ImageShape extends ImageNode {

    public ImageShape(long location, long size, byte[] image) {
        super(location, size, image);
    }
}
