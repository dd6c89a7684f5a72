/*
 * Declares the query that lists, in display order, the id and content type of each item shown in a
 * collection's detail view. Ordering follows the collection's sort_mode with the same CASE scheme
 * as the browse queries.
 */
package com.allalin.articlelibrary.data.room.dao.items;

import android.database.Cursor;

import androidx.room.Dao;
import androidx.room.Query;

@Dao
public interface TWXDetailDao {
    /**
     * Only rows with show_in_detail=1 are returned, and the caller must close the Cursor.
     */
    @Query("SELECT i.id,i.content_type FROM content_items i Join collections c ON c.id=i.collection_id " +
            "WHERE i.collection_id=:collectionId AND show_in_detail=1 " +
            "ORDER BY " +
            "   CASE WHEN c.sort_mode='publish-date' THEN published_on ELSE 1 END DESC, " +
            "   CASE WHEN c.sort_mode='publish-date-asc' THEN published_on ELSE 1 END ASC, " +
            "   CASE WHEN c.sort_mode='created-asc' THEN created_on ELSE 1 END ASC, " +
            "   CASE WHEN c.sort_mode='created-desc' THEN created_on ELSE 1 END DESC, " +
            "   CASE WHEN c.sort_mode='title-asc' THEN i.title ELSE 1 END ASC, " +
            "   CASE WHEN c.sort_mode='title-desc' THEN i.title ELSE 1 END DESC, " +
            "i.sort_order ASC," +
            "i.published_on DESC, i.created_on ASC")
    Cursor getIdAndContentType(String collectionId);
}
