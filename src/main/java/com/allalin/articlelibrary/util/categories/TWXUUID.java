package com.allalin.articlelibrary.util.categories;

import java.util.UUID;

/**
 * Helpers for UUIDs.
 */
public final class TWXUUID {

    private TWXUUID() {
        //Not called
    }

    /**
     * @return A new random UUID in upper case.
     */
    public static String UUIDString() {
        return UUID.randomUUID().toString().toUpperCase();
    }
}
