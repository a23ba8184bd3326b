package app.core;

/**
 * /FlateDecode.
 */
public class FlateFilter extends ImageFilter {
}
