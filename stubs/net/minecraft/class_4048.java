// Stand-in for Minecraft's EntityDimensions.
package net.minecraft;

public record class_4048(float width, float height) {
    public static class_4048 method_18385(float width, float height) {
        return new class_4048(width, height);
    }

    public class_238 method_30231(double x, double y, double z) {
        return new class_238(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2);
    }
}
