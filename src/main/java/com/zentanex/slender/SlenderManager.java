/*
 * Runs a per-player night-time horror game on the server: each night a stalker entity follows
 * every online player in the overworld, eight pages are scattered around them, and collecting all
 * eight wins that night. tick() drives everything once per server tick, calling tickPlayer for
 * each online player, which moves through night start, page upkeep, spawning, the stalker's stare,
 * stalk and hunt behaviour, and a regular state packet to the client. Page positions, the
 * collected bitmask and the night flags live in SlenderState data, while cooldowns, meters and the
 * tracked entity id live in the in-memory RT map. Page entities check themselves against the saved
 * data through pageStillValid, and collectPage and resetPlayer are the external entry points that
 * change it.
 */
package com.zentanex.slender;

import com.zentanex.slender.entity.PageEntity;
import com.zentanex.slender.entity.SlenderManEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1928;
import net.minecraft.class_1937;
import net.minecraft.class_1944;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3481;
import net.minecraft.class_3532;
import net.minecraft.server.MinecraftServer;

public class SlenderManager {
    // survival tunables
    private static final int AFK_TICKS = 240 * 20;      // 4 minutes standing around => hunt
    /**
     * Compared against shelterTicks, which gains 10 for each sheltered sample (every 10 ticks) and
     * loses 20 for each open one, so a steady 600 ticks under cover reaches it, while equal time
     * in and out drains it back to zero.
     */
    private static final int SHELTER_TICKS = 30 * 20;   // 30s hiding in a covered spot => hunt
    /**
     * Distances are horizontal only; an uncollected page more than 48 blocks away may be moved to
     * a spot 32 blocks from the player.
     */
    private static final double RELOCATE_BEYOND = 48.0; // far uncollected pages get swapped
    private static final double RELOCATE_TO = 32.0;
    /**
     * Applied only after a successful move, so a failed relocation is retried at the next
     * once-a-second check.
     */
    private static final int RELOCATE_COOLDOWN = 300;   // ticks (15s)
    private static final float WIND_VOLUME = 0.28f;

    private static final Random RNG = new Random();
    /**
     * In-memory only: entries are created lazily by rt() and removed in tick() once their player
     * is no longer online, which also despawns that player's stalker.
     */
    private static final Map<UUID, PlayerRt> RT = new HashMap<>();

    private static class PlayerRt {
        UUID slender;
        float stare = 0;
        float staticLevel = 0;
        /**
         * spawnDelay counts down only while no stalker exists; tpCooldown gates unseen
         * repositioning and is also lowered by collectPage.
         */
        int tpCooldown = 200, attackCooldown = 0, spawnDelay = 200;
        int windTimer = 20, droneTimer = 0, staticTimer = 0, screamCooldown = 0;
        /**
         * Absolute server tick before which relocateOne does nothing.
         */
        long nextRelocate = 0;

        // survival detection
        class_243 anchor;
        /**
         * Reset to zero whenever the player moves more than 8 blocks from the anchor, which then
         * moves to the new position.
         */
        int stillTicks = 0;     // consecutive ticks near the anchor
        int shelterTicks = 0;   // total ticks sheltered inside (slow decay)

        // hunt state
        boolean hunting = false;
        /**
         * Ticks since the last tick that wanted a hunt; past 200 the hunt ends and stalking
         * resumes.
         */
        int huntCalm = 0;
        class_2338 doorTarget;  // door he is bashing, if behind one
    }

    private static PlayerRt rt(UUID id) {
        return RT.computeIfAbsent(id, k -> new PlayerRt());
    }

