/*
 * Plays the Slender jumpscare as a screen in front of a held death screen: its first setup starts
 * the scream, the static and a low-pitched vanilla sound, each tick advances age, and after
 * DURATION ticks it swaps to the death screen it was built with. Rendering derives everything from
 * t, the fraction of DURATION elapsed, so the face grows, the shake calms and the image fades to
 * black as age climbs. Random values are redrawn every frame, so the jitter, glitch bars and mouth
 * size flicker each frame.
 */
package com.zentanex.slender.client;

import com.zentanex.slender.SlenderMod;

import java.util.Random;

import net.minecraft.class_1109;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_3532;
import net.minecraft.class_437;

/** The payoff when Slender reaches you: a fast full-screen scare, then death. */
public class JumpscareScreen extends class_437 {
    private static final int DURATION = 45; // ~2.25s
    private static final Random RNG = new Random();

    private final class_437 deathScreen;
    private int age = 0;
    private boolean done = false;

    public JumpscareScreen(class_437 deathScreen) {
        super(class_2561.method_43473());
        this.deathScreen = deathScreen;
    }

    @Override
    protected void method_25426() {
        // The age check plays the sounds only for a setup that runs before the first tick, so a
        // later resize that re-runs setup does not replay them.
        if (age == 0) {
            class_310 mc = class_310.method_1551();
            mc.method_1483().method_4873(class_1109.method_4757(SlenderMod.SND_SCREAM, 1.0f, 1.0f));
            mc.method_1483().method_4873(class_1109.method_4757(SlenderMod.SND_STATIC, 1.0f, 1.0f));
            mc.method_1483().method_4873(class_1109.method_4757(class_3417.field_14713, 1.0f, 0.6f));
        }
    }

    @Override
    public void method_25393() {
        // The done flag keeps the switch to a single call even if further ticks arrive.
        if (++age >= DURATION && !done) {
            done = true;
            class_310 mc = class_310.method_1551();
            // Without a client player, close the screen instead of showing
            // the death screen.
            mc.method_1507(mc.field_1724 == null ? null : deathScreen);
        }
    }

    @Override
    public boolean method_25422() {
        return false;
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        int w = this.field_22789, h = this.field_22790;
        // t runs from 0 to about 1 over the scare; delta interpolates between ticks so motion
        // stays smooth.
        float t = (age + delta) / DURATION;

        // black in, rush towards the screen
        ctx.method_25294(0, 0, w, h, 0xFF000000);
        // With s = clamp(3t, 0, 1), zoom = 0.55 + 0.9·(1 - (1 - s)²) + 0.35t: an ease-out that
        // rises from 0.55 at t = 0 to about 1.57 at t = 1/3, then creeps on to 1.8 at t = 1.
        float zoom = 0.55f + 0.9f * (1f - (1f - class_3532.method_15363(t * 3f, 0f, 1f))
            * (1f - class_3532.method_15363(t * 3f, 0f, 1f))) + 0.35f * t;
        // heavy shake that settles as it pounces
        float shake = 3f + 10f * (1f - t);
        // Jitter lies in [-shake, shake), so about ±13 px at the start and ±3 px at the end.
        int jx = (int) ((RNG.nextFloat() - 0.5f) * shake * 2);
        int jy = (int) ((RNG.nextFloat() - 0.5f) * shake * 2);

        // Face size scales with the shorter screen side, so once zoom passes 1 the face spills
        // past the edges.
        int face = (int) (Math.min(w, h) * zoom);
        int cx = w / 2 + jx, cy = h / 2 + jy;
        // RGB channel split
        drawFace(ctx, cx - 7, cy, face, 0x60FF0000, true);
        drawFace(ctx, cx + 7, cy, face, 0x6000FFFF, true);
        drawFace(ctx, cx, cy, face, 0xFFFFFFFF, false);

        // corrupted bars burning across the image
        int bands = 2 + RNG.nextInt(4);
        for (int i = 0; i < bands; i++) {
            int y = RNG.nextInt(h);
            int bh = 3 + RNG.nextInt(20);
            ctx.method_25294(0, y, w, y + bh,
                (RNG.nextInt(70) << 24) | (RNG.nextBoolean() ? 0xFFFFFF : 0x000000));
        }
        // Static strength eases from 0.9 down to 0.6 as t reaches 1.
        SlenderHud.drawStatic(ctx, w, h, 0.9f - 0.3f * t);

        // camcorder readout
        if (age % 16 < 10) {
            ctx.method_25294(12, 12, 20, 20, 0xFFE00000);
            ctx.method_25303(this.field_22793, "REC", 26, 12, 0xFFFF3030);
        }
        ctx.method_25303(this.field_22793, "PLAY", w - 40, 12, 0xFFFFFFFF);
        // The counter starts at 0:00:13 and gains a second every 20 ticks, reaching 0:00:15 by the
        // last tick.
        ctx.method_25303(this.field_22793, "SP 0:00:" + String.format("%02d", 13 + age / 20), 12, h - 20, 0xFFDDDDDD);

        // white flash on impact, then fade to black
        if (age < 3) ctx.method_25294(0, 0, w, h, (255 - age * 70) << 24 | 0xFFFFFF);
        // After the first three frames' white flash (alpha 255, 185, 115), this fade's alpha
        // climbs linearly from 0 at t = 0.88 to 255 at t = 1, e.g. 127 at t = 0.94.
        if (t > 0.88f) ctx.method_25294(0, 0, w, h, ((int) (255f * (t - 0.88f) / 0.12f)) << 24);
    }

