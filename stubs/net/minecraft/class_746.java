// Stand-in for Minecraft's ClientPlayerEntity: the local player's view (its rotation).
package net.minecraft;

public class class_746 extends class_1657 {
    public class_746() {
        super(null);
    }
}
