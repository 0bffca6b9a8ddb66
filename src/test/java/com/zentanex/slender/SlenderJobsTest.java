/*
 * Drives whole game scenarios of the Slender mod against one game that startGame boots once,
 * caching the server, client, local player and overworld in static fields that every test shares.
 * Because nothing is rebuilt between tests, reset runs before each one and brings that shared
 * state back to a fixed baseline, and tests may mutate it freely. Tests act through run, which
 * feeds command lines to Main.run as the shared player and returns everything printed, so effects
 * are checked as tagged output lines such as those the sound stub prints. The data, all, slender
 * and nightWithSlender helpers read the mod's live records and the overworld's entities.
 */
package com.zentanex.slender;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.zentanex.slender.client.ClientState;
import com.zentanex.slender.client.JumpscareScreen;
import com.zentanex.slender.entity.PageEntity;
import com.zentanex.slender.entity.SlenderManEntity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;

import net.minecraft.class_1282;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2507;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_418;
import net.minecraft.class_7923;
import net.minecraft.client.main.Main;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Starts the game as the start does, once, and drives it as a player or the host would. */
class SlenderJobsTest {
    /**
     * Fresh temp directory for this run; the save test later reads data/slenderman.dat from it and
     * builds a second world over it.
     */
    static File world;
    static MinecraftServer server;
    /**
     * Never replaced after startGame, so anything a test leaves in these objects is seen by the
     * next test unless reset undoes it.
     */
    static class_310 client;
    static class_3222 player;
    static class_3218 overworld;

    @BeforeAll
    static void startGame() throws Exception {
        world = Files.createTempDirectory("slender-world").toFile();
        Main.start(world);
        server = Main.server;
        client = Main.client;
        // Only this player has a client side: the networking stub delivers packets just to
        // client.serverPlayer, so joined players such as Alex or Bob get no ClientState effects.
        player = client.serverPlayer;
        overworld = server.method_30002();
    }

    @BeforeEach
    void reset() {
        // Iterates a copy because leave may remove players from the live list while it is being
        // walked.
        for (class_3222 p : List.copyOf(server.method_3760().method_14571())) {
            if (p != player) server.leave(p);
        }
        // The elsewhere test can leave the player in another world; it is moved back first so the
        // commands below act in the overworld.
        if (player.method_51469() != overworld) moveTo(overworld);
        player.spectator = false;
        // Order matters: /slender reset clears the mod's records before the player is placed; look
        // 0 0 fixes the facing the page test relies on when it expects a relocated page ahead at
        // positive z, and the last two lines undo the contact and shelter tests.
        run("/slender reset", "tp 0.5 64 0.5", "look 0 0", "difficulty normal", "gamerule mobGriefing true");
        // Clears every non-player entity a test left, Slender and pages included, so counts such
        // as all(SlenderMod.SLENDER).size() start from zero.
        overworld.entities.forEach(e -> {
            if (!(e instanceof class_3222)) e.method_31472();
        });
        // Time 0 is day 1 and not night by the edges SlenderRulesTest checks, so no night starts
        // until a test runs /slender day.
        overworld.method_29199(0);
        player.method_6033(20);
        // Empties the map the tests look class_1294 entries up in, so an effect from an earlier
        // lunge or contact is not seen again.
        player.method_6088().clear();
        client.method_1507(null);
        // ClientState is reset only after this tick, so values the tick itself pushes to the
        // client are cleared too.
        Main.tick(1);
        ClientState.reset();
    }

    /**
     * Runs each line through Main.run in order and returns the output of all of them as one
     * string, so a test can search for a tag without knowing which line printed it.
     */
    static String run(String... lines) {
        return printed(() -> {
            for (String line : lines) Main.run(line, player);
        });
    }

    /** What the game prints while the action runs. */
    static String printed(Runnable action) {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush makes each println reach the buffer before toString reads it.
        System.setOut(new PrintStream(printed, true));
        try {
            action.run();
        } finally {
            System.setOut(out);
        }
        return printed.toString();
    }

