/*
 * Persists per-player Slender progress in saved world data, one Data record per player UUID,
 * written to and read back from an NBT list under "players". SlenderState.get(server) loads or
 * creates the instance under the mod id, using fromNbt for existing saves and the constructor for
 * new ones.
 */
package com.zentanex.slender;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_18;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.server.MinecraftServer;

public class SlenderState extends class_18 {
    public static final int PAGES = 8;

    public static class Data {
        /**
         * Bit i set means page i was taken; count() turns this into a total, e.g. mask 0b1011
         * gives 3.
         */
        public int mask = 0;
        public boolean live = false;
        public boolean won = false;
        public int nightDay = 0;
        public int[] xs = new int[PAGES];
        public int[] zs = new int[PAGES];

        public int count() {
            return Integer.bitCount(mask);
        }
    }

    private final Map<UUID, Data> players = new HashMap<>();

    public Data get(UUID id) {
        // Never returns null: an unknown UUID gets a fresh Data with no pages, and that record
        // stays in the map.
        return players.computeIfAbsent(id, k -> new Data());
    }

    @Override
    public class_2487 method_75(class_2487 nbt) {
        class_2499 list = new class_2499();
        for (Map.Entry<UUID, Data> e : players.entrySet()) {
            class_2487 c = new class_2487();
            Data d = e.getValue();
            c.method_25927("id", e.getKey());
            c.method_10569("mask", d.mask);
            c.method_10556("live", d.live);
            c.method_10556("won", d.won);
            c.method_10569("nightDay", d.nightDay);
            c.method_10539("xs", d.xs);
            c.method_10539("zs", d.zs);
            list.add(c);
        }
        nbt.method_10566("players", list);
        return nbt;
    }

    public static SlenderState fromNbt(class_2487 nbt) {
        SlenderState s = new SlenderState();
        // Type 10 selects compound entries, so list elements of any other tag type are not
        // returned.
        class_2499 list = nbt.method_10554("players", 10);
        for (int i = 0; i < list.size(); i++) {
            class_2487 c = list.method_10602(i);
            Data d = new Data();
            d.mask = c.method_10550("mask");
            d.live = c.method_10577("live");
            d.won = c.method_10577("won");
            d.nightDay = c.method_10550("nightDay");
            int[] xs = c.method_10561("xs");
            int[] zs = c.method_10561("zs");
            // Only arrays of exactly PAGES entries replace the zero-filled defaults, so an absent
            // or differently sized array leaves all eight values at 0.
            if (xs.length == PAGES) d.xs = xs;
            if (zs.length == PAGES) d.zs = zs;
            s.players.put(c.method_25926("id"), d);
        }
        return s;
    }

    public static SlenderState get(MinecraftServer server) {
        // Stored on the same world the day command sets the time on, so every player's record
        // lives in one saved entry named after MOD_ID.
        return server.method_30002().method_17983()
            .method_17924(SlenderState::fromNbt, SlenderState::new, SlenderMod.MOD_ID);
    }
}
