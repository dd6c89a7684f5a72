package com.allalin.articlelibrary.data.download.models;

/**
 * Receives the state of a project-level download (resources zip, search database). The jobs call
 * it on their own threads, so implementations hop to the main thread before touching views.
 */
public interface IProjectResourcesDownloadListener {

    /** Progress from 0 to 100; 100 means the download is installed. */
    void onProgress(int progress);

    /** The server reported no change, so nothing was downloaded. */
    void onNothingChanged();

    /** The download failed; statusCode is the HTTP status when known, otherwise 0. */
    void onError(int statusCode, Throwable error);
}
