package com.allalin.articlelibrary.kits;

/**
 * Kit with common theme operations.
 */
public final class TWXThemeKit {

    private TWXThemeKit() {
        //Not called
    }

    /**
     * @return The theme for alert dialogs.
     */
    public static int dialogTheme() {
        return android.R.style.Theme_Material_Light_Dialog_Alert;
    }
}
