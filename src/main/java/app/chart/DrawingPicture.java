package app.chart;

/**
 * A DrawingML picture: a shape filled with an image part.
 */
public class DrawingPicture extends ShapeElement {
    /** The relationship id of the embedded image (r:embed), or of a linked one (r:link). */
    public String imageId;
    /** The image part; null when the image is linked or missing. */
    public PackagePart image;
}
