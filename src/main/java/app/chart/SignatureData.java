package app.chart;

/**
 * The signature blob kept with a document's variables.
 */
public class SignatureData {
    public byte[] data;
}
