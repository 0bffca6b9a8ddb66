// Stand-in for Minecraft's SoundEvents: the vanilla sounds the mod plays, named by their fields.
package net.minecraft;

public class class_3417 {
    public static final class_3414 field_14797 = vanilla("field_14797");
    public static final class_3414 field_14742 = vanilla("field_14742");
    public static final class_3414 field_15152 = vanilla("field_15152");
    public static final class_3414 field_14608 = vanilla("field_14608");
    public static final class_3414 field_14713 = vanilla("field_14713");

    private static class_3414 vanilla(String name) {
        return class_3414.method_47908(new class_2960("minecraft", name));
    }
}
