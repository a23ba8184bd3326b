/*
 * Stand-in for the vendor's vision-AI module, which no registry serves: the expression a face is
 * changed to.
 */
package stark.common.apis.visionai.base;

public enum EmotionEditType {
    SMILE, SAD, ANGRY, SURPRISED
}
