/*
 * Room queries over the projects table. Inserts replace rows that share a primary key. The rest
 * are paged and plain listings, substring searches across title, summary and id, and lookups of
 * the most recently visited project.
 */
package com.allalin.articlelibrary.data.room.dao;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.allalin.articlelibrary.data.room.models.TWXProject;

import java.util.List;

@Dao
public interface TWXProjectsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(TWXProject... projects);

    @Delete
    void remove(TWXProject project);

    @Query("SELECT * FROM projects")
    DataSource.Factory<Integer, TWXProject> getDatasource();

    @Query("SELECT * FROM projects")
    List<TWXProject> getAll();

    /**
     * Each search wraps the query in % for a substring match, so an empty query matches every row
     * and a null one matches none. This variant keeps only one owner and favourite flag and sorts
     * by the lower-cased, trimmed title.
     */
    @Query("SELECT * FROM projects p WHERE owner=:owner AND (title LIKE '%' || :query || '%' OR summary LIKE '%' || :query || '%' OR id LIKE '%' || :query || '%')  AND is_favourite=:isFavourite ORDER BY lower(trim(title)) ASC")
    DataSource.Factory<Integer, TWXProject> searchDatasource(String owner, boolean isFavourite, String query);

    /**
     * No owner filter; the most recently visited projects come first.
     */
    @Query("SELECT * FROM projects p WHERE (title LIKE '%' || :query || '%' OR summary LIKE '%' || :query || '%' OR id LIKE '%' || :query || '%')   ORDER BY  last_visit DESC")
    DataSource.Factory<Integer, TWXProject> searchDatasource(String query);

    @Query("SELECT * FROM projects p WHERE owner=:owner AND (title LIKE '%' || :query || '%' OR summary LIKE '%' || :query || '%' OR id LIKE '%' || :query || '%')   ORDER BY  lower(trim(title)) ASC")
    DataSource.Factory<Integer, TWXProject> searchDatasource(String owner, String query);

    @Query("SELECT * FROM projects WHERE id=:id")
    TWXProject getProjectById(String id);

    /**
     * Returns null when the table is empty.
     */
    @Query("SELECT * FROM projects ORDER BY last_visit DESC LIMIT 1")
    TWXProject getLastVisitedProject();

    @Query("SELECT * FROM projects ORDER BY last_visit DESC LIMIT 1")
    LiveData<TWXProject> getLastVisitedLiveData();
}
