// Stand-in for Minecraft's EntityRenderDispatcher: the camera follows the client's player.
package net.minecraft;

import org.joml.Quaternionf;

public class class_898 {
    private final class_310 client;

    public class_898(class_310 client) {
        this.client = client;
    }

    public Quaternionf method_24197() {
        class_746 p = client.field_1724;
        return new Quaternionf().rotationYXZ((float) Math.toRadians(-p.method_36454()), (float) Math.toRadians(p.method_36455()), 0);
    }
}
