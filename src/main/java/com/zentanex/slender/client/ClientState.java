/*
 * Holds the client's copy of the Slender state as statics: network receivers write the volatile
 * fields, and the display values shownStatic, slide and shownPages are set here only by reset(),
 * which restores start values on disconnect.
 */
package com.zentanex.slender.client;

public class ClientState {
    public static volatile int pages = 0;
    public static volatile int day = 1;
    public static volatile float targetStatic = 0f;
    public static volatile boolean active = false;
    public static volatile boolean night = false;
    public static volatile int introTicks = 0;

    public static float shownStatic = 0f;
    public static float slide = 0f;
    public static int shownPages = 0;

    public static final int INTRO_LENGTH = 200; // 10 seconds at 20 tps

    // ms timestamp of a server-sent Slender death, 0 = none.
    public static volatile long slenderDeathAt = 0L;

    /** True (once) if Slender's kill packet arrived recently. */
    public static boolean consumeSlenderDeath() {
        // Reading and then clearing lets one packet trigger at most one jumpscare; a timestamp
        // older than 3000 ms, e.g. checked 4 s after arrival, is dropped and yields false.
        long t = slenderDeathAt;
        slenderDeathAt = 0L;
        return t != 0L && System.currentTimeMillis() - t < 3000;
    }

    public static void reset() {
        pages = 0;
        day = 1;
        targetStatic = 0f;
        shownStatic = 0f;
        active = false;
        night = false;
        introTicks = 0;
        slide = 0f;
        shownPages = 0;
    }
}
