/*
 * Registers the /slender command tree with Brigadier, gated by a level-2 permission check on the
 * source: "reset" passes the calling player to SlenderManager.resetPlayer, and "day <n>" moves the
 * world clock to dusk of day n and announces it.
 */
package com.zentanex.slender;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_7157;

public class SlenderCommands {
    public static void register(CommandDispatcher<class_2168> dispatcher, class_7157 registryAccess, class_2170.class_5364 environment) {
        dispatcher.register(class_2170.method_9247("slender").requires(s -> s.method_9259(2))
            .then(class_2170.method_9247("reset").executes(ctx -> {
                class_3222 p = ctx.getSource().method_9207();
                SlenderManager.resetPlayer(p);
                ctx.getSource().method_9226(() -> class_2561.method_43470("Slender reset. 8 new pages will appear."), false);
                return 1;
            }))
            .then(class_2170.method_9247("day").then(class_2170.method_9244("n", IntegerArgumentType.integer(1))
                .executes(ctx -> {
                    int n = IntegerArgumentType.getInteger(ctx, "n");
                    // Each day spans 24000 ticks and dusk sits 13000 into it, so n = 1 gives 13000
                    // and n = 3 gives 2 × 24000 + 13000 = 61000; the argument's minimum of 1 keeps
                    // n - 1 from going negative, and the long literal keeps a large n from
                    // overflowing int.
                    ctx.getSource().method_9211().method_30002().method_29199((n - 1) * 24000L + 13000L);
                    ctx.getSource().method_9226(() -> class_2561.method_43470("It is now dusk on day " + n + "."), true);
                    return 1;
                }))));
    }
}
