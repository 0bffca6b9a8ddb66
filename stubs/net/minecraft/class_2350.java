// Stand-in for Minecraft's Direction (the horizontal ones).
package net.minecraft;

public enum class_2350 {
    field_11043(0, -1), field_11035(0, 1), field_11039(-1, 0), field_11034(1, 0);

    final int x, z;

    class_2350(int x, int z) {
        this.x = x;
        this.z = z;
    }
}
