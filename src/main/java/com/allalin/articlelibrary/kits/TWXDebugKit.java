package com.allalin.articlelibrary.kits;

import com.allalin.articlelibrary.BuildConfig;

/**
 * Kit with common debug operations.
 */
public final class TWXDebugKit {

    private TWXDebugKit() {
        //Not called
    }

    /**
     * @return true when the build's TWX_DEBUG_MODE setting is "true".
     */
    public static boolean isDebugMode() {
        return Boolean.parseBoolean(BuildConfig.TWX_DEBUG_MODE);
    }
}
