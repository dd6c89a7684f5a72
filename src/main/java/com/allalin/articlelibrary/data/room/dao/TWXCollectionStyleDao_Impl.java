/*
 * Stores and loads collection style rows in the collection_styles table through a RoomDatabase.
 * The constructor builds one insertion adapter, and insert runs it inside a transaction. The
 * adapter's SQL and bind method map each TWXCollectionStyle field to a numbered placeholder.
 * getAll and getFromCollectionStyleId each acquire a pooled query, run it, find column positions
 * by name, and copy every column into new objects through setters. A finally block then closes the
 * cursor and releases the query. Booleans travel as 1/0 integers and paddings as doubles, and both
 * read paths undo these conversions.
 */
package com.allalin.articlelibrary.data.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.allalin.articlelibrary.data.room.models.TWXCollectionStyle;

import java.util.ArrayList;
import java.util.List;

public class TWXCollectionStyleDao_Impl implements TWXCollectionStyleDao {
  /**
   * Database that every method queries and that the insertion adapter compiles its statement
   * against.
   */
  private final RoomDatabase __db;

  /**
   * Raw-typed adapter built once in the constructor and reused by each insert call; it holds the
   * INSERT statement and the bind logic below.
   */
  private final EntityInsertionAdapter __insertionAdapterOfTWXCollectionStyle;