    /** Takes the player to another world, at 0.5 64 0.5. */
    static void moveTo(class_3218 world) {
        // Must run before method_8649, while method_51469 still gives the old world, or the player
        // would sit in both entity lists.
        player.method_51469().entities.remove(player);
        world.method_8649(player);
        player.method_5808(0.5, 64, 0.5, 0, 0);
    }

    /**
     * Returns the live record the mod itself mutates, which is why tests write fields such as mask
     * and xs straight into it and see the game react.
     */
    static SlenderState.Data data(class_3222 p) {
        return SlenderState.get(server).get(p.method_5667());
    }

    /**
     * Searches the overworld only; a Slender or page in another world is not found.
     */
    static <T extends class_1297> List<T> all(net.minecraft.class_1299<T> type) {
        return overworld.method_18198(type, e -> true);
    }

    static SlenderManEntity slender() {
        // With several players there can be several Slenders (the Bob scenario counts two), and
        // this returns just the first found.
        return all(SlenderMod.SLENDER).stream().findFirst().orElse(null);
    }

    /** Dusk of day 2, then ticks until Slender has spawned. */
    static SlenderManEntity nightWithSlender() {
        run("/slender day 2");
        // One tick per pass, at most 400; the spawn test sees none 279 ticks after dusk, so the
        // cap leaves margin, and null is returned if none appears.
        for (int i = 0; i < 400 && slender() == null; i++) run("tick 1");
        return slender();
    }

    @Test
    void loadingRegistersTypesSoundsCommandAndReceivers() {
        assertNotNull(class_7923.field_41177.method_10223(new class_2960("slenderman", "slenderman")));
        assertNotNull(class_7923.field_41177.method_10223(new class_2960("slenderman", "page")));
        // The id is passed as the message so a failure names the missing sound.
        for (String s : new String[]{"wind", "drone", "static", "page", "sting", "vhs", "scream"}) {
            assertNotNull(class_7923.field_41172.method_10223(SlenderMod.id(s)), s);
        }
        // The mod's command is registered only if it runs without an [error] line.
        assertFalse(run("/slender day 1").contains("[error]"));
        // The networking stub hands the packet to the client receiver at once, so introTicks is
        // already set on the next line without ticking.
        net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking.send(player, SlenderMod.INTRO_PACKET,
            net.fabricmc.fabric.api.networking.v1.PacketByteBufs.create());
        assertEquals(ClientState.INTRO_LENGTH, ClientState.introTicks);
    }

    @Test
    void dayCommandSetsDuskWithinItsBoundAndPermission() {
        assertTrue(run("/slender day 3").contains("It is now dusk on day 3."));
        // 61000 is 2 × 24000 + 13000, the first night tick of day 3 under the edges
        // SlenderRulesTest checks.
        assertEquals(61000, overworld.method_8532());
        // 0 is below the argument's minimum of 1; the error is printed and the time stays at
        // 61000.
        assertTrue(run("/slender day 0").contains("[error] Integer must not be less than 1"));
        assertEquals(61000, overworld.method_8532());
        // A level-1 source fails the command's requirement, so the dispatcher finds no node and
        // throws instead of printing.
        assertThrows(CommandSyntaxException.class,
            () -> server.getDispatcher().execute("slender day 2", new class_2168(server, player, 1)));
    }

    @Test
    void resetClearsProgressAndRemovesEntities() {
        nightWithSlender();
        // 3 marks bits 0 and 1, two collected pages, which reset must clear.
        data(player).mask = 3;
        String out = run("/slender reset");
        assertTrue(out.contains("Slender reset. 8 new pages will appear."));
        assertEquals(0, data(player).mask);
        assertFalse(data(player).live);
        assertTrue(all(SlenderMod.PAGE).isEmpty() && slender() == null);
    }

    @Test
    void nightStartScattersEightSlotsAndPlaysTheIntro() {
        run("/slender day 2");
        // The night starts on the first server tick after dusk is set, and that start plays the
        // vhs sound.
        assertTrue(printed(server::tick).contains("[sound] slenderman:vhs"));
        assertEquals(200, ClientState.introTicks);
        SlenderState.Data d = data(player);
        assertTrue(d.live);
        for (int i = 0; i < 8; i++) {
            // Distance on the ground plane from 0.5, 0.5, where reset placed the player; each of
            // the 8 slots must fall strictly between 58 and 252 blocks.
            double dist = Math.hypot(d.xs[i] - 0.5, d.zs[i] - 0.5);
            assertTrue(dist > 58 && dist < 252, "slot " + i + " at " + dist);
        }
    }

