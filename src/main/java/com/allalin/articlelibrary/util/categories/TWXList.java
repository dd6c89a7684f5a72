package com.allalin.articlelibrary.util.categories;

import java.util.List;

/**
 * Helpers for lists.
 */
public final class TWXList {

    private TWXList() {
        //Not called
    }

    /**
     * @return The last element, or null for a null or empty list.
     */
    public static <T> T getLast(List<T> list) {
        if (list == null || list.isEmpty()) return null;
        return list.get(list.size() - 1);
    }
}
