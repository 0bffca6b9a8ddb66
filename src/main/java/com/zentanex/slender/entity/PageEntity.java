/*
 * A world entity holding a page index in tracked data and an owner UUID in a plain field, both
 * saved to and read from NBT. Every 40 ticks, the server removes the page if
 * SlenderManager.pageStillValid rejects it. A player's interaction on the server hands the page to
 * SlenderManager.collectPage. The entity can be targeted, but it refuses damage.
 */
package com.zentanex.slender.entity;

import com.zentanex.slender.SlenderManager;

import java.util.UUID;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2604;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3222;

/** A paper page resting in the world until a player picks it up. */
public class PageEntity extends class_1297 {

    /**
     * A tracked integer, so the index reaches clients; method_5693 registers it with 0.
     */
    private static final class_2940<Integer> INDEX =
            class_2945.method_12791(PageEntity.class, class_2943.field_13327);

    private UUID owner = new UUID(0L, 0L);

    public PageEntity(class_1299<? extends PageEntity> type, class_1937 world) {
        super(type, world);
        method_5875(true);
    }

    public int getPageIndex() {
        return field_6011.method_12789(INDEX);
    }

    public void setPageIndex(int i) {
        field_6011.method_12778(INDEX, i);
    }

    public UUID getOwnerId() {
        return owner;
    }

    public void setOwnerId(UUID id) {
        this.owner = id;
    }

    protected void method_5693() {
        field_6011.method_12784(INDEX, 0);
    }

    protected void method_5749(class_2487 nbt) {
        setPageIndex(nbt.method_10550("PageIndex"));
        // Owner is read only when present, so saves without it keep the current value.
        if (nbt.method_25928("Owner")) owner = nbt.method_25926("Owner");
    }

    protected void method_5652(class_2487 nbt) {
        nbt.method_10569("PageIndex", getPageIndex());
        nbt.method_25927("Owner", owner);
    }

    @Override
    public void method_5773() {
        super.method_5773();
        // Every 40 ticks the server checks whether the page should still exist
        if (!method_37908().field_9236 && field_6012 % 40 == 0) {
            if (!SlenderManager.pageStillValid(this)) method_31472();
        }
    }

    // Lets players target the page to pick it up
    public boolean method_5863() {
        return true;
    }

    public boolean method_5810() {
        return false;
    }

    public boolean method_30948() {
        return false;
    }

    public boolean method_5643(class_1282 source, float amount) {
        return false;
    }

    public class_1269 method_5688(class_1657 player, class_1268 hand) {
        // Pickup happens only on the server and only for a class_3222 player.
        if (!method_37908().field_9236 && player instanceof class_3222 sp) {
            SlenderManager.collectPage(sp, this);
        }
        // The result passed depends on whether this side is the client.
        return class_1269.method_29236(method_37908().field_9236);
    }

    public class_2596<class_2602> method_18002() {
        return new class_2604(this);
    }
}
