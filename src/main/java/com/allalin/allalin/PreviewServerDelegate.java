package com.allalin.allalin;

/**
 * Delegate interface to receive the callbacks of a PreviewServer.
 */
public interface PreviewServerDelegate {
    /**
     * The server listens; address is "host:port".
     */
    public void onStartServer(String address);

    public void onStopServer();

    /**
     * An upload begins: its ID and expected total size.
     */
    public void onUploadStart(String id, long totalSize);

    /**
     * A part of an upload was stored in the temp folder: ID, file name and the part's size.
     */
    public void onUploadPart(String id, String file, long size);

    /**
     * An upload passed its checksum and moved into the store folder: ID, stored path and size.
     */
    public void onUploadFinish(String id, String file, long size);

    public void onError(Exception error);

    /**
     * Bytes received of the current upload and its expected total.
     */
    public void onProgress(long done, long total);

    public void onInfo(String message);

}
