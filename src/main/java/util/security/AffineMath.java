/*
 * Computes (v * v1 + v2) * v3 in float arithmetic, e.g. (2 * 3 + 1) * 0.5 = 3.5.
 */
package util.security;

public final class AffineMath {
    public static float affine(float v, float v1, float v2, float v3) {
        return (v * v1 + v2) * v3;
    }
}
