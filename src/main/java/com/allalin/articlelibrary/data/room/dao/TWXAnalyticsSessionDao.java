/*
 * Declares Room access to the analytics_sessions table, carried out by
 * TWXAnalyticsSessionDao_Impl: inserts replace conflicting rows, deletes match by id, and reads
 * return whole rows.
 */
package com.allalin.articlelibrary.data.room.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.allalin.articlelibrary.data.room.models.TWXAnalyticsSession;

import java.util.List;

@Dao
public interface TWXAnalyticsSessionDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(TWXAnalyticsSession... analyticsSessions);

    @Delete
    void delete(TWXAnalyticsSession... analyticsSessions);

    @Query("SELECT * FROM analytics_sessions")
    List<TWXAnalyticsSession> getAll();

    /**
     * An empty list means no session has that session_id.
     */
    @Query("SELECT * FROM analytics_sessions WHERE session_id=:sessionId")
    List<TWXAnalyticsSession> getBySessionId(String sessionId);
}
