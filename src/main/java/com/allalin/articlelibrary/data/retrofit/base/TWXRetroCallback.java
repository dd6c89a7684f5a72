package com.allalin.articlelibrary.data.retrofit.base;

import com.allalin.articlelibrary.kits.core.TWXLogger;

/**
 * Receives the outcome of a server call: the HTTP status and the parsed body, or the failure.
 * Both do nothing but log by default, so a caller that needs no answer passes a plain instance.
 */
public class TWXRetroCallback<T> {

    public void onResponse(int statusCode, T body) {
        TWXLogger.debug("Server call answered " + statusCode);
    }

    public void onFailure(Throwable throwable) {
        TWXLogger.error("Server call failed", throwable);
    }
}
