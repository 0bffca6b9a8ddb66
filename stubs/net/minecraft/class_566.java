// Stand-in for Minecraft's EndermanModel.
package net.minecraft;

public class class_566<T extends class_1309> {
    final class_630 root;

    public class_566(class_630 root) {
        this.root = root;
    }
}
