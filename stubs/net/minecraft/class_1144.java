// Stand-in for Minecraft's SoundManager: prints each sound, checked against its namespace's sounds.json.
package net.minecraft;

import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class class_1144 {
    private final Map<String, Set<String>> events = new HashMap<>();

    /**
     * Prints a line where Minecraft plays the sound.
     */
    public void method_4873(class_1109 sound) {
        play(sound.sound(), String.format("master, pitch %.2f, volume %.2f", sound.pitch(), sound.volume()));
    }

    public void play(class_3414 sound, String how) {
        class_2960 id = sound.id();
        Set<String> known = events.computeIfAbsent(id.namespace(), ns -> {
            InputStream in = class_1144.class.getResourceAsStream("/assets/" + ns + "/sounds.json");
            if (in == null) return null;
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().keySet();
        });
        System.out.println("[sound] " + (known == null || known.contains(id.path()) ? "" : "unknown event ") + id + " (" + how + ")");
    }
}
