// Stand-in for Minecraft's MinecraftClient: one client, joined to the local player of the integrated server.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;

public class class_310 {
    private static class_310 instance;

    public class_746 field_1724;
    public final class_327 field_1772 = new class_327();
    public class_437 field_1755;
    /** The integrated server's player that this client plays. */
    public final class_3222 serverPlayer;
    /** The last frame drawn, and the vertices that its entity renderers gave. */
    public class_332 frame;
    public int vertices;
    private final class_1144 soundManager = new class_1144();
    private final class_634 networkHandler = new class_634();
    private final Map<class_1299<?>, class_897<?>> renderers = new LinkedHashMap<>();

    public class_310(class_3222 serverPlayer) {
        instance = this;
        this.serverPlayer = serverPlayer;
        field_1724 = new class_746();
        class_5617.class_5618 context = new class_5617.class_5618(new class_898(this));
        EntityRendererRegistry.FACTORIES.forEach((type, factory) -> renderers.put(type, factory.create(context)));
        render();
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_1144 method_1483() {
        return soundManager;
    }

    public class_634 method_1562() {
        return networkHandler;
    }

    public void execute(Runnable task) {
        task.run();
    }

    public boolean method_1493() {
        return field_1755 != null && field_1755.method_25421();
    }

    public void method_1507(class_437 screen) {
        field_1755 = screen;
        System.out.println("[screen] " + (screen == null ? "closed" : screen.getClass().getSimpleName()));
        if (screen != null) screen.method_25423(this, class_332.WIDTH, class_332.HEIGHT);
    }

    /** One client tick: the screen, END_CLIENT_TICK, the rotation handed to the server, then a frame. */
    public void tick() {
        if (field_1755 != null) field_1755.method_25393();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
        serverPlayer.method_36456(field_1724.method_36454());
        serverPlayer.method_36457(field_1724.method_36455());
        render();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void render() {
        class_4588 counter = new class_4588();
        class_243 camera = serverPlayer.method_33571();
        // Frames hold only the HUD and the screen, so entities add to a vertex count but leave no
        // pixels, and blocks are never drawn, unlike Minecraft's world rendering.
        for (class_1297 e : new ArrayList<>(serverPlayer.method_37908().entities)) {
            class_897 renderer = renderers.get(e.method_5864());
            if (renderer == null || e.method_19538().method_1025(camera) > 64 * 64) continue;
            class_4587 matrices = new class_4587();
            matrices.method_22904(e.method_23317() - camera.field_1352, e.method_23318() - camera.field_1351, e.method_23321() - camera.field_1350);
            // Passes full-bright light and a tickDelta of 0, whereas Minecraft takes the light
            // from the world and the frame's partial tick.
            renderer.method_3936(e, e.method_36454(), 0, matrices, layer -> counter, 15728880);
        }
        vertices = counter.vertices;
        frame = new class_332();
        HudRenderCallback.EVENT.invoker().onHudRender(frame, 0);
        if (field_1755 != null) field_1755.method_25394(frame, 0, 0, 0);
    }

    public void disconnect() {
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(networkHandler, this);
    }
}
