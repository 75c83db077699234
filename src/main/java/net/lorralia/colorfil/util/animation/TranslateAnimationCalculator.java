/*
 * Linear interpolation between two points: from (0, 0) to (100, 40) at t 0.25 gives (25, 10), and
 * a t outside 0..1 goes past the ends.
 */
package net.lorralia.colorfil.util.animation;

public class TranslateAnimationCalculator {

    /**
     * The point a fraction t of the way from (fromX, fromY) to (toX, toY), into out[0] and out[1].
     */
    public static void calculate(float fromX, float fromY, float toX, float toY, float t, float[] out) {
        out[0] = fromX + (toX - fromX) * t;
        out[1] = fromY + (toY - fromY) * t;
    }
}
