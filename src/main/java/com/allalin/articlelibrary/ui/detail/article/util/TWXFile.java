/*
 * Resolves content-relative paths against a local folder: it rewrites webresource urls into file
 * urls for web views, loads a drawable from a path and checks that a file exists, each through
 * TWXFileLocator's lookup of @2x and @3x variants.
 */
package com.allalin.articlelibrary.ui.detail.article.util;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.allalin.articlelibrary.kits.core.TWXLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class TWXFile {

	public static String getWebviewUrl(String u, File f) {
		
		Uri uri = Uri.parse(u);
		
		if (uri.getScheme() != null) {
		
			// The scheme match ignores case; every other url is returned unchanged.
			if (uri.getScheme().equalsIgnoreCase("webresource")) {
				
				// Map webresource:// urls onto the local WebResources folder
				String[] components = u.split("://");
				if (components.length > 1) {
					File filePath = TWXFileLocator.getPathForUrl("WebResources/" + components[1], f);
					
					Uri rawURL = Uri.fromFile(filePath);
					String schemeHandler = rawURL.getScheme();
					u = schemeHandler + "://" + filePath.getAbsolutePath();
				}
			}
		}
				
		return u;
	}
	
	public static Drawable loadImage(String s, File f) { 
		
		Drawable d = null;
		// Yields null when no path resolves or the file cannot be opened or decoded; failures are
		// logged, not thrown.
		try {
			File imagePath = TWXFileLocator.getPathForUrl(s, f);
			InputStream fis = null;
			if (imagePath != null) {
				fis = new FileInputStream(imagePath);
			}
			if (fis != null) {
				d = Drawable.createFromStream(fis, null);
				fis.close();
			}	
		} catch (Exception e) {
			TWXLogger.error("Could not find image: "+s+" "+e);
		}
		
		return d;
	}
	
	public static boolean fileExists(String s, File f) {
		
		File r = TWXFileLocator.getPathForUrl(s, f);
        // Existence is checked here because the locator falls back to the requested path even when
        // no file is found.
        if (r != null && r.exists()) {
        	return true;
        } else {
        	TWXLogger.error("File not found: "+ s);
        	return false;
        }	
	}
}
