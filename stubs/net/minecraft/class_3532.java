// Stand-in for Minecraft's MathHelper.
package net.minecraft;

public class class_3532 {
    public static float method_15363(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }

    public static int method_15357(double value) {
        return (int) Math.floor(value);
    }

    /**
     * Exact, unlike Minecraft's table-based approximation.
     */
    public static double method_15349(double y, double x) {
        return Math.atan2(y, x);
    }
}
