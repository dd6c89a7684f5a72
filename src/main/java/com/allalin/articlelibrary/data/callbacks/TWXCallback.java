package com.allalin.articlelibrary.data.callbacks;

/**
 * A callback without arguments.
 */
public interface TWXCallback {

    void callback();
}
