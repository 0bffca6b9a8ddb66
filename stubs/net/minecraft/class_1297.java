// Stand-in for Minecraft's Entity: position, rotation, velocity with gravity and block collision.
package net.minecraft;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public abstract class class_1297 {
    private final class_1299<?> type;
    private class_1937 world;
    public final class_2945 field_6011 = new class_2945();
    public int field_6012;
    public boolean field_5976;
    public boolean field_6037;
    private boolean onGround, noGravity, removed;
    UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private float yaw, pitch;
    private class_243 velocity = new class_243(0, 0, 0);

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
        method_5693();
    }

    protected void method_5693() {
    }

    /**
     * Empty in this stub; Minecraft's Entity declares this NBT reading and the writing below
     * abstract, so each subclass must supply both.
     */
    protected void method_5749(class_2487 nbt) {
    }

    protected void method_5652(class_2487 nbt) {
    }

    public class_1299<?> method_5864() {
        return type;
    }

    public class_1937 method_37908() {
        return world;
    }

    void setWorld(class_1937 world) {
        this.world = world;
    }

    public MinecraftServer method_5682() {
        return world instanceof class_3218 sw ? sw.method_8503() : null;
    }

    public UUID method_5667() {
        return uuid;
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public class_243 method_19538() {
        return new class_243(x, y, z);
    }

    public class_2338 method_24515() {
        return class_2338.method_49638(x, y, z);
    }

    public float method_36454() {
        return yaw;
    }

    public float method_36455() {
        return pitch;
    }

    public void method_36456(float yaw) {
        this.yaw = yaw;
    }

    public void method_36457(float pitch) {
        this.pitch = pitch;
    }

    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public class_4050 method_18376() {
        return class_4050.field_18076;
    }

    public class_4048 method_18377(class_4050 pose) {
        return type.dimensions;
    }

    public class_238 method_5829() {
        return type.dimensions.method_30231(x, y, z);
    }

    protected float eyeHeight() {
        return type.dimensions.height() * 0.85f;
    }

    public class_243 method_33571() {
        return new class_243(x, y + eyeHeight(), z);
    }

    /** The look vector: yaw 0 faces +z, positive pitch looks down. */
    public class_243 method_5828(float tickDelta) {
        // tickDelta is ignored here, since this stub keeps no previous rotation; Minecraft blends
        // the last and current rotation by it.
        double f = Math.toRadians(pitch), g = Math.toRadians(-yaw);
        return new class_243(Math.sin(g) * Math.cos(f), -Math.sin(f), Math.cos(g) * Math.cos(f));
    }

    public float method_5739(class_1297 other) {
        return (float) Math.sqrt(method_19538().method_1025(other.method_19538()));
    }

    public class_243 method_18798() {
        return velocity;
    }

    public void method_18800(double vx, double vy, double vz) {
        velocity = new class_243(vx, vy, vz);
    }

    public boolean method_24828() {
        return onGround;
    }

    public void method_5875(boolean noGravity) {
        this.noGravity = noGravity;
    }

    public boolean method_5863() {
        return false;
    }

    public class_1269 method_5688(class_1657 player, class_1268 hand) {
        return class_1269.field_5811;
    }

    public boolean method_5805() {
        return !removed;
    }

    public boolean method_31481() {
        return removed;
    }

    public void method_31472() {
        removed = true;
    }

    /**
     * Gravity of 0.08, block collision and halving of ground speed all run inside this tick in the
     * stub; Minecraft's Entity tick moves nothing itself and leaves movement to subclasses such as
     * living entities.
     */
    public void method_5773() {
        field_6012++;
        if (!noGravity) velocity = velocity.method_1031(0, -0.08, 0);
        double vy = velocity.field_1351;
        if (vy != 0) {
            if (world.method_8587(this, method_5829().method_989(0, vy, 0))) {
                y += vy;
                onGround = false;
            } else {
                // Land on the top face of the block below.
                double top = Math.ceil(y + vy);
                if (vy < 0 && world.method_8587(this, type.dimensions.method_30231(x, top, z))) y = top;
                onGround = vy < 0;
                velocity = new class_243(velocity.field_1352, 0, velocity.field_1350);
            }
        }
        // Each horizontal axis moves on its own, so a blocked one slides along the other.
        double vx = velocity.field_1352, vz = velocity.field_1350;
        boolean blockedX = vx != 0 && !world.method_8587(this, method_5829().method_989(vx, 0, 0));
        if (!blockedX) x += vx;
        boolean blockedZ = vz != 0 && !world.method_8587(this, method_5829().method_989(0, 0, vz));
        if (!blockedZ) z += vz;
        field_5976 = blockedX || blockedZ;
        if (onGround) velocity = new class_243(vx * 0.5, velocity.field_1351, vz * 0.5);
    }

    @Override
    public String toString() {
        return String.format("%s at %.1f %.1f %.1f", class_7923.field_41177.method_10221(type), x, y, z);
    }
}
