/*
 * Stores and reads duration rows in the durations table through a RoomDatabase. The constructor
 * builds one insertion adapter whose statement lists five columns in the order bind fills them,
 * and insert runs it in a transaction. Each query method acquires a pooled query sized to its
 * placeholder count and binds its arguments. It then maps every column by name onto new
 * TWXDuration objects through setters, and a finally block closes the cursor and releases the
 * query.
 */
package com.allalin.articlelibrary.data.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.allalin.articlelibrary.data.room.models.TWXDuration;

import java.util.ArrayList;
import java.util.List;

public class TWXDurationDao_Impl implements TWXDurationDao {
  private final RoomDatabase __db;

  /**
   * Adapter created once in the constructor and reused by every insert call; it holds the INSERT
   * statement and the bind logic.
   */
  private final EntityInsertionAdapter __insertionAdapterOfTWXDuration;

  public TWXDurationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTWXDuration = new EntityInsertionAdapter<TWXDuration>(__db) {
      @Override
      public String createQuery() {
        // A duration whose key matches an existing row replaces that row; placeholders 1 to 5
        // follow this column list, which bind must mirror.
        return "INSERT OR REPLACE INTO `durations`(`id`,`project_id`,`title`,`summary`,`product_identifier`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TWXDuration value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getProjectId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getProjectId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getSummary() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSummary());
        }
        if (value.getProductIdentifier() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getProductIdentifier());
        }
      }
    };
  }

  @Override
  public void insert(final TWXDuration... durations) {
    // The whole batch shares one transaction: if any row throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back every row of the batch.
    __db.beginTransaction();
    try {
      __insertionAdapterOfTWXDuration.insert(durations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<TWXDuration> getAll() {
    final String _sql = "SELECT * FROM durations";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are resolved by name before the loop, and getColumnIndexOrThrow throws if
      // a column is missing from the result.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfProjectId = _cursor.getColumnIndexOrThrow("project_id");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfSummary = _cursor.getColumnIndexOrThrow("summary");
      final int _cursorIndexOfProductIdentifier = _cursor.getColumnIndexOrThrow("product_identifier");
      // The row count presizes the list; an empty table yields an empty list, not null.
      final List<TWXDuration> _result = new ArrayList<TWXDuration>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TWXDuration _item;
        _item = new TWXDuration();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpProjectId;
        _tmpProjectId = _cursor.getString(_cursorIndexOfProjectId);
        _item.setProjectId(_tmpProjectId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpSummary;
        _tmpSummary = _cursor.getString(_cursorIndexOfSummary);
        _item.setSummary(_tmpSummary);
        final String _tmpProductIdentifier;
        _tmpProductIdentifier = _cursor.getString(_cursorIndexOfProductIdentifier);
        _item.setProductIdentifier(_tmpProductIdentifier);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query object goes back to Room's pool, and both steps run
      // even if mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TWXDuration> getByProjectId(String projectId) {
    // No ORDER BY is given, so durations come back in whatever order SQLite returns them.
    final String _sql = "SELECT * FROM durations WHERE project_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null projectId binds SQL NULL, and project_id=NULL never matches, so the result is then an
    // empty list.
    if (projectId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, projectId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfProjectId = _cursor.getColumnIndexOrThrow("project_id");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfSummary = _cursor.getColumnIndexOrThrow("summary");
      final int _cursorIndexOfProductIdentifier = _cursor.getColumnIndexOrThrow("product_identifier");
      final List<TWXDuration> _result = new ArrayList<TWXDuration>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TWXDuration _item;
        _item = new TWXDuration();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpProjectId;
        _tmpProjectId = _cursor.getString(_cursorIndexOfProjectId);
        _item.setProjectId(_tmpProjectId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpSummary;
        _tmpSummary = _cursor.getString(_cursorIndexOfSummary);
        _item.setSummary(_tmpSummary);
        final String _tmpProductIdentifier;
        _tmpProductIdentifier = _cursor.getString(_cursorIndexOfProductIdentifier);
        _item.setProductIdentifier(_tmpProductIdentifier);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public TWXDuration getByProductIdentifier(String productIdentifier) {
    // Nothing in the query limits matches to one row; if several durations share a product
    // identifier, moveToFirst below takes whichever SQLite returns first.
    final String _sql = "SELECT * FROM durations WHERE product_identifier=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null identifier binds SQL NULL, which matches no row, so the method then returns null.
    if (productIdentifier == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, productIdentifier);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfProjectId = _cursor.getColumnIndexOrThrow("project_id");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfSummary = _cursor.getColumnIndexOrThrow("summary");
      final int _cursorIndexOfProductIdentifier = _cursor.getColumnIndexOrThrow("product_identifier");
      final TWXDuration _result;
      // With no matching row, moveToFirst fails and the method returns null instead of throwing.
      if(_cursor.moveToFirst()) {
        _result = new TWXDuration();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpProjectId;
        _tmpProjectId = _cursor.getString(_cursorIndexOfProjectId);
        _result.setProjectId(_tmpProjectId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _result.setTitle(_tmpTitle);
        final String _tmpSummary;
        _tmpSummary = _cursor.getString(_cursorIndexOfSummary);
        _result.setSummary(_tmpSummary);
        final String _tmpProductIdentifier;
        _tmpProductIdentifier = _cursor.getString(_cursorIndexOfProductIdentifier);
        _result.setProductIdentifier(_tmpProductIdentifier);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Same cleanup as the other readers: close the cursor, then release the pooled statement.
      _cursor.close();
      _statement.release();
    }
  }
}
