/*
 * Maps a relative path under an output folder to a file on disk, preferring a plain variant over
 * @2x and @3x ones, and places downloaded PDFs under a fixed subfolder of that output folder.
 */
package com.allalin.articlelibrary.ui.detail.article.util;

import com.allalin.allalin.Allalin;

import java.io.File;

public class TWXFileLocator {
	
	private final static String PDF_FOLDER = "external/pdf/";
	
	public static File getPathForUrl(String s, File outputPath) {
		
		File fileWithOutputPath = new File(outputPath, s);
		
		File finalFile = locateFoundFilePath(fileWithOutputPath);	
		return finalFile;
	}
	
	public static File locateFoundFilePath(File fileWithOutputPath) {
		
		// Returns null for a null file or one with no parent folder.
		if (fileWithOutputPath == null) return null;
		if (fileWithOutputPath.getParentFile() == null) return null;
		
		String path = fileWithOutputPath.getParentFile().getAbsolutePath();
		
		String fileName = Allalin.fileBaseNameWithoutExtension(fileWithOutputPath.getAbsolutePath());
		String fileExt = Allalin.fileExt(fileWithOutputPath.getAbsolutePath());
		
		//Remove @2x and @3x
		fileName = fileName.replace("@3x","");
		// Every "@2x" and "@3x" in the base name is removed, not only a suffix, so a request for
		// any density reduces to the same three candidates.
		fileName = fileName.replace("@2x","");
		
		File file3x = new File(path, fileName + "@3x." + fileExt);
		File file2x = new File(path, fileName + "@2x." + fileExt);
		File file1x = new File(path, fileName + "." + fileExt);
		
		File finalFile = null;
		if (file1x.exists()) { 
			finalFile = file1x;	
		}	
		else if (file2x.exists()) { 
			finalFile = file2x;	
		}
		else if (file3x.exists()) { 
			finalFile = file3x;	
		} else {
			finalFile = fileWithOutputPath;	
		}
		return finalFile;
	}
	
	public static File getDownloadPathForPDF(String url, File outputPath) {
		
		// E.g. url "a.pdf" resolves to outputPath/external/pdf/a.pdf, or to one of its density
		// variants if present.
		File fileWithOutputPath = getPathForUrl(PDF_FOLDER+url, outputPath);
		return fileWithOutputPath;
	}
	
}
