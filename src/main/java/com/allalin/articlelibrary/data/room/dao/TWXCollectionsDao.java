/*
 * Declares the Room queries for the collections table: insert with replace on key conflict, delete
 * by entity, and lookups by id, project, root flag, hamburger-menu flag or a loose name match.
 */
package com.allalin.articlelibrary.data.room.dao;

import android.database.Cursor;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.allalin.articlelibrary.data.room.models.TWXCollection;

import java.util.List;

@Dao
public interface TWXCollectionsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(TWXCollection... collections);

    @Delete
    void delete(TWXCollection... collections);

    @Query("SELECT * FROM collections")
    List<TWXCollection> getAll();

    @Query("SELECT * FROM collections WHERE is_root=1 AND project_id=:projectId")
    TWXCollection getRoot(String projectId);

    @Query("SELECT * FROM collections WHERE  id=:id")
    TWXCollection getById(String id);

    /**
     * Returns a raw cursor over only the two flags; the caller owns it and must close it.
     */
    @Query("SELECT is_offline,is_free FROM collections WHERE  id=:id")
    Cursor getCursorId(String id);

    @Query("SELECT * FROM collections WHERE  project_id=:projectId")
    List<TWXCollection> getByProjectId(String projectId);

    /**
     * Matches name exactly, id against the lowercased argument, or title case-insensitively; with
     * several matches, the single returned row is whichever SQLite yields first.
     */
    @Query("SELECT * FROM collections WHERE name=:collectionName OR id=lower(:collectionName) OR lower(title)=lower(:collectionName)")
    TWXCollection find(String collectionName);

    @Query("SELECT * FROM collections WHERE is_hamburger_menu=1 AND project_id=:projectId")
    TWXCollection getHamburgerMenuCollection(String projectId);

    /**
     * The self-join pairs each item of the collection with itself and with the item it targets, so
     * an item A that targets B adds size(A)+size(B). When no rows match, sum gives NULL, which is
     * why the return type is Long.
     */
    @Query("SELECT sum(ct.content_size) FROM content_items ci INNER JOIN content_items ct ON ci.target_content_item_id==ct.id OR ci.id==ct.id WHERE ci.project_id=:projectId AND ci.collection_id=:collectionId")
    Long getCollectionSize(String projectId, String collectionId);

}
