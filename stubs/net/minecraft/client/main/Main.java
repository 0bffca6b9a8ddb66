// Stand-in for Minecraft's client main class: plays Fabric Loader and the integrated game, driven by console lines.
package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.minecraft.class_1267;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1928;
import net.minecraft.class_2168;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

/**
 * Minecraft's own main parses launch options and opens a game window; this one only sets Java2D to
 * headless and takes its actions from the console.
 */
public class Main {
    public static MinecraftServer server;
    public static class_310 client;

    public static void main(String[] args) throws IOException {
        start(new File(System.getProperty("world", "run/world")));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            if (!line.isBlank()) run(line.trim(), client.serverPlayer);
        }
        stop();
    }

    /** Calls the mod's entrypoints as Fabric Loader does, then starts the server, the local player and the client. */
    public static void start(File worldFolder) throws IOException {
        System.setProperty("java.awt.headless", "true");
        JsonObject entrypoints;
        try (var reader = new InputStreamReader(Main.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
        }
        // Only plain class names work here, whereas Fabric Loader also accepts Class::member
        // references and objects that name a language adapter.
        for (JsonElement e : entrypoints.getAsJsonArray("main")) ((ModInitializer) create(e)).onInitialize();
        for (JsonElement e : entrypoints.getAsJsonArray("client")) ((ClientModInitializer) create(e)).onInitializeClient();
        server = new MinecraftServer(worldFolder);
        client = new class_310(server.join("Player"));
    }

    private static Object create(JsonElement className) {
        try {
            return Class.forName(className.getAsString()).getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create entrypoint " + className, e);
        }
    }

    /** quit and the end of input save the world and disconnect. */
    public static void stop() {
        server.save();
        client.disconnect();
    }

    public static void tick(int n) {
        for (int i = 0; i < n; i++) {
            // Server and client tick in lockstep on one thread here, whereas Minecraft runs the
            // integrated server on its own thread.
            server.tick();
            client.tick();
        }
    }

    public static void run(String line, class_3222 player) {
        String[] a = line.split(" +");
        try {
            if (line.startsWith("/")) {
                // Every player runs commands at permission level 4 here, whereas Minecraft gives
                // that level only to operators and the console.
                server.getDispatcher().execute(line.substring(1), new class_2168(server, player, 4));
                return;
            }
            class_3218 world = player.method_51469();
            switch (a[0]) {
                case "tick" -> tick(Integer.parseInt(a[1]));
                case "tp" -> player.method_5808(d(a[1]), d(a[2]), d(a[3]), player.method_36454(), player.method_36455());
                case "look" -> look(player, (float) d(a[1]), (float) d(a[2]));
                case "lookat" -> lookAt(player, a[1]);
                case "use" -> use(player);
                case "block" -> {
                    class_2680 kind = class_2680.KINDS.get(a[a.length - 1]);
                    if (kind == null) throw new IllegalArgumentException("unknown block kind " + a[a.length - 1]);
                    int[] c = Arrays.stream(a, 1, a.length - 1).mapToInt(Integer::parseInt).toArray();
                    int[] to = c.length == 6 ? Arrays.copyOfRange(c, 3, 6) : c;
                    for (int x = Math.min(c[0], to[0]); x <= Math.max(c[0], to[0]); x++)
                        for (int y = Math.min(c[1], to[1]); y <= Math.max(c[1], to[1]); y++)
                            for (int z = Math.min(c[2], to[2]); z <= Math.max(c[2], to[2]); z++)
                                world.method_8501(new class_2338(x, y, z), kind);
                }
                case "difficulty" -> {
                    int i = List.of("peaceful", "easy", "normal", "hard").indexOf(a[1]);
                    if (i < 0) throw new IllegalArgumentException("unknown difficulty " + a[1]);
                    server.method_3738().forEach(w -> w.setDifficulty(class_1267.values()[i]));
                }
                case "gamerule" -> {
                    if (!a[1].equals("mobGriefing")) throw new IllegalArgumentException("unknown game rule " + a[1]);
                    server.method_3738().forEach(w -> w.method_8450().set(class_1928.field_19388, Boolean.parseBoolean(a[2])));
                }
                case "join" -> server.join(a[1]);
                case "leave" -> server.leave(named(a[1]));
                case "as" -> run(line.split(" +", 3)[2], named(a[1]));
                case "status" -> status();
                case "screenshot" -> ImageIO.write(client.frame.image, "png", new File(a[1]));
                default -> throw new IllegalArgumentException("unknown verb " + a[0]);
            }
        } catch (CommandSyntaxException | RuntimeException | IOException e) {
            System.out.println("[error] " + e.getMessage());
        }
    }

    private static double d(String s) {
        return Double.parseDouble(s);
    }

    private static class_3222 named(String name) {
        return server.method_3760().method_14571().stream().filter(p -> p.toString().equals(name)).findFirst()
            .orElseThrow(() -> new IllegalArgumentException("no player " + name));
    }

    private static void look(class_3222 player, float yaw, float pitch) {
        player.method_36456(yaw);
        player.method_36457(pitch);
        if (player == client.serverPlayer) {
            client.field_1724.method_36456(yaw);
            client.field_1724.method_36457(pitch);
        }
    }

    /** Turns to the middle of the nearest entity of that type. */
    private static void lookAt(class_3222 player, String typeId) {
        class_243 eye = player.method_33571();
        class_1297 target = null;
        for (class_1297 e : entities(player.method_51469())) {
            if (typeId.equals(String.valueOf(class_7923.field_41177.method_10221(e.method_5864())))
                && (target == null || e.method_5739(player) < target.method_5739(player))) target = e;
        }
        if (target == null) throw new IllegalArgumentException("no " + typeId + " in this world");
        class_243 to = center(target).method_1020(eye);
        look(player, (float) Math.toDegrees(Math.atan2(to.field_1350, to.field_1352)) - 90f,
            (float) -Math.toDegrees(Math.atan2(to.field_1351, Math.hypot(to.field_1352, to.field_1350))));
    }

    private static class_243 center(class_1297 e) {
        return new class_243(e.method_23317(), (e.method_5829().field_1322 + e.method_5829().field_1325) / 2, e.method_23321());
    }

    /** Right-clicks the first entity along the look, within 3 blocks. */
    private static void use(class_3222 player) {
        class_243 eye = player.method_33571(), look = player.method_5828(1.0f);
        // Samples points every 0.05 blocks instead of intersecting boxes exactly as Minecraft
        // does, so blocks along the way never stop the search.
        for (double d = 0; d <= 3; d += 0.05) {
            class_243 p = eye.method_1031(look.field_1352 * d, look.field_1351 * d, look.field_1350 * d);
            for (class_1297 e : entities(player.method_51469())) {
                if (e.method_5863() && e.method_5829().method_1006(p)) {
                    e.method_5688(player, class_1268.field_5808);
                    return;
                }
            }
        }
        System.out.println("[use] nothing within reach");
    }

    private static List<class_1297> entities(class_3218 world) {
        return world.entities.stream().filter(e -> !(e instanceof class_3222)).toList();
    }

    private static void status() {
        class_3218 overworld = server.method_30002();
        long time = overworld.method_8532();
        System.out.println("[status] time " + time + ", day " + (time / 24000 + 1));
        for (class_3222 p : server.method_3760().method_14571()) {
            System.out.printf("[status] %s at %.1f %.1f %.1f, facing %.0f %.0f, health %.1f, effects %s%n", p, p.method_23317(),
                p.method_23318(), p.method_23321(), p.method_36454(), p.method_36455(), p.method_6032(), p.method_6088().values());
        }
        System.out.println("[status] screen " + (client.field_1755 == null ? "none" : client.field_1755.getClass().getSimpleName()));
        System.out.println("[status] hud " + client.frame.texts);
        for (class_1297 e : entities(client.serverPlayer.method_51469())) {
            System.out.printf("[status] %s, %.1f blocks away%n", e, e.method_5739(client.serverPlayer));
        }
        System.out.println("[status] vertices rendered " + client.vertices);
    }
}
