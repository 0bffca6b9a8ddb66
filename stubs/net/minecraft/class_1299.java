// Stand-in for Minecraft's EntityType.
package net.minecraft;

public class class_1299<T extends class_1297> {
    public static final class_1299<class_1657> field_6097 = new class_1299<>(null, class_4048.method_18385(0.6f, 1.8f));

    private final class_4049<T> factory;
    final class_4048 dimensions;
    /** Default attributes, set through FabricDefaultAttributeRegistry. */
    public class_5132 attributes = new class_5132.class_5133().method_26866();

    public class_1299(class_4049<T> factory, class_4048 dimensions) {
        this.factory = factory;
        this.dimensions = dimensions;
    }

    public T method_5883(class_1937 world) {
        return factory == null ? null : factory.create(this, world);
    }

    @FunctionalInterface
    public interface class_4049<T extends class_1297> {
        T create(class_1299<T> type, class_1937 world);
    }
}
