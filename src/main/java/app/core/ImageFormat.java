package app.core;

/**
 * How image data goes into a PDF: JPEG data as it is (DCTDecode), other encoded images decoded
 * and stored lossless (FlateDecode).
 */
public enum ImageFormat {
    JPEG,
    LOSSLESS
}
