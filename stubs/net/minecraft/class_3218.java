// Stand-in for Minecraft's ServerWorld: ticks its entities and keeps the persistent states.
package net.minecraft;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final MinecraftServer server;
    private final class_26 states;

    public class_3218(MinecraftServer server, class_5321 key, File folder) {
        super(key, false);
        this.server = server;
        this.states = new class_26(new File(folder, "data"));
    }

    public MinecraftServer method_8503() {
        return server;
    }

    public class_26 method_17983() {
        return states;
    }

    @Override
    public List<class_3222> players() {
        List<class_3222> players = new ArrayList<>();
        for (class_1297 e : entities) {
            if (e instanceof class_3222 p) players.add(p);
        }
        return players;
    }

    public <T extends class_1297> List<T> method_18198(class_1299<T> type, Predicate<? super T> predicate) {
        class_238 all = new class_238(-3e7, BOTTOM, -3e7, 3e7, TOP, 3e7);
        return method_18023(type, all, predicate);
    }

    public class_1297 method_14190(UUID id) {
        for (class_1297 e : entities) {
            if (e.method_5667().equals(id)) return e;
        }
        return null;
    }

    void remove(class_1297 entity) {
        entities.remove(entity);
    }

    /**
     * Only time and entities advance, whereas Minecraft's world tick also runs weather, block and
     * chunk updates.
     */
    public void tick() {
        method_29199(method_8532() + 1);
        for (class_1297 e : new ArrayList<>(entities)) {
            if (!e.method_31481()) e.method_5773();
        }
        entities.removeIf(e -> {
            if (e.method_31481()) System.out.println("[entity] removed " + e);
            return e.method_31481();
        });
    }

    /** Every entity but the players: type id, UUID, position and its own data. */
    public class_2499 saveEntities() {
        class_2499 list = new class_2499();
        for (class_1297 e : entities) {
            if (e instanceof class_1657) continue;
            class_2487 nbt = new class_2487();
            nbt.method_10582("id", class_7923.field_41177.method_10221(e.method_5864()).toString());
            nbt.method_25927("UUID", e.method_5667());
            nbt.method_10549("x", e.method_23317());
            nbt.method_10549("y", e.method_23318());
            nbt.method_10549("z", e.method_23321());
            e.method_5652(nbt);
            list.add(nbt);
        }
        return list;
    }

    public void loadEntities(class_2499 list) {
        for (class_2487 nbt : list) {
            String[] id = nbt.method_10558("id").split(":");
            class_1297 e = class_7923.field_41177.method_10223(new class_2960(id[0], id[1])).method_5883(this);
            e.uuid = nbt.method_25926("UUID");
            e.method_5808(nbt.method_10574("x"), nbt.method_10574("y"), nbt.method_10574("z"), 0, 0);
            e.method_5749(nbt);
            entities.add(e);
        }
    }
}
