package app.core;

/**
 * /RunLengthDecode.
 */
public class RunLengthFilter extends ImageFilter {
}
