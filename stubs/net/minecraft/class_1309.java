// Stand-in for Minecraft's LivingEntity: health, damage, death and status effects.
package net.minecraft;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;

public abstract class class_1309 extends class_1297 {
    private float health;
    private final Map<class_1291, class_1293> effects = new LinkedHashMap<>();

    public class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
        health = method_6063();
    }

    public float method_6063() {
        return (float) method_5864().attributes.method_26864(class_5134.field_23716);
    }

    public float method_6032() {
        return health;
    }

    public void method_6033(float health) {
        this.health = class_3532.method_15363(health, 0, method_6063());
    }

    /** Head and body turn only show in the game's model; the stand-in draws none. */
    public void method_5847(float headYaw) {
    }

    public void method_5636(float bodyYaw) {
    }

    @Override
    public boolean method_5805() {
        return super.method_5805() && health > 0;
    }

    @Override
    public boolean method_5863() {
        return !method_31481();
    }

    public boolean method_5679(class_1282 source) {
        return false;
    }

    /**
     * No armor, resistance or hurt cooldown applies in this stub, so repeated hits each take full
     * effect, unlike Minecraft, where a hit soon after another is cut or dropped.
     */
    public boolean method_5643(class_1282 source, float amount) {
        if (method_5679(source) || !method_5805()) return false;
        // A player hit by a living non-player is hurt as much as the difficulty says.
        if (this instanceof class_1657 && source.method_5529() instanceof class_1309 && !(source.method_5529() instanceof class_1657)) {
            amount = switch (method_37908().method_8407()) {
                case field_5801 -> 0;
                case field_5805 -> Math.min(amount / 2 + 1, amount);
                case field_5802 -> amount;
                case field_5807 -> amount * 3 / 2;
            };
            if (amount == 0) return false;
        }
        health = Math.max(0, health - amount);
        System.out.printf("[hurt] %s took %.2f, health %.2f%n", this, amount, health);
        if (health <= 0) {
            if (ServerLivingEntityEvents.ALLOW_DEATH.invoker().allowDeath(this, source, amount)) method_6078(source);
        }
        return true;
    }

    protected void method_6078(class_1282 source) {
        method_31472();
    }

    /**
     * Any new effect replaces the one of its type and true is always returned here; Minecraft
     * merges with an existing effect of that type and can refuse an effect.
     */
    public boolean method_6092(class_1293 effect) {
        effects.put(effect.method_5579(), effect);
        System.out.println("[effect] " + this + " " + effect);
        return true;
    }

    public Map<class_1291, class_1293> method_6088() {
        return effects;
    }

    /** Line of sight: no block with a collision shape between the two eyes. */
    public boolean method_6057(class_1297 other) {
        class_243 from = method_33571(), to = other.method_33571();
        double len = Math.sqrt(from.method_1025(to));
        for (double d = 0; d < len; d += 0.1) {
            class_243 p = from.method_1031((to.field_1352 - from.field_1352) * d / len,
                (to.field_1351 - from.field_1351) * d / len, (to.field_1350 - from.field_1350) * d / len);
            if (method_37908().method_8320(class_2338.method_49638(p.field_1352, p.field_1351, p.field_1350)).solid()) return false;
        }
        return true;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        for (Iterator<class_1293> it = effects.values().iterator(); it.hasNext(); ) {
            if (!it.next().method_5585()) it.remove();
        }
    }
}
