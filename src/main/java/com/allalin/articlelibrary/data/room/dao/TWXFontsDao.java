/*
 * Declares Room access to the costum_fonts table: an insert that replaces rows on key conflict, a
 * query for all fonts, and a lookup of one font by id.
 */
package com.allalin.articlelibrary.data.room.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.allalin.articlelibrary.data.room.models.TWXCustomFont;

import java.util.List;

@Dao
public interface TWXFontsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(TWXCustomFont... fonts);

    @Query("SELECT * FROM costum_fonts")
    List<TWXCustomFont> getAll();

    @Query("SELECT * FROM costum_fonts WHERE id=:id")
    TWXCustomFont getById(String id);
}
