/*
 * Declares Room access to the analytics_views table, carried out by TWXAnalyticsViewDao_Impl:
 * inserts replace conflicting rows, deletes match by id, and reads return whole rows.
 */
package com.allalin.articlelibrary.data.room.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.allalin.articlelibrary.data.room.models.TWXAnalyticsView;

import java.util.List;

@Dao
public interface TWXAnalyticsViewDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(TWXAnalyticsView... analyticsViews);

    @Delete
    void delete(TWXAnalyticsView... analyticsViews);

    @Query("SELECT * FROM analytics_views")
    List<TWXAnalyticsView> getAll();

    /**
     * An empty list means no view has that session_id.
     */
    @Query("SELECT * FROM analytics_views WHERE session_id=:sessionId")
    List<TWXAnalyticsView> getBySessionId(String sessionId);
}
