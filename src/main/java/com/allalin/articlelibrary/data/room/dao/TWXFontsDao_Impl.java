/*
 * Implements the custom-font DAO on a RoomDatabase, storing and reading rows of the `costum_fonts`
 * table with three text columns: id, font_type and checksum. Writes go through one prepared
 * insertion adapter built in the constructor, and reads build a query, walk a Cursor and copy each
 * column into a new TWXCustomFont.
 */
package com.allalin.articlelibrary.data.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.allalin.articlelibrary.data.room.models.TWXCustomFont;

import java.util.ArrayList;
import java.util.List;

public class TWXFontsDao_Impl implements TWXFontsDao {
  private final RoomDatabase __db;
  /**
   * Built once per DAO and reused by every insert call, so the INSERT statement is prepared
   * against this database only once.
   */
  private final EntityInsertionAdapter __insertionAdapterOfTWXCustomFont;

  public TWXFontsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTWXCustomFont = new EntityInsertionAdapter<TWXCustomFont>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE means a row that conflicts on a unique or primary key replaces the
        // stored row instead of throwing.
        return "INSERT OR REPLACE INTO `costum_fonts`(`id`,`font_type`,`checksum`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TWXCustomFont value) {
        // Positions 1 to 3 follow the column list above; each null field is bound as SQL NULL
        // rather than skipped, because all three placeholders must be bound.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getFontType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFontType());
        }
        if (value.getChecksum() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getChecksum());
        }
      }
    };
  }

  @Override
  public void insert(final TWXCustomFont... projects) {
    // The whole varargs batch is committed together: if any row throws, setTransactionSuccessful
    // is never reached and endTransaction rolls back the earlier rows too.
    __db.beginTransaction();
    try {
      __insertionAdapterOfTWXCustomFont.insert(projects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<TWXCustomFont> getAll() {
    final String _sql = "SELECT * FROM costum_fonts";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are looked up once by name before the loop; a missing column throws
      // IllegalArgumentException.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfFontType = _cursor.getColumnIndexOrThrow("font_type");
      final int _cursorIndexOfChecksum = _cursor.getColumnIndexOrThrow("checksum");
      // The list is sized to the row count, and an empty table gives an empty list, never null.
      final List<TWXCustomFont> _result = new ArrayList<TWXCustomFont>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TWXCustomFont _item;
        _item = new TWXCustomFont();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpFontType;
        _tmpFontType = _cursor.getString(_cursorIndexOfFontType);
        _item.setFontType(_tmpFontType);
        final String _tmpChecksum;
        _tmpChecksum = _cursor.getString(_cursorIndexOfChecksum);
        _item.setChecksum(_tmpChecksum);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled statement released even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public TWXCustomFont getById(String id) {
    final String _sql = "SELECT * FROM costum_fonts WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and `id=NULL` matches no row in SQL, so getById(null) returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfFontType = _cursor.getColumnIndexOrThrow("font_type");
      final int _cursorIndexOfChecksum = _cursor.getColumnIndexOrThrow("checksum");
      final TWXCustomFont _result;
      // Only the first matching row is read; with no match the method returns null.
      if(_cursor.moveToFirst()) {
        _result = new TWXCustomFont();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpFontType;
        _tmpFontType = _cursor.getString(_cursorIndexOfFontType);
        _result.setFontType(_tmpFontType);
        final String _tmpChecksum;
        _tmpChecksum = _cursor.getString(_cursorIndexOfChecksum);
        _result.setChecksum(_tmpChecksum);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
