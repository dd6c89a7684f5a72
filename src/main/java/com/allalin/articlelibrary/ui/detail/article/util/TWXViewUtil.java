package com.allalin.articlelibrary.ui.detail.article.util;

import java.util.concurrent.atomic.AtomicInteger;

public class TWXViewUtil {
    private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);

    public static int getNextViewId() {
        return generatePreJellyBeanViewId();
    }

    /**
     * The compare-and-set loop keeps concurrent callers from getting the same id. After 0x00FFFFFF
     * the counter wraps to 1.
     */
    private static int generatePreJellyBeanViewId() {
        int result;
        int newValue;
        do {
            result = sNextGeneratedId.get();
            // aapt-generated IDs have the high byte nonzero; clamp to the range under that.
            newValue = result + 1;
            if (newValue > 0x00FFFFFF) {
                newValue = 1; // Roll over to 1, not 0.
            }
        } while (!sNextGeneratedId.compareAndSet(result, newValue));
        return result;
    }
}
