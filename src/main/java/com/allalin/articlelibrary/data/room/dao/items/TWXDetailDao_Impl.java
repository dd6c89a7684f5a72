/*
 * Implements the detail DAO by binding the collection id into a fixed SQL string and returning the
 * raw Cursor from the database.
 */
package com.allalin.articlelibrary.data.room.dao.items;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

public class TWXDetailDao_Impl implements TWXDetailDao {
  private final RoomDatabase __db;

  public TWXDetailDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public Cursor getIdAndContentType(String collectionId) {
    // The placeholder `?` takes the place of `:collectionId`, and the rest of the string keeps the
    // interface's ordering.
    final String _sql = "SELECT i.id,i.content_type FROM content_items i Join collections c ON c.id=i.collection_id WHERE i.collection_id=? AND show_in_detail=1 ORDER BY    CASE WHEN c.sort_mode='publish-date' THEN published_on ELSE 1 END DESC,    CASE WHEN c.sort_mode='publish-date-asc' THEN published_on ELSE 1 END ASC,    CASE WHEN c.sort_mode='created-asc' THEN created_on ELSE 1 END ASC,    CASE WHEN c.sort_mode='created-desc' THEN created_on ELSE 1 END DESC,    CASE WHEN c.sort_mode='title-asc' THEN i.title ELSE 1 END ASC,    CASE WHEN c.sort_mode='title-desc' THEN i.title ELSE 1 END DESC, i.sort_order ASC,i.published_on DESC, i.created_on ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null collectionId binds NULL, which equals no row, so the cursor comes back empty.
    if (collectionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, collectionId);
    }
    // The cursor is returned open and the statement is not released here, so closing the cursor is
    // left to the caller.
    final Cursor _result = __db.query(_statement);
    return _result;
  }
}
