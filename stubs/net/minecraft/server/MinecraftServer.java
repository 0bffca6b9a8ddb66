// Stand-in for Minecraft's MinecraftServer: the integrated server with an overworld and a nether.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2487;
import net.minecraft.class_2507;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.class_5321;
import net.minecraft.class_7157;

/**
 * Builds only an overworld and a nether, unlike Minecraft's server, which also creates the End;
 * entities and each world's time load from and save to one level.dat in the given folder.
 */
public class MinecraftServer {
    private final File folder;
    private final Map<class_5321, class_3218> worlds = new LinkedHashMap<>();
    private final class_3324 playerManager = new class_3324();
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    private int ticks;

    public MinecraftServer(File folder) {
        this.folder = folder;
        worlds.put(class_1937.field_25179, new class_3218(this, class_1937.field_25179, folder));
        worlds.put(class_1937.field_25180, new class_3218(this, class_1937.field_25180, new File(folder, "DIM-1")));
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, new class_7157(), class_2170.class_5364.field_25420);
        class_2487 saved = class_2507.read(new File(folder, "level.dat"));
        if (saved != null) worlds.forEach((key, w) -> {
            w.loadEntities(saved.method_10554(key.id().toString(), 10));
            w.method_29199((long) saved.method_10574(key.id() + "/time"));
        });
    }

    public class_3218 method_30002() {
        return worlds.get(class_1937.field_25179);
    }

    public Iterable<class_3218> method_3738() {
        return worlds.values();
    }

    public class_3324 method_3760() {
        return playerManager;
    }

    public int method_3780() {
        return ticks;
    }

    public CommandDispatcher<class_2168> getDispatcher() {
        return dispatcher;
    }

    /** A player joins the overworld at 0.5 64 0.5. */
    public class_3222 join(String name) {
        class_3222 player = new class_3222(method_30002(), name);
        player.method_5808(0.5, 64, 0.5, 0, 0);
        method_30002().method_8649(player);
        playerManager.method_14571().add(player);
        return player;
    }

    public void leave(class_3222 player) {
        playerManager.method_14571().remove(player);
        player.method_31472();
    }

    public void tick() {
        ticks++;
        worlds.values().forEach(class_3218::tick);
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    /** Saves every persistent state, every entity but the players and each world's time of day. */
    public void save() {
        // Entities and each world's time are written into level.dat here, unlike Minecraft, which
        // keeps entities in separate region files.
        class_2487 level = new class_2487();
        worlds.forEach((key, w) -> {
            w.method_17983().method_125();
            level.method_10566(key.id().toString(), w.saveEntities());
            level.method_10549(key.id() + "/time", w.method_8532());
        });
        class_2507.write(level, new File(folder, "level.dat"));
    }
}
