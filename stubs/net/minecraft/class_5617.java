// Stand-in for Minecraft's EntityRendererFactory.
package net.minecraft;

@FunctionalInterface
public interface class_5617<T extends class_1297> {
    class_897<T> create(class_5618 context);

    record class_5618(class_898 method_32166) {
        /**
         * Records the layer and bakes nothing.
         */
        public class_630 method_32167(class_5601 layer) {
            return new class_630(layer);
        }
    }
}
