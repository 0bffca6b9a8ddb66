/*
 * A mob that cannot be killed by damage. Each hit is capped at 10, and health is then restored to
 * the maximum. Damage with no attacker is refused, and several boolean hooks return false.
 * createSlenderAttributes adds three values (100, 0.3 and 128) to the base attribute set.
 */
package com.zentanex.slender.entity;

import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1588;
import net.minecraft.class_1937;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

/** Marker entity with its AI disabled; the client renders it with Enderman geometry. */
public class SlenderManEntity extends class_1588 {

    public SlenderManEntity(class_1299<? extends SlenderManEntity> type, class_1937 world) {
        super(type, world);
        // Set only on the server side.
        if (!world.field_9236) method_5977(true);
        method_5971(); // never despawn
        field_6194 = 0;
    }

    public static class_5132.class_5133 createSlenderAttributes() {
        return class_1588.method_26918()
                .method_26868(class_5134.field_23716, 100.0)
                .method_26868(class_5134.field_23719, 0.3)
                .method_26868(class_5134.field_23717, 128.0);
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        // A hit of 25 reaches super as 10; the result of super is returned after the heal.
        boolean hurt = super.method_5643(source, Math.min(amount, 10f));
        // Heals back to full health after every hit.
        this.method_6033(this.method_6063());
        return hurt;
    }

    // Only damage that has an attacker gets through
    public boolean method_5679(class_1282 damageSource) {
        // Returns true only when the source has no attacker.
        return damageSource.method_5529() == null;
    }

    protected class_3414 method_6011(class_1282 source) {
        return class_3417.field_14797;
    }

    public boolean method_23734() {
        return false;
    }

    public boolean method_31746() {
        return false;
    }

    public boolean method_5810() {
        return false;
    }

    public boolean method_5974(double distanceSquared) {
        return false;
    }
}
