package com.allalin.articlelibrary.data.callbacks;

/**
 * A completion callback that receives a message (e.g. "OK"/"CANCEL" or a report text).
 */
public interface TWXCallbackCompletion {

    void complete(String msg);
}
