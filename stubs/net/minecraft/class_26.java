// Stand-in for Minecraft's PersistentStateManager: states live in <world folder>/data/<id>.dat.
package net.minecraft;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

public class class_26 {
    private final File folder;
    private final Map<String, class_18> states = new HashMap<>();

    public class_26(File folder) {
        this.folder = folder;
    }

    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(Function<class_2487, T> fromNbt, Supplier<T> supplier, String id) {
        return (T) states.computeIfAbsent(id, k -> {
            class_2487 nbt = class_2507.read(new File(folder, id + ".dat"));
            return nbt != null ? fromNbt.apply(nbt) : supplier.get();
        });
    }

    /**
     * Written states stay dirty here, unlike Minecraft, which clears the flag after saving.
     */
    public void method_125() {
        states.forEach((id, state) -> {
            if (state.method_79()) class_2507.write(state.method_75(new class_2487()), new File(folder, id + ".dat"));
        });
    }
}
