package com.allalin.articlelibrary.data.room;

/**
 * Told on the main thread when a database task fails.
 */
public interface RoomExceptionListener {

    void onDatabaseError(Exception exception);
}
