package app.chart;

/**
 * The measures of a connector: line width, the insets that fix its length along the route (see
 * ConnectorGeometry.computeFrame), the bend angle, the arrow offset and the arrowhead chord.
 */
public class ArcParams {
    public float lineWidth;
    public float leftInset;
    public float topInset;
    public float rightInset;
    public float angle;
    public float offset;
    public float chord;
}
