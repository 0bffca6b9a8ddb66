// Stand-in for Minecraft's NbtIo: a compound is stored by Java serialization.
package net.minecraft;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UncheckedIOException;

public class class_2507 {
    public static class_2487 read(File file) {
        if (!file.isFile()) return null;
        // Reads only files written by this stub's Java serialization, not Minecraft's NBT format.
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (class_2487) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException("Cannot read " + file, e);
        }
    }

    public static void write(class_2487 nbt, File file) {
        file.getParentFile().mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(nbt);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
