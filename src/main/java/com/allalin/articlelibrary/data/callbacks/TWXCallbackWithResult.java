package com.allalin.articlelibrary.data.callbacks;

/**
 * A callback that receives a result.
 *
 * @param <T> The type of the result.
 */
public interface TWXCallbackWithResult<T> {

    void callback(T result);
}
