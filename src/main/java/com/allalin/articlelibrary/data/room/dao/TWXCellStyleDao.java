/*
 * Declares Room access to cell_styles: inserts replace conflicting rows, getAll reads every row,
 * and getById returns one style or null when no row has that id.
 */
package com.allalin.articlelibrary.data.room.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.allalin.articlelibrary.data.room.models.TWXCellStyle;

import java.util.List;

@Dao
public interface TWXCellStyleDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(TWXCellStyle... styles);

    @Query("SELECT * FROM cell_styles")
    List<TWXCellStyle> getAll();

    @Query("SELECT * FROM cell_styles WHERE id=:id")
    TWXCellStyle getById(String id);
}