    /**
     * Per-tick entry point: every online player is ticked first, then runtime entries for absent
     * UUIDs are pruned.
     */
    public static void tick(MinecraftServer server) {
        SlenderState st = SlenderState.get(server);
        Set<UUID> online = new HashSet<>();
        for (class_3222 p : server.method_3760().method_14571()) {
            online.add(p.method_5667());
            tickPlayer(server, st, p);
        }
        Iterator<Map.Entry<UUID, PlayerRt>> it = RT.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<UUID, PlayerRt> e = it.next();
            if (!online.contains(e.getKey())) {
                // Despawns the stalker before the entry is dropped, so no entity is left with no
                // state tracking it.
                removeSlender(server, e.getValue());
                it.remove();
            }
        }
    }

    /**
     * Order matters: the dimension and day checks return early, a new night is set up before
     * anything reads page data, and the won check comes before page upkeep and spawning.
     */
    private static void tickPlayer(MinecraftServer server, SlenderState st, class_3222 p) {
        class_3218 w = p.method_51469();
        PlayerRt r = rt(p.method_5667());
        SlenderState.Data d = st.get(p.method_5667());
        long ticks = server.method_3780();
        int day = dayOf(w);

        // Outside the overworld, or while the player is a spectator, he is despawned and the
        // state is sent only once a second with active=false.
        if (w.method_27983() != class_1937.field_25179 || p.method_7325()) {
            removeSlender(server, r);
            r.staticLevel = 0;
            r.hunting = false;
            if (ticks % 20 == 0) sendState(p, d.count(), day, 0, false, false);
            return;
        }

        boolean night = isNight(w);
        // Daytime clears all hunt and survival tracking and resets spawnDelay and windTimer, so
        // the next night starts fresh; static fades by 10% per tick instead of dropping at once.
        if (!night) {
            // Ends a night that is still marked live, which clears the mask and removes this
            // player's pages.
            if (d.live) endNight(server, st, p, d);
            removeSlender(server, r);
            r.stare = 0;
            r.staticLevel *= 0.9f;
            r.spawnDelay = 200;
            r.windTimer = 20;
            r.hunting = false;
            r.anchor = null;
            r.stillTicks = 0;
            r.shelterTicks = 0;
            r.doorTarget = null;
            if (ticks % 4 == 0) sendState(p, d.count(), day, r.staticLevel, true, false);
            return;
        }

        // nightDay differs from today only on the first night tick of a new day, so startNight
        // runs once per night. A night spans times 13000 to 22999 within one day, for example
        // times 61000 to 70999 all give day 3.
        if (d.nightDay != day) startNight(w, p, st, d, r, day, ticks);

        // ambient wind
        if (--r.windTimer <= 0) {
            play(w, p, SlenderMod.SND_WIND, class_3419.field_15256, WIND_VOLUME, 0.9f + RNG.nextFloat() * 0.2f);
            // Next gust in 160 to 260 ticks: 20 times a value from 8 to 13.
            r.windTimer = 20 * (8 + RNG.nextInt(6));
        }

        SlenderManEntity s = find(server, r);

        // After a win the stalker is removed every tick and no spawning or page upkeep runs, but
        // the client is still told it is night.
        if (d.won) {
            if (s != null) s.method_31472();
            r.slender = null;
            r.hunting = false;
            r.staticLevel *= 0.9f;
            if (ticks % 4 == 0) sendState(p, d.count(), day, r.staticLevel, true, true);
            return;
        }

        if (ticks % 20 == 0) {
            // Relocation runs before ensurePageEntities so a moved slot gets its entity spawned in
            // the same pass.
            relocateOne(w, p, st, d, r, ticks);
            ensurePageEntities(w, p, st, d);
        }

        // movement anchor
        class_243 pos = p.method_19538();
        if (r.anchor == null || pos.method_1025(r.anchor) > 8 * 8) {
            r.anchor = pos;
            r.stillTicks = 0;
        } else {
            r.stillTicks++;
        }
        if (ticks % 10 == 0) {
            // Sampled every 10 ticks; see SHELTER_TICKS for how the counter grows and decays.
            if (isSheltered(w, p)) r.shelterTicks += 10;
            else r.shelterTicks = Math.max(0, r.shelterTicks - 20);
        }
        // AFK_TICKS is 4800: the player must stay within 8 blocks of the anchor for 4800
        // consecutive ticks.
        boolean wantHunt = r.stillTicks >= AFK_TICKS || r.shelterTicks >= SHELTER_TICKS;

        if (s == null) {
            r.slender = null;
            // A wanted hunt spawns him at once; otherwise spawnDelay must run out. Either way
            // spawnDelay is reset to 160, so a spawn that finds no spot retries 160 ticks later.
            if (wantHunt || --r.spawnDelay <= 0) {
                // Hunt spawns land 26 to 32 blocks away, normal spawns 42 to 55.
                double initDist = wantHunt ? 26 + RNG.nextDouble() * 6 : 42 + RNG.nextDouble() * 13;
                s = spawnSlender(w, p, initDist);
                if (s != null) {
                    r.slender = s.method_5667();
                    r.tpCooldown = 120;
                }
                r.spawnDelay = 160;
            }
        }

        if (s != null) {
            // drone loop while he is around
            if (--r.droneTimer <= 0) {
                // Louder with each page held: 0.25 with none, 0.67 with seven.
                play(w, p, SlenderMod.SND_DRONE, class_3419.field_15256, 0.25f + d.count() * 0.06f, 1.0f);
                r.droneTimer = 220;
            }
            updateSlender(w, p, s, r, d, day, wantHunt);
        } else {
            r.stare = 0;
            r.staticLevel *= 0.9f;
        }

        // CRT radio static bursts
        if (r.staticLevel > 0.15f && --r.staticTimer <= 0) {
            play(w, p, SlenderMod.SND_STATIC, class_3419.field_15251, Math.min(1f, r.staticLevel + 0.1f), 1.0f);
            r.staticTimer = 55;
        }

        // Sent every 4 ticks during an active night; collectPage also sends one at once.
        if (ticks % 4 == 0) sendState(p, d.count(), day, r.staticLevel, true, true);
    }

    // night lifecycle
    private static void startNight(class_3218 w, class_3222 p, SlenderState st,
                                   SlenderState.Data d, PlayerRt r, int day, long ticks) {
        // Clears the previous night's pages in every world before new slots are chosen.
        killAllPages(p.method_5682(), p.method_5667());
        d.nightDay = day;
        d.live = true;
        d.mask = 0;
        d.won = false;
        // scatter the eight pages in a ring 60-250 blocks around the player
        for (int i = 0; i < SlenderState.PAGES; i++) {
            // Each page gets its own 45 degree sector (index i plus a random fraction, over
            // eight), so pages spread around the player rather than clustering; the distance is 60
            // to 250 blocks.
            double ang = (i + RNG.nextDouble()) * Math.PI * 2 / SlenderState.PAGES;
            double dist = 60 + RNG.nextDouble() * 190;
            d.xs[i] = (int) (p.method_23317() + Math.cos(ang) * dist);
            d.zs[i] = (int) (p.method_23321() + Math.sin(ang) * dist);
        }
        st.method_80();
        // The first spawn waits 280 ticks and the first relocation 240 ticks after night starts.
        r.spawnDelay = 280;
        r.nextRelocate = ticks + 240;
        r.stillTicks = 0;
        r.anchor = null;
        r.shelterTicks = 0;
        r.hunting = false;
        // intro sound + intro screen, once per night
        w.method_43128(null, p.method_23317(), p.method_23318(), p.method_23321(), SlenderMod.SND_VHS,
                class_3419.field_15251, 1.0f, 1.0f);
        // The intro packet has an empty payload; it only tells the client to show the intro
        // screen.
        ServerPlayNetworking.send(p, SlenderMod.INTRO_PACKET, PacketByteBufs.create());
    }

    /**
     * Clears the won flag too, so a win lasts only until the night ends.
     */
    private static void endNight(MinecraftServer server, SlenderState st, class_3222 p, SlenderState.Data d) {
        d.live = false;
        d.mask = 0;
        d.won = false;
        killAllPages(server, p.method_5667());
        st.method_80();
    }

    // slender brain
    private static void updateSlender(class_3218 w, class_3222 p, SlenderManEntity s,
                                      PlayerRt r, SlenderState.Data d, int day, boolean wantHunt) {
        int pages = d.count();
        // Difficulty tier from the day count: days 1 to 9 give 0, 10 to 19 give 1, 20 and later
        // give 2.
        int tier = day >= 20 ? 2 : (day >= 10 ? 1 : 0);
        double dist = s.method_5739(p);
        boolean inView = isLookingAt(p, s);
        face(s, p);

        if (r.attackCooldown > 0) r.attackCooldown--;
        if (r.screamCooldown > 0) r.screamCooldown--;

        // A hunt starts only on the first tick wantHunt is true; later ticks just keep huntCalm at
        // zero.
        if (wantHunt) {
            r.huntCalm = 0;
            if (!r.hunting) startHunt(w, p, s, r, dist);
        } else if (r.hunting && ++r.huntCalm > 200) {
            r.hunting = false; // give up and stalk again
            r.doorTarget = null;
        }

        // stare meter builds while you watch, bleeds while you look away
        if (inView) r.stare = Math.min(400, r.stare + 1.0f + tier * 0.5f);
        else r.stare = Math.max(0, r.stare - 2.0f);

        // static bursts hard when he is seen close
        float target = inView
                ? 0.12f + r.stare / 220f + (float) Math.max(0, (35 - dist) / 35) * 0.6f
                : (float) Math.max(0, (14 - dist) / 14) * 0.45f;
        // Example target: in view with stare 110 at 17.5 blocks gives 0.12 + 0.5 + 0.3 = 0.92; out
        // of view at 7 blocks gives 0.225. A hunt raises the target to at least 0.45.
        if (r.hunting) target = Math.max(target, 0.45f);
        // Moves 8% of the way toward the clamped target each tick, so static rises and falls
        // smoothly.
        r.staticLevel += (class_3532.method_15363(target, 0, 1) - r.staticLevel) * 0.08f;

        // contact
        if (dist < 3.2 && r.attackCooldown <= 0) {
            attack(w, p, s, r, !r.hunting);
            return;
        }

        if (r.hunting) {
            huntTick(w, p, s, r, tier, pages);
            return;
        }

        // stalk behavior (pre-hunt)
        if (r.stare >= 200 - tier * 30) {
            // Stare grows by 1 + 0.5 * tier per watched tick, so from zero a tier 0 player lunges
            // after 200 ticks of watching and a tier 2 player (threshold 140, gaining 2 per tick)
            // after 70.
            lunge(w, p, s, r);
            return;
        }
        // reposition closer while unseen
        if (!inView && --r.tpCooldown <= 0) {
            // Example: with 4 pages at tier 1 he closes 12.8 to 15.8 blocks, but never comes
            // nearer than 2.5 blocks; the angle keeps him on the same side of the player within
            // 0.6 radians.
            double step = 5 + pages * 1.2 + tier * 3 + RNG.nextInt(4);
            double toSlender = Math.atan2(s.method_23321() - p.method_23321(), s.method_23317() - p.method_23317());
            teleportTo(w, p, s, Math.max(2.5, dist - step), toSlender, 0.6);
            // Example: with no pages at tier 0 the wait is 260 to 299 ticks; with 7 pages at tier
            // 2 it would be 14 to 53 ticks, raised to at least 30.
            r.tpCooldown = Math.max(30, (int) (20 * (13 - pages * 0.9 - tier * 3)) + RNG.nextInt(40));
        }
    }

    private static void startHunt(class_3218 w, class_3222 p, SlenderManEntity s, PlayerRt r, double dist) {
        r.hunting = true;
        // under your roof -> bash the nearest door down to reach you
        r.doorTarget = isSheltered(w, p) ? findDoor(w, p) : null;
        // if far away, appear at close range (28 blocks out)
        if (dist > 34) {
            // A spread of pi makes the 28-block spot any direction around the player.
            teleportTo(w, p, s, 28, RNG.nextDouble() * Math.PI * 2, Math.PI);
        }
        r.staticLevel = Math.max(r.staticLevel, 0.8f);
        // Clearing the cooldown makes the hunt's opening scream play even if one sounded recently.
        r.screamCooldown = 0;
        scream(w, s, r);
    }

    /**
     * Steers him by setting velocity straight at the goal rather than by pathfinding; the goal is
     * the door first, then the player.
     */
    private static void huntTick(class_3218 w, class_3222 p, SlenderManEntity s,
                                 PlayerRt r, int tier, int pages) {
        // head for the targeted door first while it still stands
        class_243 goal = p.method_19538();
        if (r.doorTarget != null) {
            class_2680 ds = w.method_8320(r.doorTarget);
            double ddx = r.doorTarget.method_10263() + 0.5 - s.method_23317(), ddz = r.doorTarget.method_10260() + 0.5 - s.method_23321();
            // Both cases drop the door: the block no longer carries the tag, or he is within 2
            // blocks of its centre horizontally (squared distance under 4).
            if (!ds.method_26164(class_3481.field_15495) || ddx * ddx + ddz * ddz < 4) {
                r.doorTarget = null;
            } else {
                goal = class_243.method_24953(r.doorTarget);
            }
        }
        // Example: tier 2 with 7 pages gives 0.27 + 0.08 + 0.042 = 0.392 per tick.
        double speed = Math.min(0.42, 0.27 + tier * 0.04 + pages * 0.006);
        double dx = goal.field_1352 - s.method_23317(), dz = goal.field_1350 - s.method_23321();
        double len = Math.sqrt(dx * dx + dz * dz);
        if (len > 0.05) {
            // hop when blocked while on the ground
            double vy = s.method_18798().field_1351;
            // An upward push of 0.5 only when the collision flag is set and he stands on ground;
            // otherwise his vertical speed is kept.
            if (s.field_5976 && s.method_24828()) vy = 0.5;
            s.method_18800(dx / len * speed, vy, dz / len * speed);
            s.field_6037 = true;
        }
        // Blocks break only while the mobGriefing game rule is on. Otherwise he just pushes and
        // hops.
        if (s.field_5976 && w.method_8450().method_8355(class_1928.field_19388)) {
            breakInFront(w, s, goal, r);
        }
    }

    // smashes whatever blocks are in his way
    private static void breakInFront(class_3218 w, SlenderManEntity s, class_243 goal, PlayerRt r) {
        double dx = goal.field_1352 - s.method_23317(), dz = goal.field_1350 - s.method_23321();
        // Major is the axis with the larger offset to the goal; a tie goes to the x axis.
        class_2350 major = Math.abs(dx) >= Math.abs(dz)
                ? (dx > 0 ? class_2350.field_11034 : class_2350.field_11039)
                : (dz > 0 ? class_2350.field_11035 : class_2350.field_11043);
        class_2350 minor = Math.abs(dx) >= Math.abs(dz)
                ? (dz > 0 ? class_2350.field_11035 : class_2350.field_11043)
                : (dx > 0 ? class_2350.field_11034 : class_2350.field_11039);
        boolean broke = false;
        // The minor direction's column is tried only if nothing in the major column was broken.
        for (class_2350 dir : new class_2350[]{major, minor}) {
            class_2338 base = s.method_24515().method_10093(dir);
            for (int i = 0; i < 3; i++) { // three blocks tall
                class_2338 q = base.method_10086(i);
                class_2680 bs = w.method_8320(q);
                // A block is broken only if all three state checks pass.
                if (!bs.method_26215() && bs.method_26214(w, q) >= 0 && !bs.method_26220(w, q).method_1110()) {
                    w.method_8651(q, true, s);
                    broke = true;
                }
            }
            if (broke) break;
        }
        if (broke) {
            // The sounds and the scream play only if at least one block broke; scream is still
            // subject to its cooldown.
            w.method_43128(null, s.method_23317(), s.method_23318(), s.method_23321(), class_3417.field_14742, class_3419.field_15251, 3f, 0.55f);
            w.method_43128(null, s.method_23317(), s.method_23318(), s.method_23321(), class_3417.field_15152, class_3419.field_15251, 0.8f, 0.7f);
            scream(w, s, r);
        }
    }

    // nearest door around the player, for bashing
    private static class_2338 findDoor(class_3218 w, class_3222 p) {
        // Scans a 41 by 41 by 7 box around the player's block, skipping unloaded chunks; returns
        // null when no tagged block is found, and a tie keeps the first one found.
        class_2338 c = p.method_24515();
        class_2338 best = null;
        double bestD = Double.MAX_VALUE;
        for (int x = -20; x <= 20; x++) {
            for (int z = -20; z <= 20; z++) {
                for (int y = -3; y <= 3; y++) {
                    class_2338 q = c.method_10069(x, y, z);
                    if (!w.method_8393(q.method_10263() >> 4, q.method_10260() >> 4)) continue;
                    if (!w.method_8320(q).method_26164(class_3481.field_15495)) continue;
                    double dd = x * x + z * z + y * y;
                    if (dd < bestD) {
                        bestD = dd;
                        best = q;
                    }
                }
            }
        }
        return best;
    }

    private static boolean isSheltered(class_3218 w, class_3222 p) {
        // sky light is mostly blocked
        return w.method_8314(class_1944.field_9284, p.method_24515()) <= 4;
    }

    /**
     * Plays nothing while screamCooldown, counted down in updateSlender, is above zero; each
     * scream that plays sets it to 70 ticks.
     */
    private static void scream(class_3218 w, SlenderManEntity s, PlayerRt r) {
        if (r.screamCooldown > 0) return;
        r.screamCooldown = 70;
        w.method_43128(null, s.method_23317(), s.method_23318(), s.method_23321(), SlenderMod.SND_SCREAM, class_3419.field_15251, 3f, 1.0f);
        w.method_43128(null, s.method_23317(), s.method_23318(), s.method_23321(), class_3417.field_14608, class_3419.field_15251, 1.5f, 0.5f);
    }

    private static void attack(class_3218 w, class_3222 p, SlenderManEntity s, PlayerRt r, boolean retreat) {
        // per-difficulty base damage
        float amount = switch (w.method_8407()) {
            // The damage depends only on which difficulty constant the world reports: 14, 5.34, or
            // 8 for all others.
            case field_5805 -> 14f;
            case field_5807 -> 5.34f;
            default -> 8f;
        };
        p.method_5643(w.method_48963().method_48815(s, s), amount);
        p.method_6092(new class_1293(class_1294.field_5919, 50, 0, false, false, false));
        p.method_6092(new class_1293(class_1294.field_5909, 40, 1, false, false, false));
        w.method_43128(null, p.method_23317(), p.method_23318(), p.method_23321(), SlenderMod.SND_STING, class_3419.field_15251, 1.6f, 1.0f);
        // Full static and a zeroed stare, so a lunge cannot follow straight after a hit.
        r.staticLevel = 1.0f;
        r.stare = 0;
        if (retreat) {
            // stalking hits are brief contact: he vanishes and regroups
            r.attackCooldown = 120;
            teleportTo(w, p, s, 14 + RNG.nextInt(8), RNG.nextDouble() * Math.PI * 2, Math.PI);
            r.tpCooldown = 120;
        } else {
            r.attackCooldown = 50;
            scream(w, s, r);
        }
    }

    /**
     * Places him 5.5 blocks ahead along the player's horizontal look direction, within 0.4
     * radians.
     */
    private static void lunge(class_3218 w, class_3222 p, SlenderManEntity s, PlayerRt r) {
        class_243 look = p.method_5828(1.0f);
        double base = Math.atan2(look.field_1350, look.field_1352);
        teleportTo(w, p, s, 5.5, base, 0.4);
        p.method_6092(new class_1293(class_1294.field_38092, 80, 0, false, false, false));
        w.method_43128(null, p.method_23317(), p.method_23318(), p.method_23321(), SlenderMod.SND_STING, class_3419.field_15251, 1.2f, 0.8f);
        r.staticLevel = 1.0f;
        // Stare drops to 60 rather than zero, so another lunge needs less watching than the first.
        r.stare = 60;
    }

    private static SlenderManEntity spawnSlender(class_3218 w, class_3222 p, double dist) {
        // Null when the entity type cannot be created.
        SlenderManEntity s = SlenderMod.SLENDER.method_5883(w);
        if (s == null) return null;
        s.method_5808(p.method_23317(), p.method_23318(), p.method_23321(), 0, 0);
        // The entity is added to the world only after a valid spot is found; otherwise it is
        // discarded and null is returned.
        if (!teleportTo(w, p, s, dist, RNG.nextDouble() * Math.PI * 2, Math.PI)) return null;
        w.method_8649(s);
        return s;
    }

    /**
     * Up to 14 random tries around the player at the given distance within baseAngle plus or minus
     * spread; true means he was moved and turned to face the player, false leaves him where he
     * was.
     */
    private static boolean teleportTo(class_3218 w, class_3222 p, SlenderManEntity s,
                                      double distance, double baseAngle, double spread) {
        for (int attempt = 0; attempt < 14; attempt++) {
            double ang = baseAngle + (RNG.nextDouble() - 0.5) * 2 * spread;
            double x = p.method_23317() + Math.cos(ang) * distance;
            double z = p.method_23321() + Math.sin(ang) * distance;
            int bx = class_3532.method_15357(x), bz = class_3532.method_15357(z);
            // Skips columns whose chunk is not loaded, so no chunk is loaded just to place him.
            if (!w.method_8393(bx >> 4, bz >> 4)) continue;
            // ground height at the target column
            int y = w.method_8624(class_2902.class_2903.field_13203, bx, bz);
            // Rejects surface heights more than 14 blocks above or below the player's feet.
            if (Math.abs(y - p.method_23318()) > 14) continue;
            class_2338 below = new class_2338(bx, y - 1, bz);
            class_2680 bs = w.method_8320(below);
            // The block under the landing spot must be solid, hold no fluid, and carry neither of
            // the two excluded tags.
            if (bs.method_26215() || !w.method_8316(below).method_15769()
                    || bs.method_26164(class_3481.field_15503) || bs.method_26164(class_3481.field_15475)) continue;
            class_238 box = s.method_18377(s.method_18376()).method_30231(x, y, z);
            // Needs his full collision box at the target to be free of collisions.
            if (!w.method_8587(s, box)) continue;
            s.method_5808(x, y, z, 0, 0);
            face(s, p);
            return true;
        }
        return false;
    }

    private static void face(SlenderManEntity s, class_3222 p) {
        double dx = p.method_23317() - s.method_23317();
        double dz = p.method_23321() - s.method_23321();
        // atan2(dz, dx) converted to degrees, minus 90 to turn that angle into the yaw that faces
        // the player; pitch is flattened to 0.
        float yaw = (float) (class_3532.method_15349(dz, dx) * 180.0 / Math.PI) - 90f;
        s.method_36456(yaw);
        s.method_5847(yaw);
        s.method_5636(yaw);
        s.method_36457(0);
    }

    /**
     * Tests two points on his body, at 2.6 and 1.4 blocks above his feet, and counts him as seen
     * if either lies within about 52 degrees of the look direction (dot product at least 0.62) and
     * p.method_6057(s) holds.
     */
    private static boolean isLookingAt(class_3222 p, SlenderManEntity s) {
        class_243 eye = p.method_33571();
        class_243 look = p.method_5828(1.0f).method_1029();
        double best = -1;
        for (double h : new double[]{2.6, 1.4}) {
            class_243 to = s.method_19538().method_1031(0, h, 0).method_1020(eye);
            double len = to.method_1033();
            // With the eye practically on that point no direction can be computed, so it counts as
            // seen.
            if (len < 1e-3) return true;
            best = Math.max(best, look.method_1026(to.method_1021(1.0 / len)));
        }
        return best >= 0.62 && p.method_6057(s);
    }

    // page logic
    private static boolean groundOk(class_3218 w, int x, int z) {
        // Same surface check as teleportTo but with only one tag excluded, used for page slots.
        int y = w.method_8624(class_2902.class_2903.field_13203, x, z);
        class_2338 below = new class_2338(x, y - 1, z);
        class_2680 bs = w.method_8320(below);
        return !bs.method_26215() && w.method_8316(below).method_15769() && !bs.method_26164(class_3481.field_15503);
    }

    /**
     * Spawns a missing entity for each uncollected page within 70 blocks horizontally in a loaded
     * chunk; pages farther away have no entity created.
     */
    private static void ensurePageEntities(class_3218 w, class_3222 p, SlenderState st, SlenderState.Data d) {
        for (int i = 0; i < SlenderState.PAGES; i++) {
            if (((d.mask >> i) & 1) != 0) continue;
            int x = d.xs[i], z = d.zs[i];
            double dx = x + 0.5 - p.method_23317(), dz = z + 0.5 - p.method_23321();
            if (dx * dx + dz * dz > 70 * 70) continue;
            if (!w.method_8393(x >> 4, z >> 4)) continue;
            if (!groundOk(w, x, z)) {
                // nudge the spot to nearby ground
                d.xs[i] += RNG.nextInt(25) - 12;
                d.zs[i] += RNG.nextInt(25) - 12;
                st.method_80();
                continue;
            }
            int y = w.method_8624(class_2902.class_2903.field_13203, x, z);
            final int idx = i;
            final UUID owner = p.method_5667();
            // Searches a 3 by 16 by 3 box around the slot for an entity with this index and owner,
            // so a page already there is not duplicated.
            class_238 box = new class_238(x - 1, y - 6, z - 1, x + 2, y + 10, z + 2);
            List<PageEntity> existing = w.method_18023(SlenderMod.PAGE, box, e ->
                    e.getPageIndex() == idx && e.getOwnerId().equals(owner));
            if (existing.isEmpty()) {
                PageEntity page = SlenderMod.PAGE.method_5883(w);
                if (page != null) {
                    page.method_5808(x + 0.5, y + 0.6, z + 0.5, 0, 0);
                    page.setPageIndex(i);
                    page.setOwnerId(owner);
                    w.method_8649(page);
                }
            }
        }
    }

    // only far uncollected pages move, to a spot ahead of the player
    private static void relocateOne(class_3218 w, class_3222 p, SlenderState st,
                                    SlenderState.Data d, PlayerRt r, long ticks) {
        // At most one page moves per call, and only once the cooldown has passed.
        if (ticks < r.nextRelocate) return;
        List<Integer> far = new ArrayList<>();
        for (int i = 0; i < SlenderState.PAGES; i++) {
            if (((d.mask >> i) & 1) != 0) continue;
            double dx = d.xs[i] + 0.5 - p.method_23317(), dz = d.zs[i] + 0.5 - p.method_23321();
            if (dx * dx + dz * dz > RELOCATE_BEYOND * RELOCATE_BEYOND) far.add(i);
        }
        if (far.isEmpty()) return;
        int i = far.get(RNG.nextInt(far.size()));
        class_243 look = p.method_5828(1.0f);
        double base = Math.atan2(look.field_1350, look.field_1352);
        for (int attempt = 0; attempt < 10; attempt++) {
            // Candidates lie 32 blocks from the player within 50 degrees either side of where they
            // look, so the page reappears roughly ahead of them.
            double ang = base + (RNG.nextDouble() - 0.5) * Math.toRadians(100);
            int x = class_3532.method_15357(p.method_23317() + Math.cos(ang) * RELOCATE_TO);
            int z = class_3532.method_15357(p.method_23321() + Math.sin(ang) * RELOCATE_TO);
            if (!w.method_8393(x >> 4, z >> 4) || !groundOk(w, x, z)) continue;
            // The old entity is removed before the slot moves; the next ensurePageEntities call
            // spawns the new one.
            killSlot(w, p.method_5667(), i, d.xs[i], d.zs[i]);
            d.xs[i] = x;
            d.zs[i] = z;
            st.method_80();
            r.nextRelocate = ticks + RELOCATE_COOLDOWN;
            return;
        }
    }

    private static void killSlot(class_3218 w, UUID owner, int idx, int x, int z) {
        // Covers a 5 by 5 column around the slot over the world's full height, so a page at any
        // height there is removed.
        class_238 box = new class_238(x - 2, w.method_31607(), z - 2, x + 3, w.method_31600(), z + 3);
        for (PageEntity e : w.method_18023(SlenderMod.PAGE, box, pe ->
                pe.getPageIndex() == idx && pe.getOwnerId().equals(owner))) {
            e.method_31472();
        }
    }

    /**
     * Removes every page of this owner in every loaded world, whatever its index.
     */
    private static void killAllPages(MinecraftServer server, UUID owner) {
        if (server == null) return;
        for (class_3218 sw : server.method_3738()) {
            for (PageEntity e : sw.method_18198(SlenderMod.PAGE, pe -> pe.getOwnerId().equals(owner))) {
                e.method_31472();
            }
        }
    }

    /**
     * A page is valid only during a live night, while its bit is unset and it sits within 2.5
     * blocks of its saved slot centre on both axes, so pages left behind by relocation or nudging
     * fail the check. With no server it returns true, and an index outside 0 to 7 returns false.
     */
    public static boolean pageStillValid(PageEntity e) {
        MinecraftServer server = e.method_5682();
        if (server == null) return true;
        int i = e.getPageIndex();
        if (i < 0 || i >= SlenderState.PAGES) return false;
        SlenderState.Data d = SlenderState.get(server).get(e.getOwnerId());
        return d.live && ((d.mask >> i) & 1) == 0
                && Math.abs(d.xs[i] + 0.5 - e.method_23317()) < 2.5
                && Math.abs(d.zs[i] + 0.5 - e.method_23321()) < 2.5;
    }

    public static void collectPage(class_3222 p, PageEntity page) {
        MinecraftServer server = p.method_5682();
        if (server == null) return;
        if (!page.getOwnerId().equals(p.method_5667())) {
            p.method_7353(class_2561.method_43470("This page isn't yours."), true);
            return;
        }
        SlenderState st = SlenderState.get(server);
        SlenderState.Data d = st.get(p.method_5667());
        // Setting the bit with OR makes collecting the same index twice harmless to the count.
        d.mask |= 1 << page.getPageIndex();
        st.method_80();
        page.method_31472();
        class_3218 w = p.method_51469();
        w.method_43128(null, p.method_23317(), p.method_23318(), p.method_23321(), SlenderMod.SND_PAGE, class_3419.field_15248, 1.0f, 1.0f);
        PlayerRt r = rt(p.method_5667());
        // every page makes him angrier
        r.staticLevel = Math.max(r.staticLevel, 0.6f);
        // Cuts the reposition wait to at most 20 ticks, so he closes in soon after each page.
        r.tpCooldown = Math.min(r.tpCooldown, 20);
        // The win is marked in saved data, so tickPlayer keeps him away until the night ends.
        if (d.count() >= SlenderState.PAGES) {
            d.won = true;
            st.method_80();
            removeSlender(server, r);
            r.hunting = false;
            p.method_7353(class_2561.method_43470("You collected all 8 pages. He's gone... until tomorrow night.")
                    .method_27695(class_124.field_1080, class_124.field_1056), false);
        }
        sendState(p, d.count(), dayOf(w), r.staticLevel, true, true);
    }

    /**
     * Clears saved and runtime state and removes pages and the stalker; with nightDay at 0, which
     * dayOf does not return for non-negative time, the next night tick runs startNight again.
     */
    public static void resetPlayer(class_3222 p) {
        MinecraftServer server = p.method_5682();
        if (server == null) return;
        SlenderState st = SlenderState.get(server);
        SlenderState.Data d = st.get(p.method_5667());
        d.mask = 0;
        d.live = false;
        d.won = false;
        d.nightDay = 0;
        killAllPages(server, p.method_5667());
        PlayerRt r = rt(p.method_5667());
        removeSlender(server, r);
        RT.remove(p.method_5667());
        st.method_80();
    }

    /**
     * Days start at 1: time 37000 gives 37000 / 24000 + 1 = 2.
     */
    public static int dayOf(class_1937 w) {
        return (int) (w.method_8532() / 24000L) + 1;
    }

    /**
     * Night is time of day 13000 to 22999; for example 37000 mod 24000 = 13000 counts as night.
     */
    public static boolean isNight(class_1937 w) {
        long t = w.method_8532() % 24000L;
        return t >= 13000 && t < 23000;
    }

    /**
     * Looks the id up in every world and returns the entity only if it is a living
     * SlenderManEntity; otherwise null, leaving the stale id for the caller to clear.
     */
    private static SlenderManEntity find(MinecraftServer server, PlayerRt r) {
        if (r.slender == null) return null;
        for (class_3218 sw : server.method_3738()) {
            class_1297 e = sw.method_14190(r.slender);
            if (e instanceof SlenderManEntity s && s.method_5805()) return s;
        }
        return null;
    }

    private static void removeSlender(MinecraftServer server, PlayerRt r) {
        SlenderManEntity s = find(server, r);
        if (s != null) s.method_31472();
        r.slender = null;
    }

    private static void play(class_3218 w, class_3222 p, class_3414 snd, class_3419 cat, float vol, float pitch) {
        w.method_43128(null, p.method_23317(), p.method_23318(), p.method_23321(), snd, cat, vol, pitch);
    }

    /**
     * The fields are written in a fixed order: pages, day, static, active, night.
     */
    private static void sendState(class_3222 p, int pages, int day, float staticLevel, boolean active, boolean night) {
        class_2540 buf = PacketByteBufs.create();
        buf.writeInt(pages);
        buf.writeInt(day);
        buf.writeFloat(staticLevel);
        buf.writeBoolean(active);
        buf.writeBoolean(night);
        ServerPlayNetworking.send(p, SlenderMod.STATE_PACKET, buf);
    }
}
