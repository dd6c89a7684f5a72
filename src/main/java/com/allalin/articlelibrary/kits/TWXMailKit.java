package com.allalin.articlelibrary.kits;

import android.text.TextUtils;
import android.util.Patterns;

/**
 * Kit with common mail operations.
 *
 *
 */
public final class TWXMailKit {

    private TWXMailKit() {
        //Not called
    }

    /**
     * Checks if an email address is valid.
     *
     * @param target The email address.
     * @return true if valid.
     */
    public static boolean isValidEmail(CharSequence target) {
        if (TextUtils.isEmpty(target)) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }
}
