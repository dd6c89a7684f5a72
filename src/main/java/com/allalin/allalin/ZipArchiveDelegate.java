package com.allalin.allalin;

/**
 * Receives the progress of ZipArchive.extractAll.
 */
public interface ZipArchiveDelegate {
    /**
     * Share of the entries extracted so far, 0 to 100.
     */
    public void percentDone(long progress);

}
