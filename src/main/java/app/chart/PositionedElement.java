package app.chart;

/**
 * An element placed at an offset.
 */
public class PositionedElement {
    public float offsetX;
    public float offsetY;

    public PositionedElement(float offsetX, float offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }
}
