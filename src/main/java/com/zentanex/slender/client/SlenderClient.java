/*
 * Client entry point that binds renderers to the two entity types and receives the three mod
 * packets, copying their contents into ClientState on the client thread. It clears ClientState on
 * disconnect, hangs SlenderHud off the HUD render and end-of-tick events, and watches each tick
 * for a death screen that follows a Slender kill, so that JumpscareScreen can go in front of it.
 */
package com.zentanex.slender.client;

import com.zentanex.slender.SlenderMod;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_418;

public class SlenderClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        EntityRendererRegistry.register(SlenderMod.SLENDER, SlenderRenderer::new);
        EntityRendererRegistry.register(SlenderMod.PAGE, PageRenderer::new);

        ClientPlayNetworking.registerGlobalReceiver(SlenderMod.STATE_PACKET,
            (client, handler, buf, sender) -> {
                // Fields are read in a fixed order (pages, day, static level, active, night), so
                // the sender must write them in that order; they are copied out here, and only the
                // copies go to client.execute.
                int pages = buf.readInt();
                int day = buf.readInt();
                float staticLevel = buf.readFloat();
                boolean active = buf.readBoolean();
                boolean night = buf.readBoolean();
                client.execute(() -> {
                    ClientState.pages = pages;
                    ClientState.day = day;
                    ClientState.targetStatic = staticLevel;
                    ClientState.active = active;
                    ClientState.night = night;
                });
            });

        ClientPlayNetworking.registerGlobalReceiver(SlenderMod.INTRO_PACKET,
            (client, handler, buf, sender) -> client.execute(() -> ClientState.introTicks = ClientState.INTRO_LENGTH));

        ClientPlayNetworking.registerGlobalReceiver(SlenderMod.DEATH_PACKET,
            (client, handler, buf, sender) ->
                client.execute(() -> ClientState.slenderDeathAt = System.currentTimeMillis()));

        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> ClientState.reset());

        HudRenderCallback.EVENT.register(SlenderHud::render);
        ClientTickEvents.END_CLIENT_TICK.register(SlenderHud::tick);
        // A death screen that follows Slender's kill packet gives way to the jumpscare, which hands it back.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // The && short-circuit calls consumeSlenderDeath only while a death screen is open, so
            // the timestamp survives until then and is cleared on that first check, whether or not
            // the scare is shown.
            if (client.field_1755 instanceof class_418 deathScreen && ClientState.consumeSlenderDeath()) {
                client.method_1507(new JumpscareScreen(deathScreen));
            }
        });
    }
}
