/*
 * Sets up the server side of the mod at startup: it registers the Slender and page entity types,
 * the Slender's default attributes and seven sound events, then hooks player deaths, the end of
 * every server tick and command registration. The entity and sound fields are shared statics that
 * the client initializer and other classes read, so they hold null until onInitialize has run. A
 * death caused by a SlenderManEntity sends DEATH_PACKET, which SlenderClient turns into the
 * jumpscare.
 */
package com.zentanex.slender;

import com.zentanex.slender.entity.PageEntity;
import com.zentanex.slender.entity.SlenderManEntity;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricEntityTypeBuilder;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_4048;
import net.minecraft.class_7923;

public class SlenderMod implements ModInitializer {
    public static final String MOD_ID = "slenderman";

    /**
     * Builds an identifier in the mod's namespace, so id("page") names slenderman:page.
     */
    public static class_2960 id(String path) {
        return new class_2960(MOD_ID, path);
    }

    /**
     * These channel ids are the ones SlenderClient registers receivers on; STATE carries the HUD
     * values, while the client reads no payload from INTRO or DEATH.
     */
    public static final class_2960 STATE_PACKET = id("state");

    public static final class_2960 INTRO_PACKET = id("intro");

    public static final class_2960 DEATH_PACKET = id("death");

    public static class_1299<SlenderManEntity> SLENDER;

    public static class_1299<PageEntity> PAGE;

    public static class_3414 SND_WIND;
    public static class_3414 SND_DRONE;
    public static class_3414 SND_STATIC;
    public static class_3414 SND_PAGE;
    public static class_3414 SND_STING;
    public static class_3414 SND_VHS;
    public static class_3414 SND_SCREAM;

    /**
     * Registers a sound event whose own id equals its registry key, so "wind" becomes
     * slenderman:wind, and returns it for the matching static field.
     */
    private static class_3414 sound(String name) {
        class_2960 id = id(name);
        return class_2378.method_10230(class_7923.field_41172, id, class_3414.method_47908(id));
    }

    @Override
    public void onInitialize() {
        // Slender is tracked out to 128 blocks with an update every tick, while pages use a
        // 64-block range and an update every 10 ticks.
        SLENDER = class_2378.method_10230(class_7923.field_41177, id("slenderman"),
            FabricEntityTypeBuilder.create(class_1311.field_6302, SlenderManEntity::new)
                .dimensions(class_4048.method_18385(0.6f, 2.9f))
                .trackRangeBlocks(128).trackedUpdateRate(1).fireImmune().build());
        FabricDefaultAttributeRegistry.register(SLENDER, SlenderManEntity.createSlenderAttributes());

        PAGE = class_2378.method_10230(class_7923.field_41177, id("page"),
            FabricEntityTypeBuilder.create(class_1311.field_17715, PageEntity::new)
                .dimensions(class_4048.method_18385(1.0f, 1.4f))
                .trackRangeBlocks(64).trackedUpdateRate(10).fireImmune().build());

        SND_WIND = sound("wind");
        SND_DRONE = sound("drone");
        SND_STATIC = sound("static");
        SND_PAGE = sound("page");
        SND_STING = sound("sting");
        SND_VHS = sound("vhs");
        SND_SCREAM = sound("scream");

        // Let Slender kill the player, but send the death packet so the
        // client knows Slender caused it.
        ServerLivingEntityEvents.ALLOW_DEATH.register((entity, source, amount) -> {
            // The check is on the attacker the damage source credits, so only deaths of server
            // players caused by a SlenderManEntity send the packet.
            if (entity instanceof class_3222 p && source.method_5529() instanceof SlenderManEntity) {
                ServerPlayNetworking.send(p, DEATH_PACKET, PacketByteBufs.create());
            }
            // Returning true on every path means this hook never cancels a death; it only observes
            // it.
            return true;
        });

        ServerTickEvents.END_SERVER_TICK.register(SlenderManager::tick);

        CommandRegistrationCallback.EVENT.register(SlenderCommands::register);
    }
}
