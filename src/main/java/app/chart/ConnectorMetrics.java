package app.chart;

/**
 * A connector's measures, from its element's constraints: the line width (stemThick, 31), the
 * length (connDist, 8) less the begin and end padding (begPad 4, endPad 15), the curve's diameter
 * (diam, 13), the arrowhead's length along the route (hArH, 17) and how far its width (wArH, 62)
 * reaches past the line. An unknown value counts as 0.
 */
public class ConnectorMetrics extends ArcParams {

    public ConnectorMetrics(ConstraintModel model) {
        lineWidth = model.valueOf(31);
        leftInset = model.valueOf(8);
        topInset = model.valueOf(4);
        rightInset = model.valueOf(15);
        angle = model.valueOf(13);
        chord = model.valueOf(17);
        offset = model.valueOf(62) - lineWidth;
    }
}
