/*
 * Checks two rules that need no running game: how SlenderManager turns a world's time into a day
 * number and a night flag, and how ClientState lets a Slender death be consumed once within a
 * three-second window.
 */
package com.zentanex.slender;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zentanex.slender.client.ClientState;

import java.io.File;

import net.minecraft.class_1937;
import net.minecraft.class_3218;

import org.junit.jupiter.api.Test;

class SlenderRulesTest {
    @Test
    void dayAndNightTurnAtTheirEdges() {
        class_3218 w = new class_3218(null, class_1937.field_25179, new File("target"));
        // Day is 1 up to 23999 and 2 from 24000; night runs from 13000 to 22999 of each day, so
        // 37000, which is 24000 + 13000, is night on day 2.
        long[] times = {0, 12999, 13000, 22999, 23000, 23999, 24000, 37000};
        int[] days = {1, 1, 1, 1, 1, 1, 2, 2};
        boolean[] nights = {false, false, true, true, false, false, false, true};
        for (int i = 0; i < times.length; i++) {
            w.method_29199(times[i]);
            assertEquals(days[i], SlenderManager.dayOf(w), "day at " + times[i]);
            assertEquals(nights[i], SlenderManager.isNight(w), "night at " + times[i]);
        }
    }

    @Test
    void aSlenderDeathCountsOnceWithinThreeSeconds() {
        ClientState.slenderDeathAt = System.currentTimeMillis();
        assertTrue(ClientState.consumeSlenderDeath());
        // Consuming clears the mark, so a second call fails at once.
        assertFalse(ClientState.consumeSlenderDeath());
        ClientState.slenderDeathAt = System.currentTimeMillis() - 3000;
        // A mark exactly 3000 ms old is already outside the window.
        assertFalse(ClientState.consumeSlenderDeath());
    }
}
