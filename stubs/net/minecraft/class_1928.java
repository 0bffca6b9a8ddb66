// Stand-in for Minecraft's GameRules (the boolean rules).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1928 {
    public static final class_4313 field_19388 = new class_4313("mobGriefing");

    private final Map<class_4313, Boolean> values = new HashMap<>();

    public boolean method_8355(class_4313 rule) {
        // A rule never set reads true, whatever its default is in Minecraft.
        return values.getOrDefault(rule, true);
    }

    public void set(class_4313 rule, boolean value) {
        values.put(rule, value);
    }

    public record class_4313(String name) {
    }
}
