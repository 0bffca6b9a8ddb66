// Stand-in for Minecraft's RenderLayer: a textured layer, whose texture must be on the classpath.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public record class_1921(class_2960 texture) {
    private static final Set<class_2960> MISSING = new HashSet<>();

    public static class_1921 method_23578(class_2960 texture) {
        if (class_1921.class.getResource("/assets/" + texture.namespace() + "/" + texture.path()) == null && MISSING.add(texture)) {
            System.out.println("[render] missing texture " + texture);
        }
        return new class_1921(texture);
    }
}
