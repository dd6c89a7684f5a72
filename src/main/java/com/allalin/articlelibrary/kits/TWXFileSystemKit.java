package com.allalin.articlelibrary.kits;

import com.allalin.articlelibrary.ui.detail.article.util.TWXDeviceUtil;

/**
 * Kit with common file system operations.
 */
public final class TWXFileSystemKit {

    private TWXFileSystemKit() {
        //Not called
    }

    /**
     * @return The size of the storage in bytes (0 when it isn't mounted).
     */
    public static long totalDiskSpace() {
        return TWXDeviceUtil.getTotalDiskSpace();
    }

    /**
     * @return The used space of the storage in bytes, or -1 (unknown) when it isn't mounted.
     */
    public static long usedDiskSpace() {
        return TWXDeviceUtil.externalMemoryAvailable() ? TWXDeviceUtil.getUsedDiskSpace() : -1;
    }
}
