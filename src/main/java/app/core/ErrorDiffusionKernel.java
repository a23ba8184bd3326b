package app.core;

/**
 * The state of an error-diffusion pass: the current pixel (x, y), the plane's size and stride,
 * the threshold, and the weights that spread a pixel's error (divided by divisor). Row 0 of the
 * weights goes to the right of the pixel (dx 1, 2, ...); each further row goes one row down,
 * centred on x. The default is Floyd-Steinberg.
 */
public final class ErrorDiffusionKernel {
    public byte threshold;
    public int width;
    public int height;
    public int stride;
    public int x;
    public int y;
    public int[][] weights = {{7}, {3, 5, 1}};
    public int divisor = 16;
}
