package com.allalin.articlelibrary.data.room;

/**
 * Work for TWXDatabaseHelper.executeTask: executeQuery runs on the database thread, onResult gets
 * its result on the main thread.
 *
 * @param <T> The type of the result.
 */
public interface RoomCallback<T> {

    T executeQuery(TWXDatabase database);

    void onResult(T result);
}