  public TWXCollectionStyleDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTWXCollectionStyle = new EntityInsertionAdapter<TWXCollectionStyle>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE makes a row whose key collides with an existing row overwrite that row
        // instead of failing. The column order here fixes placeholder positions 1 to 14, and bind
        // must follow it exactly, so adding or moving a column means changing both lists together.
        return "INSERT OR REPLACE INTO `collection_styles`(`id`,`project_id`,`number_of_columns`,`allow_swiping_in_detail_view`,`show_scrollbars`,`padding_top`,`padding_right`,`padding_bottom`,`padding_left`,`spacing_horizontal`,`spacing_vertical`,`scroll_direction`,`background_color`,`text_color`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TWXCollectionStyle value) {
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
        stmt.bindLong(3, value.getNumberOfColumns());
        final int _tmp;
        // SQLite has no boolean type, so true is stored as 1 and false as 0; the readers below
        // treat any nonzero value as true.
        _tmp = value.isAllowSwipingInDetailView() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isShowScrollbars() ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
        // Float paddings are widened to double for binding; widening is exact, and the readers
        // narrow them back with getFloat, so a stored 8.5f comes back as 8.5f.
        stmt.bindDouble(6, value.getPaddingTop());
        stmt.bindDouble(7, value.getPaddingRight());
        stmt.bindDouble(8, value.getPaddingBottom());
        stmt.bindDouble(9, value.getPaddingLeft());
        stmt.bindLong(10, value.getSpacingHorizontal());
        stmt.bindLong(11, value.getSpacingVertical());
        if (value.getScrollDirection() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getScrollDirection());
        }
        if (value.getBackgroundColor() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getBackgroundColor());
        }
        if (value.getTextColor() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getTextColor());
        }
      }
    };
  }

  @Override
  public void insert(final TWXCollectionStyle... args) {
    // The whole batch runs in one transaction, so if any row throws, endTransaction runs without
    // setTransactionSuccessful and every row of the batch is rolled back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfTWXCollectionStyle.insert(args);
      // Reached only when the adapter call returned normally; this marks the batch for commit
      // before endTransaction runs.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<TWXCollectionStyle> getAll() {
    // Reads every row regardless of project; acquire gets 0 because the query has no placeholders.
    final String _sql = "SELECT * FROM collection_styles";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before the loop; getColumnIndexOrThrow throws
      // if the result lacks a column, so a schema change without matching code fails here instead
      // of reading the wrong column.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfProjectId = _cursor.getColumnIndexOrThrow("project_id");
      final int _cursorIndexOfNumberOfColumns = _cursor.getColumnIndexOrThrow("number_of_columns");
      final int _cursorIndexOfAllowSwipingInDetailView = _cursor.getColumnIndexOrThrow("allow_swiping_in_detail_view");
      final int _cursorIndexOfShowScrollbars = _cursor.getColumnIndexOrThrow("show_scrollbars");
      final int _cursorIndexOfPaddingTop = _cursor.getColumnIndexOrThrow("padding_top");
      final int _cursorIndexOfPaddingRight = _cursor.getColumnIndexOrThrow("padding_right");
      final int _cursorIndexOfPaddingBottom = _cursor.getColumnIndexOrThrow("padding_bottom");
      final int _cursorIndexOfPaddingLeft = _cursor.getColumnIndexOrThrow("padding_left");
      final int _cursorIndexOfSpacingHorizontal = _cursor.getColumnIndexOrThrow("spacing_horizontal");
      final int _cursorIndexOfSpacingVertical = _cursor.getColumnIndexOrThrow("spacing_vertical");
      final int _cursorIndexOfScrollDirection = _cursor.getColumnIndexOrThrow("scroll_direction");
      final int _cursorIndexOfBackgroundColor = _cursor.getColumnIndexOrThrow("background_color");
      final int _cursorIndexOfTextColor = _cursor.getColumnIndexOrThrow("text_color");
      // The cursor's row count presizes the list; an empty table gives an empty list, not null.
      final List<TWXCollectionStyle> _result = new ArrayList<TWXCollectionStyle>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TWXCollectionStyle _item;
        _item = new TWXCollectionStyle();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpProjectId;
        _tmpProjectId = _cursor.getString(_cursorIndexOfProjectId);
        _item.setProjectId(_tmpProjectId);
        final int _tmpNumberOfColumns;
        _tmpNumberOfColumns = _cursor.getInt(_cursorIndexOfNumberOfColumns);
        _item.setNumberOfColumns(_tmpNumberOfColumns);
        final boolean _tmpAllowSwipingInDetailView;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfAllowSwipingInDetailView);
        // Reverses the 1/0 encoding from bind: 0 gives false, and any other integer, such as 2,
        // gives true.
        _tmpAllowSwipingInDetailView = _tmp != 0;
        _item.setAllowSwipingInDetailView(_tmpAllowSwipingInDetailView);
        final boolean _tmpShowScrollbars;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfShowScrollbars);
        _tmpShowScrollbars = _tmp_1 != 0;
        _item.setShowScrollbars(_tmpShowScrollbars);
        final float _tmpPaddingTop;
        _tmpPaddingTop = _cursor.getFloat(_cursorIndexOfPaddingTop);
        _item.setPaddingTop(_tmpPaddingTop);
        final float _tmpPaddingRight;
        _tmpPaddingRight = _cursor.getFloat(_cursorIndexOfPaddingRight);
        _item.setPaddingRight(_tmpPaddingRight);
        final float _tmpPaddingBottom;
        _tmpPaddingBottom = _cursor.getFloat(_cursorIndexOfPaddingBottom);
        _item.setPaddingBottom(_tmpPaddingBottom);
        final float _tmpPaddingLeft;
        _tmpPaddingLeft = _cursor.getFloat(_cursorIndexOfPaddingLeft);
        _item.setPaddingLeft(_tmpPaddingLeft);
        final int _tmpSpacingHorizontal;
        _tmpSpacingHorizontal = _cursor.getInt(_cursorIndexOfSpacingHorizontal);
        _item.setSpacingHorizontal(_tmpSpacingHorizontal);
        final int _tmpSpacingVertical;
        _tmpSpacingVertical = _cursor.getInt(_cursorIndexOfSpacingVertical);
        _item.setSpacingVertical(_tmpSpacingVertical);
        final String _tmpScrollDirection;
        _tmpScrollDirection = _cursor.getString(_cursorIndexOfScrollDirection);
        _item.setScrollDirection(_tmpScrollDirection);
        final String _tmpBackgroundColor;
        _tmpBackgroundColor = _cursor.getString(_cursorIndexOfBackgroundColor);
        _item.setBackgroundColor(_tmpBackgroundColor);
        final String _tmpTextColor;
        _tmpTextColor = _cursor.getString(_cursorIndexOfTextColor);
        _item.setTextColor(_tmpTextColor);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query object goes back to Room's pool, and both steps run
      // even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public TWXCollectionStyle getFromCollectionStyleId(String projectId, String id) {
    // Placeholder 1 is id and placeholder 2 is project_id, the reverse of the parameter order, so
    // id is bound first below.
    final String _sql = "SELECT * FROM collection_styles WHERE id=? AND project_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null argument binds SQL NULL, and id=NULL is never true in SQL, so a null id or projectId
    // makes the method return null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex = 2;
    if (projectId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, projectId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfProjectId = _cursor.getColumnIndexOrThrow("project_id");
      final int _cursorIndexOfNumberOfColumns = _cursor.getColumnIndexOrThrow("number_of_columns");
      final int _cursorIndexOfAllowSwipingInDetailView = _cursor.getColumnIndexOrThrow("allow_swiping_in_detail_view");
      final int _cursorIndexOfShowScrollbars = _cursor.getColumnIndexOrThrow("show_scrollbars");
      final int _cursorIndexOfPaddingTop = _cursor.getColumnIndexOrThrow("padding_top");
      final int _cursorIndexOfPaddingRight = _cursor.getColumnIndexOrThrow("padding_right");
      final int _cursorIndexOfPaddingBottom = _cursor.getColumnIndexOrThrow("padding_bottom");
      final int _cursorIndexOfPaddingLeft = _cursor.getColumnIndexOrThrow("padding_left");
      final int _cursorIndexOfSpacingHorizontal = _cursor.getColumnIndexOrThrow("spacing_horizontal");
      final int _cursorIndexOfSpacingVertical = _cursor.getColumnIndexOrThrow("spacing_vertical");
      final int _cursorIndexOfScrollDirection = _cursor.getColumnIndexOrThrow("scroll_direction");
      final int _cursorIndexOfBackgroundColor = _cursor.getColumnIndexOrThrow("background_color");
      final int _cursorIndexOfTextColor = _cursor.getColumnIndexOrThrow("text_color");
      final TWXCollectionStyle _result;
      // Only the first matching row is mapped; further matches are ignored, and no match leaves
      // the result null.
      if(_cursor.moveToFirst()) {
        _result = new TWXCollectionStyle();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpProjectId;
        _tmpProjectId = _cursor.getString(_cursorIndexOfProjectId);
        _result.setProjectId(_tmpProjectId);
        final int _tmpNumberOfColumns;
        _tmpNumberOfColumns = _cursor.getInt(_cursorIndexOfNumberOfColumns);
        _result.setNumberOfColumns(_tmpNumberOfColumns);
        final boolean _tmpAllowSwipingInDetailView;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfAllowSwipingInDetailView);
        _tmpAllowSwipingInDetailView = _tmp != 0;
        _result.setAllowSwipingInDetailView(_tmpAllowSwipingInDetailView);
        final boolean _tmpShowScrollbars;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfShowScrollbars);
        _tmpShowScrollbars = _tmp_1 != 0;
        _result.setShowScrollbars(_tmpShowScrollbars);
        final float _tmpPaddingTop;
        _tmpPaddingTop = _cursor.getFloat(_cursorIndexOfPaddingTop);
        _result.setPaddingTop(_tmpPaddingTop);
        final float _tmpPaddingRight;
        _tmpPaddingRight = _cursor.getFloat(_cursorIndexOfPaddingRight);
        _result.setPaddingRight(_tmpPaddingRight);
        final float _tmpPaddingBottom;
        _tmpPaddingBottom = _cursor.getFloat(_cursorIndexOfPaddingBottom);
        _result.setPaddingBottom(_tmpPaddingBottom);
        final float _tmpPaddingLeft;
        _tmpPaddingLeft = _cursor.getFloat(_cursorIndexOfPaddingLeft);
        _result.setPaddingLeft(_tmpPaddingLeft);
        final int _tmpSpacingHorizontal;
        _tmpSpacingHorizontal = _cursor.getInt(_cursorIndexOfSpacingHorizontal);
        _result.setSpacingHorizontal(_tmpSpacingHorizontal);
        final int _tmpSpacingVertical;
        _tmpSpacingVertical = _cursor.getInt(_cursorIndexOfSpacingVertical);
        _result.setSpacingVertical(_tmpSpacingVertical);
        final String _tmpScrollDirection;
        _tmpScrollDirection = _cursor.getString(_cursorIndexOfScrollDirection);
        _result.setScrollDirection(_tmpScrollDirection);
        final String _tmpBackgroundColor;
        _tmpBackgroundColor = _cursor.getString(_cursorIndexOfBackgroundColor);
        _result.setBackgroundColor(_tmpBackgroundColor);
        final String _tmpTextColor;
        _tmpTextColor = _cursor.getString(_cursorIndexOfTextColor);
        _result.setTextColor(_tmpTextColor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Same cleanup order as in getAll: close the cursor, then hand the statement back to the
      // pool.
      _cursor.close();
      _statement.release();
    }
  }
}
