package app.chart;

/**
 * Flat text in a 3D scene (a:flatTx): its z position in EMU.
 */
public class FlatText {
    public long z;
}
