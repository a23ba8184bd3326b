package app.core;

/**
 * PDF colour spaces: DeviceGray (where a page starts), DeviceRGB and Pattern.
 */
public enum ColorSpace {
    GRAY,
    RGB,
    PATTERN
}
