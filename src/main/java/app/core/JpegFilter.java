package app.core;

/**
 * /DCTDecode: the data are a JPEG.
 */
public class JpegFilter extends ImageFilter {
}
