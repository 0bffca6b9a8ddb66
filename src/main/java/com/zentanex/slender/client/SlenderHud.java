/*
 * Draws a TV-static overlay, a two-line intro message, a sliding page counter and a day label, and
 * shakes the player's view when static runs high. render runs each frame, and it eases
 * ClientState.shownStatic toward targetStatic before drawing the layers in that order. tick runs
 * separately: it counts introTicks down and reads the shownStatic value that render last wrote.
 * Both methods draw from one shared Random, so every frame's noise, jitter and flicker differ.
 */
package com.zentanex.slender.client;

import com.zentanex.slender.SlenderState;

import java.util.Random;

import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;

/** Renders the static-TV overlay, intro text, page HUD and day counter; handles camera jitter. */
public class SlenderHud {

    private static final Random RNG = new Random();

    /**
     * Each call moves shownStatic and slide a fixed fraction toward their targets, so easing
     * advances per rendered frame, not per game tick.
     */
    public static void render(class_332 ctx, float delta) {
        class_310 mc = class_310.method_1551();
        // Returning before any update freezes the smoothed values while inactive.
        if (!ClientState.active || mc.field_1724 == null) return;

        int w = ctx.method_51421();
        int h = ctx.method_51443();

        // Smooth static level
        ClientState.shownStatic += (ClientState.targetStatic - ClientState.shownStatic) * 0.25f;
        // The intro boost below changes only this local copy, so tick's jitter never reacts to it.
        float s = ClientState.shownStatic;
        float introFade = 0f;
        if (ClientState.introTicks > 0) {
            // The intro runs for 200 ticks
            int elapsed = ClientState.INTRO_LENGTH - ClientState.introTicks;
            // fadeIn rises over the first 20 intro ticks and fadeOut falls over the last 30, and
            // the smaller one wins; with 10 ticks left, introFade is 0.33 at most.
            float fadeIn = Math.min(1f, elapsed / 20f);
            float fadeOut = Math.min(1f, ClientState.introTicks / 30f);
            introFade = Math.min(fadeIn, fadeOut);
            // Re-rolled every frame, so during the intro static flickers between 0.55 and 0.85
            // times introFade.
            s = Math.max(s, introFade * (0.55f + 0.30f * RNG.nextFloat()));
        }
        s = class_3532.method_15363(s, 0f, 1f);

        if (s > 0.03f) drawStatic(ctx, w, h, s);

        if (ClientState.introTicks > 0) {
            if (introFade > 0.03f) {
                drawIntroText(ctx, mc, w, h, introFade);
            }
        }

        // Page HUD slides in at night once the intro is over
        boolean showPages = ClientState.night && ClientState.introTicks <= 0;
        // Eases 10% per frame toward 1 at night after the intro, otherwise toward 0.
        ClientState.slide += ((showPages ? 1f : 0f) - ClientState.slide) * 0.10f;
        // Outside night the count stays frozen, so the label keeps the last value while it slides
        // away.
        if (ClientState.night) ClientState.shownPages = ClientState.pages;
        float appear = ClientState.slide;
        if (appear > 0.01f) {
            // The label enters from the left: appear 0.5 gives x = -42, and appear 1 gives 8.
            int x = 8 - (int) ((1f - appear) * 100);
            int color = ClientState.shownPages >= SlenderState.PAGES ? 0xFF9CFF9C : 0xFFFFFFFF;
            ctx.method_25303(mc.field_1772, "Pages " + ClientState.shownPages + "/8", x, 8, color);
        }

        // Day counter — always, small and grey
        int dayY = 8 + (int) (appear * 12);
        // Moves down by up to 12 pixels as the page label appears, so the two never overlap.
        ctx.method_25303(mc.field_1772, "Day " + ClientState.day, 8, dayY, 0xFFAAAAAA);

    }