    @Test
    void pagesAppearNearOnGoodGroundDriftRelocateAndDespawn() {
        // Starts the night so slots exist, then lays a 5 × 5 water pad at y 63 from 8, 8 to 12,
        // 12.
        run("/slender day 2", "tick 1", "block 8 63 8 12 63 12 water");
        SlenderState.Data d = data(player);
        // Puts every slot in a row at z -20, x from -20 to 15, all near the player.
        for (int i = 0; i < 8; i++) {
            d.xs[i] = -20 + 5 * i;
            d.zs[i] = -20;
        }
        // Slot 0 goes onto the water pad and slot 1 to x 200, about 201 blocks away, to test drift
        // and relocation.
        d.xs[0] = 10;
        d.zs[0] = 10;
        d.xs[1] = 200;
        run("tick 270");
        assertTrue(d.xs[0] != 10 || d.zs[0] != 10, "a slot on water drifts");
        // The far slot must come back to 32 blocks from the origin, within 1.5, on the positive-z
        // side the player faces.
        assertTrue(Math.abs(Math.hypot(d.xs[1], d.zs[1]) - 32) < 1.5 && d.zs[1] > 0, "the far page comes 32 blocks ahead");
        for (PageEntity p : all(SlenderMod.PAGE)) {
            assertTrue(Math.hypot(p.method_23317(), p.method_23321()) < 71);
            // Every page stands at exactly y 64.6, whichever slot it came from.
            assertEquals(64.6, p.method_23318(), 1e-6);
        }
        PageEntity page = all(SlenderMod.PAGE).get(0);
        // Marking the page's bit collected must make it despawn within the next 40 ticks.
        d.mask |= 1 << page.getPageIndex();
        // Reset does not undo block edits, so the pad is covered with stone here.
        run("tick 40", "block 8 63 8 12 63 12 stone");
        assertFalse(page.method_5805());
    }

    @Test
    void collectingCountsOwnPagesRefusesOthersAndEightWins() {
        run("join Alex", "/slender day 2", "tick 300");
        // Index 1 assumes the joined player follows the shared one in the list.
        class_3222 alex = server.method_3760().method_14571().get(1);
        PageEntity mine = all(SlenderMod.PAGE).stream().filter(p -> p.getOwnerId().equals(player.method_5667())).findFirst().get();
        // Alex stands 1.5 blocks from the shared player's page and uses it, which must be refused
        // and leave Alex's count at 0.
        String refused = run("as Alex tp " + (mine.method_23317() + 1.5) + " 64 " + mine.method_23321(), "as Alex lookat slenderman:page", "as Alex use");
        assertTrue(refused.contains("This page isn't yours."), refused);
        String out = run("tp " + (mine.method_23317() + 1.5) + " 64 " + mine.method_23321(), "lookat slenderman:page", "use");
        assertTrue(out.contains("[sound] slenderman:page"));
        // Exactly that page's bit is set in the owner's mask, and the client shows one page.
        assertEquals(1 << mine.getPageIndex(), data(player).mask);
        assertEquals(1, ClientState.pages);
        assertEquals(0, data(alex).count());
        // 0xFE sets bits 1 to 7, seven pages; the win below then relies on the freshly made page
        // filling the one bit left.
        data(player).mask = 0xFE;
        PageEntity last = SlenderMod.PAGE.method_5883(overworld);
        last.setOwnerId(player.method_5667());
        SlenderManEntity s = slender();
        SlenderManager.collectPage(player, last);
        // A win also removes Slender.
        assertTrue(data(player).won && !s.method_5805());
        assertEquals(8, ClientState.pages);
    }

