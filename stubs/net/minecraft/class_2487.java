// Stand-in for Minecraft's NbtCompound: named values; a missing key reads as 0, false or empty.
package net.minecraft;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class class_2487 implements Serializable {
    private final Map<String, Serializable> values = new HashMap<>();

    public void method_10566(String key, class_2499 list) {
        values.put(key, list);
    }

    public void method_10569(String key, int value) {
        values.put(key, value);
    }

    public void method_10549(String key, double value) {
        values.put(key, value);
    }

    public void method_10556(String key, boolean value) {
        values.put(key, value);
    }

    public void method_10539(String key, int[] value) {
        values.put(key, value.clone());
    }

    public void method_25927(String key, UUID value) {
        values.put(key, value);
    }

    public void method_10582(String key, String value) {
        values.put(key, value);
    }

    public int method_10550(String key) {
        return values.get(key) instanceof Integer i ? i : 0;
    }

    public double method_10574(String key) {
        return values.get(key) instanceof Double d ? d : 0;
    }

    public boolean method_10577(String key) {
        return values.get(key) instanceof Boolean b && b;
    }

    public int[] method_10561(String key) {
        return values.get(key) instanceof int[] a ? a.clone() : new int[0];
    }

    public boolean method_25928(String key) {
        return values.get(key) instanceof UUID;
    }

    public UUID method_25926(String key) {
        // A missing key gives null here; Minecraft's compound reads four ints and throws when they
        // are absent.
        return (UUID) values.get(key);
    }

    public String method_10558(String key) {
        return values.get(key) instanceof String s ? s : "";
    }

    /** Type 10 asks for a list of compounds, which is the only kind of list this stand-in holds. */
    public class_2499 method_10554(String key, int type) {
        return type == 10 && values.get(key) instanceof class_2499 l ? l : new class_2499();
    }
}
