package app.core;

/**
 * /FlateDecode with a predictor: a baseline (TIFF) or not (PNG) predictor, and the
 * /BitsPerComponent, /Columns and /Colors parameters that are set (the others keep their
 * defaults 8, 1 and 1).
 */
public final class PredictorFilter extends FlateFilter {
    public int bitsPerComponent;
    public boolean bitsPerComponentSet;
    public int columns;
    public boolean columnsSet;
    public int colors;
    public boolean colorsSet;
    public boolean baseline;
    public boolean baselineSet;
}
