// Stand-in for Minecraft's VertexConsumer: counts the vertices it is given.
package net.minecraft;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

/**
 * Every attribute is ignored and only method_1344 counts, so nothing is ever drawn.
 */
public class class_4588 {
    public int vertices;

    public class_4588 method_22918(Matrix4f matrix, float x, float y, float z) {
        return this;
    }

    public class_4588 method_1336(int red, int green, int blue, int alpha) {
        return this;
    }

    public class_4588 method_22913(float u, float v) {
        return this;
    }

    public class_4588 method_22922(int overlay) {
        return this;
    }

    public class_4588 method_22916(int light) {
        return this;
    }

    public class_4588 method_23763(Matrix3f matrix, float x, float y, float z) {
        return this;
    }

    public void method_1344() {
        vertices++;
    }
}
