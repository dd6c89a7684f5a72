/*
 * Declares the Room operations on the durations table: insert replacing rows on key conflict,
 * listing all durations or one project's durations, and fetching one by product identifier.
 */
package com.allalin.articlelibrary.data.room.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.allalin.articlelibrary.data.room.models.TWXDuration;

import java.util.List;

@Dao
public interface TWXDurationDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(TWXDuration... durations);

    @Query("SELECT * FROM durations")
    List<TWXDuration> getAll();

    @Query("SELECT * FROM durations WHERE project_id=:projectId")
    List<TWXDuration> getByProjectId(String projectId);

    @Query("SELECT * FROM durations WHERE product_identifier=:productIdentifier")
    TWXDuration getByProductIdentifier(String productIdentifier);
}
