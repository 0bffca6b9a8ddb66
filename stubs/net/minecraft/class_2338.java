// Stand-in for Minecraft's BlockPos.
package net.minecraft;

public record class_2338(int method_10263, int method_10264, int method_10260) {
    public static class_2338 method_49638(double x, double y, double z) {
        return new class_2338(class_3532.method_15357(x), class_3532.method_15357(y), class_3532.method_15357(z));
    }

    public class_2338 method_10069(int x, int y, int z) {
        return new class_2338(method_10263 + x, method_10264 + y, method_10260 + z);
    }

    public class_2338 method_10093(class_2350 dir) {
        return method_10069(dir.x, 0, dir.z);
    }

    public class_2338 method_10086(int n) {
        return method_10069(0, n, 0);
    }
}
