/*
 * Draws every SlenderManEntity with a model built from one baked layer and a single fixed texture.
 */
package com.zentanex.slender.client;

import com.zentanex.slender.SlenderMod;
import com.zentanex.slender.entity.SlenderManEntity;

import net.minecraft.class_2960;
import net.minecraft.class_5602;
import net.minecraft.class_5617;
import net.minecraft.class_566;
import net.minecraft.class_927;

/** Slender Man renderer using vanilla Enderman geometry/animation — no third-party deps. */
public class SlenderRenderer extends class_927<SlenderManEntity, class_566<SlenderManEntity>> {

    private static final class_2960 TEXTURE = SlenderMod.id("textures/entity/slenderman.png");

    public SlenderRenderer(class_5617.class_5618 ctx) {
        super(ctx, new class_566<>(ctx.method_32167(class_5602.field_27560)), 0.0f);
    }

    @Override
    public class_2960 method_3931(SlenderManEntity entity) {
        return TEXTURE;
    }

}