    @Test
    void dawnEndsTheNight() {
        run("/slender day 2", "tick 300");
        // 5 marks pages 0 and 2 so the dawn reset has something to clear.
        data(player).mask = 5;
        // 48000 is day 3 and not night, so the running night must end.
        overworld.method_29199(48000);
        run("tick 4");
        assertFalse(data(player).live);
        assertEquals(0, data(player).mask);
        assertTrue(all(SlenderMod.PAGE).isEmpty());
        assertFalse(ClientState.night);
    }

    @Test
    void slenderSpawnsAfterTheDelayAndLungesWhenStaredAt() {
        run("/slender day 2", "tick 279");
        assertEquals(null, slender());
        SlenderManEntity s = nightWithSlender();
        double dist = s.method_5739(player);
        // Spawn distance must fall between 41.9 and 55.1 blocks.
        assertTrue(dist >= 41.9 && dist <= 55.1, "spawned at " + dist);
        float before = ClientState.targetStatic;
        // Looks at Slender every tick, for at most 400 ticks, until the darkness effect appears.
        for (int i = 0; i < 400 && player.method_6088().get(class_1294.field_38092) == null; i++) run("lookat slenderman:slenderman", "tick 1");
        assertNotNull(player.method_6088().get(class_1294.field_38092), "a lunge gives darkness");
        assertTrue(ClientState.targetStatic > before);
    }

    @Test
    void shelterStartsAHuntAndDoorsBreakOnlyWithMobGriefing() {
        // Bedrock box from -3 to 3 with a hollow from -2 to 2, so walls one block thick around the
        // player at 0.5 64 0.5, with a two-high door in the east wall at x 3, z 0.
        run("block -3 64 -3 3 67 3 bedrock", "block -2 64 -2 2 66 2 air", "block 3 64 0 3 65 0 door");
        SlenderManEntity s = nightWithSlender();
        String out = run("tick 360");
        assertTrue(out.contains("[sound] slenderman:scream"), "the hunt opens with a scream");
        run("gamerule mobGriefing false");
        // Places Slender 6.5 blocks east of the door, outside the shelter.
        s.method_5808(9.5, 64, 0.5, 0, 0);
        // With mobGriefing off, 60 ticks must pass without any block line printed.
        assertFalse(run("tick 60").contains("[block]"));
        run("gamerule mobGriefing true");
        assertTrue(run("tick 60").contains("broke door at 3 64 0"));
        // Removes the shelter, since reset does not undo block edits.
        run("block -3 64 -3 3 67 3 air");
    }

    @Test
    void contactHurtsTheSameOnEveryDifficultyAndAKillShowsTheJumpscare() {
        for (String difficulty : new String[]{"easy", "normal", "hard"}) {
            // Each pass starts from the baseline, since the previous pass left the player hurt and
            // affected.
            reset();
            SlenderManEntity s = nightWithSlender();
            run("difficulty " + difficulty);
            // 1.5 blocks east of the player, close enough for contact on the next tick.
            s.method_5808(2, 64, 0.5, 0, 0);
            run("tick 1");
            // The same 12, within 0.02, on every difficulty.
            assertEquals(12, player.method_6032(), 0.02, difficulty);
            assertNotNull(player.method_6088().get(class_1294.field_5919));
            assertNotNull(player.method_6088().get(class_1294.field_5909));
        }
        reset();
        SlenderManEntity s = nightWithSlender();
        // Lower than reset's 20, so that contact now leads to the class_418 screen checked below.
        player.method_6033(5);
        s.method_5808(2, 64, 0.5, 0, 0);
        String out = run("tick 2");
        // class_418 must be printed before the JumpscareScreen replaces it.
        assertTrue(out.indexOf("[screen] class_418") < out.indexOf("[screen] JumpscareScreen"), out);
        assertTrue(out.contains("[sound] slenderman:scream (master"));
        // The jumpscare still shows 45 ticks after contact and gives way to class_418 on the 46th.
        run("tick 43");
        assertTrue(client.field_1755 instanceof JumpscareScreen);
        run("tick 1");
        assertTrue(client.field_1755 instanceof class_418);
    }

