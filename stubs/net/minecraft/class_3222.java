// Stand-in for Minecraft's ServerPlayerEntity: a named player with an offline-mode UUID.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class class_3222 extends class_1657 {
    private final String name;

    public class_3222(class_3218 world, String name) {
        super(world);
        this.name = name;
        uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public class_3218 method_51469() {
        return (class_3218) method_37908();
    }

    /**
     * Prints the message where Minecraft sends it to the player's client.
     */
    public void method_7353(class_2561 message, boolean overlay) {
        System.out.println("[chat] " + (overlay ? "(above the hotbar of " + name + ") " : "(to " + name + ") ") + message);
    }

    @Override
    protected void method_6078(class_1282 source) {
        System.out.println("[chat] " + name + " died");
        class_310 client = class_310.method_1551();
        if (client != null && client.serverPlayer == this) client.method_1507(new class_418());
    }

    @Override
    public String toString() {
        return name;
    }
}
