/*
 * Stand-in for the vendor's vision-AI module, which no registry serves: the style a picture is
 * drawn in.
 */
package stark.common.apis.visionai.base;

public enum ImgStyleType {
    CARTOON, SKETCH, OIL_PAINTING, ANIME
}
