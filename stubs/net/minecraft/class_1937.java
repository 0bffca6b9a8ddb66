// Stand-in for Minecraft's World: a flat world of stone below y 64 and air above, with placed blocks.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;


public abstract class class_1937 {
    public static final class_5321 field_25179 = new class_5321(new class_2960("minecraft", "overworld"));
    public static final class_5321 field_25180 = new class_5321(new class_2960("minecraft", "the_nether"));
    public static final int BOTTOM = -64, TOP = 320, GROUND = 64;

    public final boolean field_9236;
    private final class_5321 key;
    private final Map<class_2338, class_2680> blocks = new HashMap<>();
    public final List<class_1297> entities = new ArrayList<>();
    private long timeOfDay;
    private class_1267 difficulty = class_1267.field_5802;
    private final class_1928 gameRules = new class_1928();

    protected class_1937(class_5321 key, boolean isClient) {
        this.key = key;
        this.field_9236 = isClient;
    }

    public class_5321 method_27983() {
        return key;
    }

    public long method_8532() {
        return timeOfDay;
    }

    public void method_29199(long timeOfDay) {
        this.timeOfDay = timeOfDay;
    }

    public class_1267 method_8407() {
        return difficulty;
    }

    public void setDifficulty(class_1267 difficulty) {
        this.difficulty = difficulty;
    }

    public class_1928 method_8450() {
        return gameRules;
    }

    public class_8109 method_48963() {
        return new class_8109();
    }

    public int method_31607() {
        return BOTTOM;
    }

    public int method_31600() {
        return TOP;
    }

    public class_2680 method_8320(class_2338 pos) {
        return blocks.getOrDefault(pos, pos.method_10264() < GROUND && pos.method_10264() >= BOTTOM ? class_2680.STONE : class_2680.AIR);
    }

    public void method_8501(class_2338 pos, class_2680 state) {
        blocks.put(pos, state);
    }

    public class_3610 method_8316(class_2338 pos) {
        return method_8320(pos).fluid();
    }

    /**
     * The drop flag is ignored, so no items fall, unlike Minecraft when it is true.
     */
    public boolean method_8651(class_2338 pos, boolean drop, class_1297 breaker) {
        class_2680 state = method_8320(pos);
        if (state.method_26215()) return false;
        method_8501(pos, class_2680.AIR);
        System.out.println("[block] " + breaker + " broke " + state.name() + " at " + pos.method_10263() + " " + pos.method_10264() + " " + pos.method_10260());
        return true;
    }

    /** One above the highest non-air block of the column. */
    public int method_8624(class_2902.class_2903 type, int x, int z) {
        // The heightmap type is ignored here; Minecraft's types differ in which blocks count
        // toward the top.
        for (int y = TOP - 1; y >= BOTTOM; y--) {
            if (!method_8320(new class_2338(x, y, z)).method_26215()) return y + 1;
        }
        return BOTTOM;
    }

    /** Sky light: 15 with nothing but air above the position, else 0. */
    public int method_8314(class_1944 type, class_2338 pos) {
        return method_8624(class_2902.class_2903.field_13203, pos.method_10263(), pos.method_10260()) <= pos.method_10264() + 1 ? 15 : 0;
    }

    public abstract List<? extends class_1297> players();

    /** A chunk is loaded within 8 chunks of a player. */
    public boolean method_8393(int chunkX, int chunkZ) {
        for (class_1297 p : players()) {
            if (Math.abs((class_3532.method_15357(p.method_23317()) >> 4) - chunkX) <= 8
                && Math.abs((class_3532.method_15357(p.method_23321()) >> 4) - chunkZ) <= 8) return true;
        }
        return false;
    }

    /** No block with a collision shape meets the box. */
    public boolean method_8587(class_1297 entity, class_238 box) {
        // Each solid block fills its whole cube and other entities never block in this stub,
        // whereas Minecraft tests exact collision shapes and entity colliders.
        for (int x = class_3532.method_15357(box.field_1323); x < box.field_1320; x++) {
            for (int y = class_3532.method_15357(box.field_1322); y < box.field_1325; y++) {
                for (int z = class_3532.method_15357(box.field_1321); z < box.field_1324; z++) {
                    if (method_8320(new class_2338(x, y, z)).solid()) return false;
                }
            }
        }
        return true;
    }

    public boolean method_8649(class_1297 entity) {
        entity.setWorld(this);
        entities.add(entity);
        if (!(entity instanceof class_1657)) System.out.println("[entity] spawned " + entity);
        return true;
    }

    @SuppressWarnings("unchecked")
    public <T extends class_1297> List<T> method_18023(class_1299<T> type, class_238 box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (class_1297 e : entities) {
            if (e.method_5864() == type && !e.method_31481() && e.method_5829().method_994(box) && predicate.test((T) e)) found.add((T) e);
        }
        return found;
    }

    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
        class_310 client = class_310.method_1551();
        if (client != null) client.method_1483().play(sound, String.format("%s, volume %.2f, pitch %.2f", category, volume, pitch));
    }
}
