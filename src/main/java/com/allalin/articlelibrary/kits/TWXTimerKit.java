package com.allalin.articlelibrary.kits;

import android.content.Context;

import com.allalin.articlelibrary.kits.core.TWXLogger;

/**
 * Kit with common timing operations.
 *
 *
 */
public final class TWXTimerKit {

    private TWXTimerKit() {
        //Not called
    }

    private static long startTime = 0L;

    /**
     * Starts the timer (internally)
     */
    public static void startTimer() {
        startTime = System.currentTimeMillis();
    }

    /**
     * Prints the time elapsed.
     *
     * @param message The message to print.
     * @param appContext The Context.
     */
    public static void printElapsed(String message, Context appContext) {
        long millis = System.currentTimeMillis() - startTime;
        float seconds = ((float) millis) / 1000.0f;
        TWXLogger.debug("[" + String.format("%.04f", seconds) + "s] " + message);
    }
}