    @Test
    void stateIsSavedByTheServerAndReadBack() {
        // One tick starts the night so the record is live and has its slots.
        run("/slender day 2", "tick 1");
        // 0b1011 sets bits 0, 1 and 3, so the saved record must count 3.
        data(player).mask = 0b1011;
        SlenderState.get(server).method_80();
        server.save();
        // Reads the save file straight from the world directory instead of through the game.
        class_2487 nbt = class_2507.read(new File(world, "data/slenderman.dat"));
        SlenderState.Data back = SlenderState.fromNbt(nbt).get(player.method_5667());
        assertEquals(3, back.count());
        assertTrue(back.live);
        assertEquals(2, back.nightDay);
        assertEquals(data(player).xs[5], back.xs[5]);
        // odd is the first player entry inside nbt itself, so replacing its xs with 3 values
        // changes what the next fromNbt reads.
        class_2487 odd = nbt.method_10554("players", 10).method_10602(0);
        odd.method_10539("xs", new int[3]);
        // A short xs array is still read back as 8 slots.
        assertEquals(8, SlenderState.fromNbt(nbt).get(player.method_5667()).xs.length);
    }

    @Test
    void hudDrawsIntroThenPagesAndDay() {
        // 4 ticks into the night the intro text is on screen.
        run("/slender day 2", "tick 4");
        assertTrue(client.frame.texts.contains("FIND THE 8 PAGES,") && client.frame.texts.contains("OR HE WILL FIND YOU."));
        // 244 ticks in the intro is over and the pages counter and day line are drawn.
        run("tick 240");
        assertTrue(client.frame.texts.containsAll(List.of("Pages 0/8", "Day 2")), client.frame.texts.toString());
    }

    @Test
    void slenderIgnoresDamageWithoutAttackerAndPagesKeepTheirData() {
        SlenderManEntity s = nightWithSlender();
        // A damage source with no attacker is refused and prints no hurt line.
        assertFalse(printed(() -> assertFalse(s.method_5643(new class_1282(null), 50))).contains("[hurt]"));
        // A 50-point attack by a player is reported as 10.00 taken.
        assertTrue(printed(() -> assertTrue(s.method_5643(new class_1282(player), 50))).contains("took 10.00"));
        assertEquals(100, s.method_6032());
        PageEntity page = all(SlenderMod.PAGE).get(0);
        assertFalse(page.method_5643(new class_1282(player), 5));
        // A second world over the same directory, loaded only from the saved entity list, shows
        // page index and owner survive saving.
        class_3218 copy = new class_3218(server, class_1937.field_25179, world);
        class_2499 saved = overworld.saveEntities();
        copy.loadEntities(saved);
        PageEntity back = (PageEntity) copy.method_14190(page.method_5667());
        assertEquals(page.getPageIndex(), back.getPageIndex());
        assertEquals(player.method_5667(), back.getOwnerId());
    }

    @Test
    void elsewhereSlenderIsRemovedAndLeavingOrDisconnectingCleansUp() {
        SlenderManEntity s = nightWithSlender();
        // Going spectator must remove Slender within 20 ticks and switch the client and HUD off.
        player.spectator = true;
        run("tick 20");
        assertFalse(s.method_5805());
        assertFalse(ClientState.active);
        assertTrue(client.frame.texts.isEmpty(), "no HUD while inactive");
        player.spectator = false;
        SlenderManEntity again = nightWithSlender();
        // Gives every world the overworld's time so night rules match, and moves the player out of
        // the overworld; the loop leaves it in the last other world.
        for (class_3218 w : server.method_3738()) {
            w.method_29199(overworld.method_8532());
            if (w != overworld) moveTo(w);
        }
        // One tick is enough to remove a Slender whose player has left the overworld.
        run("tick 1");
        assertFalse(again.method_5805());
        moveTo(overworld);
        // Each player gets its own Slender, so Bob's join makes two.
        run("join Bob", "tick 300");
        class_3222 bob = server.method_3760().method_14571().get(1);
        assertEquals(2, all(SlenderMod.SLENDER).size());
        // Bob leaving removes his Slender and marks him removed.
        run("leave Bob", "tick 1");
        assertEquals(1, all(SlenderMod.SLENDER).size());
        assertTrue(bob.method_31481());
        // A disconnect must clear the client's page count and active flag.
        client.disconnect();
        assertEquals(0, ClientState.pages);
        assertFalse(ClientState.active);
    }
}
