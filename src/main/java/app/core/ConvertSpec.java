package app.core;

/**
 * A colour key: the colours from low to high, each component in its range.
 */
public class ConvertSpec {
    public final RgbColor low;
    public final RgbColor high;

    public ConvertSpec(RgbColor low, RgbColor high) {
        this.low = low;
        this.high = high;
    }
}
