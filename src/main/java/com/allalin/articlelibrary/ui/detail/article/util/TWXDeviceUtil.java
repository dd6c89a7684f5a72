/*
 * Static helpers that report device capabilities: whether a GPS location provider exists, and how
 * many bytes the primary external storage holds in total, has available and has used. Each storage
 * figure is 0 when that storage is not mounted with read and write access.
 */
package com.allalin.articlelibrary.ui.detail.article.util;

import android.content.Context;
import android.location.LocationManager;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.util.List;

public class TWXDeviceUtil {

	//------------------------------------------------------------------------------------------------------
    public static boolean hasGPSSupport(Context context) {

    	LocationManager locationManager =(LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    	List<String> providers = locationManager.getAllProviders();  
    	
    	// True when the device offers a GPS provider, whether or not it is currently switched on.
    	return providers.contains(LocationManager.GPS_PROVIDER);
    }
    
    //------------------------------------------------------------------------------------------------------
    public static boolean externalMemoryAvailable() {
    	
    	 String externalStorageState = Environment.getExternalStorageState();
    	 // Only MEDIA_MOUNTED counts; a read-only mount, removed or shared storage returns false.
    	 if (externalStorageState.equals(Environment.MEDIA_MOUNTED))  {
                 return true;
         } else { 
                 return false;
         }
    }
    
	//------------------------------------------------------------------------------------------------------
	public static long getTotalDiskSpace() {
		
		if (externalMemoryAvailable()) {
			
			File path = Environment.getExternalStorageDirectory();
			StatFs stat = new StatFs(path.getPath());
			long blockSize = stat.getBlockSizeLong();
			long totalBlocks = stat.getBlockCountLong();
			
			// Bytes are blocks times block size, e.g. 1,000,000 blocks of 4096 bytes give
			// 4,096,000,000; both values are longs, so large volumes do not overflow int.
			return totalBlocks * blockSize;
			
		} else {
			
			return 0;
		}
	}
	//------------------------------------------------------------------------------------------------------
	public static long getFreeDiskSpace() {
		
		if (externalMemoryAvailable()) {
			
			File path = Environment.getExternalStorageDirectory();
			StatFs stat = new StatFs(path.getPath());
			long blockSize = stat.getBlockSizeLong();
			// Available blocks are those an app may use, which excludes blocks reserved for the
			// system.
			long availableBlocks = stat.getAvailableBlocksLong();
			
			return availableBlocks * blockSize;
			
		} else {
			
			return 0;
		}
	}
	//------------------------------------------------------------------------------------------------------
	public static long getUsedDiskSpace() {
			
		// Takes two separate StatFs readings; when storage is not mounted both are 0 and so is the
		// result. Reserved blocks count as used, because the free figure counts only available
		// blocks.
		return getTotalDiskSpace() - getFreeDiskSpace();
	}
	
}
