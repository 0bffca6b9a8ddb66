// Stand-in for Minecraft's PlayerEntity.
package net.minecraft;

public abstract class class_1657 extends class_1309 {
    public boolean spectator;

    protected class_1657(class_1937 world) {
        super(class_1299.field_6097, world);
    }

    public boolean method_7325() {
        return spectator;
    }

    @Override
    protected float eyeHeight() {
        // Fixed for every pose here, sneaking included.
        return 1.62f;
    }
}
