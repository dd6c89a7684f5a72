package com.allalin.articlelibrary.kits;

import java.util.Date;

/**
 * Kit with common date operations.
 */
public final class TWXDateKit {

    private TWXDateKit() {
        //Not called
    }

    /**
     * @return true if the date lies after now.
     */
    public static boolean twxIsInTheFuture(Date date) {
        return date != null && date.getTime() > System.currentTimeMillis();
    }

    /**
     * @return Now plus the given number of minutes.
     */
    public static Date twxDateByAddingMinutes(int minutes) {
        return new Date(System.currentTimeMillis() + minutes * 60000L);
    }

    /**
     * @return The current time in milliseconds since 1970 (the unit of Purchase.getPurchaseTime()).
     */
    public static long getUnixTimestamp() {
        return System.currentTimeMillis();
    }
}