    private static void drawIntroText(class_332 ctx, class_310 mc, int w, int h, float amount) {
        String l1 = "FIND THE 8 PAGES,";
        String l2 = "OR HE WILL FIND YOU.";
        // Alpha is at least 8; at amount 1 it lands between 165 and 255.
        int alpha = Math.max(8, (int) (255 * amount * (0.65f + 0.35f * RNG.nextFloat())));
        int jx = RNG.nextFloat() < 0.25f ? RNG.nextInt(11) - 5 : 0;
        int jy = RNG.nextFloat() < 0.15f ? RNG.nextInt(7) - 3 : 0;
        // A half-alpha cyan copy 3 pixels left, then the red copy on top, give a colour-split
        // look.
        drawLines(ctx, mc, w / 2 + jx - 3, h / 2 + jy, l1, l2, (alpha / 2) << 24 | 0x00DDDD);
        drawLines(ctx, mc, w / 2 + jx, h / 2 + jy, l1, l2, (alpha << 24) | 0xC00000);
    }

    private static void drawLines(class_332 ctx, class_310 mc, int cx, int cy, String l1, String l2, int color) {
        ctx.method_51448().method_22903();
        ctx.method_51448().method_46416(cx, cy, 0);
        ctx.method_51448().method_22905(2.4f, 2.4f, 1f);
        ctx.method_25300(mc.field_1772, l1, 0, -11, color);
        ctx.method_25300(mc.field_1772, l2, 0, 1, color);
        ctx.method_51448().method_22909();
    }

    static void drawStatic(class_332 ctx, int w, int h, float s) {
        // Pixel noise
        int count = (int) (s * s * 1600) + 20;
        for (int i = 0; i < count; i++) {
            int x = RNG.nextInt(w);
            int y = RNG.nextInt(h);
            int size = 1 + RNG.nextInt(2);
            int a = (int) (30 + RNG.nextInt(110) * s);
            int v = RNG.nextInt(256);
            // Specks are 3 or 6 wide and 1 or 2 tall, in grey.
            ctx.method_25294(x, y, x + size * 3, y + size, (a << 24) | (v << 16) | (v << 8) | v);
        }
        // Scanlines
        int lineAlpha = (int) (s * 80);
        for (int y = 0; y < h; y += 3) {
            ctx.method_25294(0, y, w, y + 1, lineAlpha << 24);
        }
        // Occasional bright flicker band
        if (RNG.nextFloat() < s * 0.35f) {
            int y = RNG.nextInt(h);
            int bh = 2 + RNG.nextInt(14);
            ctx.method_25294(0, y, w, y + bh, ((int) (s * 90) << 24) | 0xFFFFFF);
        }
        // Subtle RGB fringing at edges
        int fringe = Math.max(2, (int) (s * 10));
        ctx.method_25294(0, 0, fringe, h, ((int) (s * 60) << 24) | 0xFF0000);
        ctx.method_25294(w - fringe, 0, w, h, ((int) (s * 60) << 24) | 0x00FFFF);
        // Overall darkening, stronger with static
        ctx.method_25294(0, 0, w, h, ((int) (s * 70) << 24));
    }

    /** Counts down the intro and jitters the camera once static is high. */
    public static void tick(class_310 mc) {
        // Nothing advances, not even the intro countdown, without a player or while the game is
        // paused.
        if (mc.field_1724 == null || mc.method_1493()) return;
        // This comes before the active check, so the intro still counts down while inactive.
        if (ClientState.introTicks > 0) ClientState.introTicks--;
        if (!ClientState.active) return;
        float s = ClientState.shownStatic;
        if (s > 0.55f) {
            // amt climbs from 0 at 0.55 to about 0.99 at full static; one angle moves by up to
            // ±amt/2, and the other, kept within -90..90, by up to ±0.3·amt.
            float amt = (s - 0.55f) * 2.2f;
            mc.field_1724.method_36456(mc.field_1724.method_36454() + (RNG.nextFloat() - 0.5f) * amt);
            mc.field_1724.method_36457(class_3532.method_15363(mc.field_1724.method_36455() + (RNG.nextFloat() - 0.5f) * amt * 0.6f, -90f, 90f));
        }
    }
}
