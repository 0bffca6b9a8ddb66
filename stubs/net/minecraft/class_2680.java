// Stand-in for Minecraft's BlockState: the block kinds the start can place.
package net.minecraft;

import java.util.Map;

public record class_2680(String name, class_6862 tag, float hardness, boolean solid, boolean water) {
    public static final class_2680 AIR = new class_2680("air", null, 0, false, false);
    public static final class_2680 STONE = new class_2680("stone", null, 1.5f, true, false);
    public static final Map<String, class_2680> KINDS = Map.of("air", AIR, "stone", STONE,
        "door", new class_2680("door", class_3481.field_15495, 3, true, false),
        "leaves", new class_2680("leaves", class_3481.field_15503, 0.2f, true, false),
        "log", new class_2680("log", class_3481.field_15475, 2, true, false),
        "water", new class_2680("water", null, 100, false, true),
        "bedrock", new class_2680("bedrock", null, -1, true, false));

    public boolean method_26215() {
        return this == AIR;
    }

    /**
     * Each kind carries at most one tag here, whereas in Minecraft a block can belong to many
     * tags.
     */
    public boolean method_26164(class_6862 tag) {
        return tag.equals(this.tag);
    }

    public float method_26214(class_1937 world, class_2338 pos) {
        return hardness;
    }

    public class_265 method_26220(class_1937 world, class_2338 pos) {
        return new class_265(!solid);
    }

    class_3610 fluid() {
        return new class_3610(!water);
    }
}
