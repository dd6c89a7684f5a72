/*
 * Declares Room access to collection_styles: inserts replace conflicting rows and getAll reads
 * every row.
 */
package com.allalin.articlelibrary.data.room.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.allalin.articlelibrary.data.room.models.TWXCollectionStyle;

import java.util.List;

@Dao
public interface TWXCollectionStyleDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(TWXCollectionStyle... styles);

    @Query("SELECT * FROM collection_styles")
    List<TWXCollectionStyle> getAll();

    /**
     * Both id and project_id must match the arguments; returns null when no row matches both.
     */
    @Query("SELECT * FROM collection_styles WHERE id=:styleId AND project_id=:projectId")
    TWXCollectionStyle getFromCollectionStyleId(String styleId, String projectId);
}
