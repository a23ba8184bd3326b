package app.core;

/**
 * A brush that the PDF writer registers as a shading (brush kind 2).
 */
public interface ShadingData {
}
