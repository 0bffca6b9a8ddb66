/*
 * Draws each page entity as one textured quad that bobs above its position and turns with the
 * camera, lit at a fixed brightness whatever the world light is. The matrix stack is pushed before
 * the transforms and popped after the four vertices, so the bob and rotation stay local to this
 * entity.
 */
package com.zentanex.slender.client;

import com.zentanex.slender.SlenderMod;
import com.zentanex.slender.entity.PageEntity;

import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5617;
import net.minecraft.class_897;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public class PageRenderer extends class_897<PageEntity> {
    private static final class_2960 TEXTURE = SlenderMod.id("textures/entity/page.png");
    /**
     * Passed as every vertex's light, in place of the light argument that render receives.
     */
    private static final int FULL_BRIGHT = 15728880;

    public PageRenderer(class_5617.class_5618 ctx) {
        super(ctx);
        this.field_4673 = 0.0f;
    }

    @Override
    public class_2960 method_3931(PageEntity entity) {
        return TEXTURE;
    }

    @Override
    public void method_3936(PageEntity entity, float yaw, float tickDelta, class_4587 matrices,
                          class_4597 vertexConsumers, int light) {
        matrices.method_22903();
        float t = entity.field_6012 + tickDelta;
        // The bob swings 0.08 blocks around a 0.75-block lift; at 0.08 radians per tick, one cycle
        // takes about 78.5 ticks.
        matrices.method_22904(0.0, 0.75 + Math.sin(t * 0.08) * 0.08, 0.0);
        matrices.method_22907(this.field_4676.method_24197());

        class_4588 vc = vertexConsumers.getBuffer(class_1921.method_23578(TEXTURE));
        class_4587.class_4665 entry = matrices.method_23760();
        Matrix4f pos = entry.method_23761();
        Matrix3f nrm = entry.method_23762();

        // These half sizes give a 0.6 by 0.8 block quad; v runs from 1 at the bottom to 0 at the
        // top, so the texture appears upright.
        float hw = 0.3f, hh = 0.4f;
        vertex(vc, pos, nrm, -hw, -hh, 0.0f, 1.0f);
        vertex(vc, pos, nrm, hw, -hh, 1.0f, 1.0f);
        vertex(vc, pos, nrm, hw, hh, 1.0f, 0.0f);
        vertex(vc, pos, nrm, -hw, hh, 0.0f, 0.0f);

        matrices.method_22909();
    }

    /**
     * Each vertex gets opaque white colour, the default overlay and a +Z normal transformed by the
     * current normal matrix.
     */
    private static void vertex(class_4588 vc, Matrix4f pos, Matrix3f nrm, float x, float y, float u, float v) {
        vc.method_22918(pos, x, y, 0.0f)
            .method_1336(255, 255, 255, 255)
            .method_22913(u, v)
            .method_22922(class_4608.field_21444)
            .method_22916(FULL_BRIGHT)
            .method_23763(nrm, 0.0f, 0.0f, 1.0f)
            .method_1344();
    }
}
