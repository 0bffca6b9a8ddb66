// Stand-in for Minecraft's MobEntityRenderer: its render only resolves the texture.
package net.minecraft;

public abstract class class_927<T extends class_1309, M extends class_566<T>> extends class_897<T> {
    protected final M model;

    public class_927(class_5617.class_5618 context, M model, float shadowRadius) {
        super(context);
        this.model = model;
        field_4673 = shadowRadius;
    }

    @Override
    public void method_3936(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        // Only asks for a buffer, whereas Minecraft renders the model.
        vertexConsumers.getBuffer(class_1921.method_23578(method_3931(entity)));
    }
}
