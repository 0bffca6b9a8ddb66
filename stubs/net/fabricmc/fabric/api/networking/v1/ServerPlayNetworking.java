// Stand-in for Fabric API's ServerPlayNetworking: packets reach the local client's receivers.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;

public class ServerPlayNetworking {
    /** Packets to players other than the local one have no client here and are dropped. */
    public static void send(class_3222 player, class_2960 channel, class_2540 buf) {
        class_310 client = class_310.method_1551();
        if (client != null && client.serverPlayer == player) ClientPlayNetworking.deliver(client, channel, buf);
    }
}
