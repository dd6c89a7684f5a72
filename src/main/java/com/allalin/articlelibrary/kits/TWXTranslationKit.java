package com.allalin.articlelibrary.kits;

import android.content.Context;

import androidx.annotation.StringRes;

/**
 * Kit with common translation operations.
 *
 */
public final class TWXTranslationKit {

    private TWXTranslationKit() {
        //Not called
    }

    /**
     * Gets the localized text from the resources.
     *
     * @param context The Context.
     * @param id The resource id (as R.string.X).
     * @return The translated text.
     */
    public static String translate(Context context, @StringRes int id) {

        try {
            return context.getResources().getString(id);
        } catch (Exception e) {
            return "Not found: " + id;
        }
    }
}
