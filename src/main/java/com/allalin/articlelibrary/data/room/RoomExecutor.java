package com.allalin.articlelibrary.data.room;

/**
 * Work without a result for TWXDatabaseHelper.executeTask; runs on the database thread.
 */
public interface RoomExecutor {

    void execute(TWXDatabase database) throws Exception;
}