    /**
     * Ghost layers are a plain tinted rectangle; the solid layer adds a border p px thick, two
     * glowing eyes and the mouth. For example, size 400 gives hw 200, hh 168, p 10, and eyes 100
     * wide and 33 tall.
     */
    private void drawFace(class_332 ctx, int cx, int cy, int size, int tint, boolean ghost) {
        // stretched, face-like head; eyes and a gaping mouth only on the
        // solid layer so the colour fringes read as misaligned color
        int hw = size / 2, hh = (int) (size * 0.42f);
        int left = cx - hw, right = cx + hw, top = cy - hh, bottom = cy + hh;
        int p = Math.max(2, size / 40);
        if (ghost) {
            ctx.method_25294(left, top, right, bottom, tint);
            return;
        }
        ctx.method_25294(left - p, top - p, right + p, bottom + p, 0xFF2A2630);
        ctx.method_25294(left, top, right, bottom, 0xFF0B0A0E);
        // eyes
        int eyeW = hw * 5 / 10, eyeH = Math.max(p * 2, hh / 5);
        int eyeY = top + hh * 5 / 10;
        for (int side = -1; side <= 1; side += 2) {
            // Eyes centre at cx ± hw/2, each built from two widening glow layers around the eye,
            // plus a white core over its middle half.
            int ex = cx + side * (hw * 5 / 10) - eyeW / 2;
            ctx.method_25294(ex - p * 3, eyeY - p * 3, ex + eyeW + p * 3, eyeY + eyeH + p * 3, 0x40C040FF);
            ctx.method_25294(ex - p, eyeY - p, ex + eyeW + p, eyeY + eyeH + p, 0x80D070FF);
            ctx.method_25294(ex, eyeY, ex + eyeW, eyeY + eyeH, 0xFFF0A0FF);
            ctx.method_25294(ex + eyeW / 4, eyeY + eyeH / 3, ex + (eyeW * 3) / 4, eyeY + (eyeH * 2) / 3, 0xFFFFFFFF);
        }
        // gaping mouth
        int open = (int) (hh * (0.55f + 0.12f * RNG.nextFloat()));
        // The mouth opening is 0.55 to 0.67 of hh and is redrawn each frame so the jaw twitches;
        // it is 1.3 hw wide and starts 0.2 hh below the eyes.
        int mw = hw * 13 / 10, my = eyeY + eyeH + hh * 2 / 10;
        ctx.method_25294(cx - mw / 2 - p, my - p, cx + mw / 2 + p, my + open + p, 0xFF3A2A44);
        ctx.method_25294(cx - mw / 2, my, cx + mw / 2, my + open, 0xFF000000);
        ctx.method_25294(cx - mw / 5, my + open / 3, cx + mw / 5, my + open * 4 / 5, 0xFF1A0824);
    }
}
