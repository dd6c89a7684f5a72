package com.allalin.articlelibrary.kits;

import android.graphics.drawable.Drawable;
import android.view.MenuItem;

/**
 * Kit with common menu item operations.
 */
public final class TWXMenuItemKit {

    private TWXMenuItemKit() {
        //Not called
    }

    /**
     * Enables or disables the item and dims its icon while disabled.
     */
    public static void setEnabled(MenuItem item, boolean enabled) {
        if (item == null) return;
        item.setEnabled(enabled);
        Drawable icon = item.getIcon();
        if (icon != null) {
            icon.mutate().setAlpha(enabled ? 255 : 77);
        }
    }
}
