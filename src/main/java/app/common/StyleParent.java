package app.common;

/**
 * The style that a style table inherits from.
 */
public interface StyleParent {
}
