/*
 * Stores and loads cell style records in the cell_styles table of a Room database, with each
 * TWXCellStyle mapped to one row of 52 columns. Writes go through insert. It hands a varargs batch
 * to an insertion adapter, whose bind method copies each getter into a numbered parameter of an
 * INSERT OR REPLACE statement, all inside one transaction. Reads go through getAll and getById.
 * Each runs a SELECT *, looks up every column index by name once, and then builds objects field by
 * field through the setters. The database handle and the adapter are the only shared state, both
 * set in the constructor, while each query takes its own pooled statement and cursor and frees
 * both before returning.
 */
package com.allalin.articlelibrary.data.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.allalin.articlelibrary.data.room.models.TWXCellStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements TWXCellStyleDao directly against Room's lower-level statement and cursor APIs. Three
 * places must be kept in step by hand: the column list in createQuery, the parameter positions in
 * bind, and the name lookups and setter calls in the two readers. Nothing here checks bind
 * positions against the column list.
 */
public class TWXCellStyleDao_Impl implements  TWXCellStyleDao {
  /**
   * Database handle used for the transaction in insert and for both queries. It is supplied by the
   * caller and never replaced after construction.
   */
  private final RoomDatabase db;

  /**
   * Writer for TWXCellStyle rows, built once in the constructor and reused by every insert call.
   * The object assigned to it is parameterised with TWXCellStyle, so insert passes its array
   * straight through.
   */
  private final EntityInsertionAdapter insertionAdapterOfTWXCellStyle;

  /**
   * Takes the database that every method here goes through and builds the insertion adapter once,
   * so later insert calls do not rebuild the SQL text or the binding logic.
   */
  public TWXCellStyleDao_Impl(RoomDatabase __db) {
    this.db = __db;
    // The adapter prepares the SQL returned by createQuery and, for each entity, calls bind to
    // fill the parameters before executing. This anonymous class supplies only those two parts.
    this.insertionAdapterOfTWXCellStyle = new EntityInsertionAdapter<TWXCellStyle>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, an insert that collides with an existing row on a primary-key or unique
        // constraint makes SQLite delete that row and write the new one. Saving a style again with
        // the same key therefore replaces it rather than failing. The 52 placeholders map in order
        // onto the 52 names in the column list, and bind depends on that order. The name
        // bprder_color_bottom_opacity must stay spelled exactly as here, because both readers look
        // it up by the same string.
        return "INSERT OR REPLACE INTO `cell_styles`(`id`,`project_id`,`cover_scaling`,`col_span`,`row_span`,`row_height`,`cell_background_color`,`title_size`,`subtitle_size`,`title_line_height`,`subtitle_line_height`,`title_font_id`,`subtitle_font_id`,`title_horizontal_alignment`,`subtitle_horizontal_alignment`,`title_vertical_alignment`,`subtitle_vertical_alignment`,`title_color`,`title_background_color`,`title_background_opacity`,`title_padding_top`,`title_padding_right`,`title_padding_bottom`,`title_padding_left`,`subtitle_color`,`subtitle_background_color`,`subtitle_background_opacity`,`subtitle_padding_top`,`subtitle_padding_right`,`subtitle_padding_bottom`,`subtitle_padding_left`,`cover_background_color`,`cover_padding_top`,`cover_padding_right`,`cover_padding_bottom`,`cover_padding_left`,`border_width_top`,`border_width_right`,`border_width_bottom`,`border_width_left`,`border_color_top`,`border_color_right`,`border_color_bottom`,`border_color_left`,`bprder_color_bottom_opacity`,`border_color_left_opacity`,`border_color_right_opacity`,`border_color_top_opacity`,`cell_background_color_opacity`,`cover_background_color_opacity`,`subtitle_color_opacity`,`title_color_opacity`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Copies one entity into the prepared statement by position, so the nth bind call fills the
      // nth name in createQuery's column list. String fields are null-checked and written as SQL
      // NULL when absent. Numeric fields are bound without a null check. Moving or adding a column
      // in createQuery without shifting every later index here would store values under the wrong
      // columns without any error.
      @Override
      public void bind(SupportSQLiteStatement stmt, TWXCellStyle value) {
        // Position 1 is id. A null getter result goes through bindNull, because bindString takes a
        // non-null string.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        // Positions 2 and 3 use the same null pattern. Their order, project_id then cover_scaling,
        // follows the column list.
        if (value.getProjectId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getProjectId());
        }
        if (value.getCoverScaling() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCoverScaling());
        }
        // Spans and row height are widened from float to double by bindDouble. For example, 0.1f
        // is bound as 0.10000000149011612 and narrows back to exactly 0.1f through getFloat in the
        // readers, so this float round trip loses nothing.
        stmt.bindDouble(4, value.getColSpan());
        stmt.bindDouble(5, value.getRowSpan());
        stmt.bindDouble(6, value.getRowHeight());
        if (value.getCellBackgroundColor() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCellBackgroundColor());
        }
        // Text sizes and line heights at positions 8 to 11 are stored as doubles, and the readers
        // take them back as floats under the same names.
        stmt.bindDouble(8, value.getTitleSize());
        stmt.bindDouble(9, value.getSubtitleSize());
        stmt.bindDouble(10, value.getTitleLineHeight());
        stmt.bindDouble(11, value.getSubtitleLineHeight());
        // Font ids and the four alignment values at positions 12 to 17 are stored as plain text
        // and may each be NULL. Nothing here checks that they name a real font or a known
        // alignment.
        if (value.getTitleFontId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getTitleFontId());
        }
        if (value.getSubtitleFontId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSubtitleFontId());
        }
        if (value.getTitleHorizontalAlignment() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getTitleHorizontalAlignment());
        }
        if (value.getSubtitleHorizontalAlignment() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getSubtitleHorizontalAlignment());
        }
        if (value.getTitleVerticalAlignment() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getTitleVerticalAlignment());
        }
        if (value.getSubtitleVerticalAlignment() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getSubtitleVerticalAlignment());
        }
        if (value.getTitleColor() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getTitleColor());
        }
        if (value.getTitleBackgroundColor() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getTitleBackgroundColor());
        }
        // Title background opacity at position 20 goes in as a double between the title colours
        // and the title paddings. Nothing in this class limits it to a range.
        stmt.bindDouble(20, value.getTitleBackgroundOpacity());
        // Title paddings at positions 21 to 24 use bindLong, while the cover paddings further down
        // use bindDouble. The readers match this with getInt for these and getFloat for the cover
        // ones. Changing the type of one padding group therefore means changing both its bind call
        // and its cursor getter.
        stmt.bindLong(21, value.getTitlePaddingTop());
        stmt.bindLong(22, value.getTitlePaddingRight());
        stmt.bindLong(23, value.getTitlePaddingBottom());
        stmt.bindLong(24, value.getTitlePaddingLeft());
        if (value.getSubtitleColor() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getSubtitleColor());
        }
        if (value.getSubtitleBackgroundColor() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getSubtitleBackgroundColor());
        }
        // Subtitle background opacity at position 27 sits between the subtitle colours and the
        // subtitle paddings, mirroring the title group at positions 18 to 24.
        stmt.bindDouble(27, value.getSubtitleBackgroundOpacity());
        stmt.bindLong(28, value.getSubtitlePaddingTop());
        stmt.bindLong(29, value.getSubtitlePaddingRight());
        stmt.bindLong(30, value.getSubtitlePaddingBottom());
        stmt.bindLong(31, value.getSubtitlePaddingLeft());
        if (value.getCoverBackgroundColor() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getCoverBackgroundColor());
        }
        // Cover paddings at positions 33 to 36 are bound as doubles, unlike the integer title and
        // subtitle paddings, and are read back with getFloat.
        stmt.bindDouble(33, value.getCoverPaddingTop());
        stmt.bindDouble(34, value.getCoverPaddingRight());
        stmt.bindDouble(35, value.getCoverPaddingBottom());
        stmt.bindDouble(36, value.getCoverPaddingLeft());
        // Border widths at positions 37 to 40 go top, right, bottom, left and are stored as
        // doubles.
        stmt.bindDouble(37, value.getBorderWidthTop());
        stmt.bindDouble(38, value.getBorderWidthRight());
        stmt.bindDouble(39, value.getBorderWidthBottom());
        stmt.bindDouble(40, value.getBorderWidthLeft());
        // Border colours at positions 41 to 44 follow the same top, right, bottom, left order, and
        // each may be NULL on its own.
        if (value.getBorderColorTop() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, value.getBorderColorTop());
        }
        if (value.getBorderColorRight() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, value.getBorderColorRight());
        }
        if (value.getBorderColorBottom() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, value.getBorderColorBottom());
        }
        if (value.getBorderColorLeft() == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindString(44, value.getBorderColorLeft());
        }
        // The four border opacities are bound bottom, left, right, top, which is their order in
        // the column list. This differs from the top, right, bottom, left order used for the
        // widths and colours. Position 45 is the column named bprder_color_bottom_opacity.
        stmt.bindDouble(45, value.getBorderColorBottomOpacity());
        stmt.bindDouble(46, value.getBorderColorLeftOpacity());
        stmt.bindDouble(47, value.getBorderColorRightOpacity());
        stmt.bindDouble(48, value.getBorderColorTopOpacity());
        // The last four positions, 49 to 52, carry the opacities for the cell background, cover
        // background, subtitle colour and title colour, matching the tail of the column list.
        stmt.bindDouble(49, value.getCellBackgroundColorOpacity());
        stmt.bindDouble(50, value.getCoverBackgroundColorOpacity());
        stmt.bindDouble(51, value.getSubtitleColorOpacity());
        stmt.bindDouble(52, value.getTitleColorOpacity());
      }
    };
  }

  /**
   * Saves any number of styles in one transaction. Either every row is written or, if any insert
   * throws, none are kept. An empty call opens and commits a transaction that writes nothing.
   */
  @Override
  public void insert(TWXCellStyle... twxCellStyle) {
    // The transaction starts before the adapter runs, so all rows of the batch share a single
    // commit instead of each being committed separately.
    db.beginTransaction();
    try {
      // The adapter binds and executes once per element of the array. Because of OR REPLACE, two
      // elements with the same key in one batch leave the later element's values in the table.
      insertionAdapterOfTWXCellStyle.insert(twxCellStyle);
      // Success is marked only after every row went in, and that is what lets endTransaction
      // commit. An exception from the adapter skips this line, so endTransaction rolls the batch
      // back and the exception still reaches the caller.
      db.setTransactionSuccessful();
    } finally {
      // Placed in finally so the transaction is always ended, by commit or by rollback, even when
      // the insert throws.
      db.endTransaction();
    }
  }

  /**
   * Loads every row of cell_styles with no filter and no ORDER BY, so the list order is whatever
   * order SQLite returns the rows in. An empty table gives an empty list, never null.
   */
  @Override
  public List<TWXCellStyle> getAll() {
    // Without a WHERE clause every row is read and turned into an object in memory at once, so the
    // cost grows with the whole table.
    final String _sql = "SELECT * FROM cell_styles";
    // Takes a pooled query object sized for zero bind arguments. It must be released after use,
    // which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Runs the SELECT right away. All rows are read from this cursor into objects before the
    // method returns.
    final Cursor _cursor = db.query(_statement);
    try {
      // Each column index is looked up by name once, before the loop, so SELECT * may return
      // columns in any order. A column missing from the result makes getColumnIndexOrThrow throw
      // IllegalArgumentException. That leaves through finally, which still closes the cursor and
      // releases the statement.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfProjectId = _cursor.getColumnIndexOrThrow("project_id");
      final int _cursorIndexOfCoverScaling = _cursor.getColumnIndexOrThrow("cover_scaling");
      final int _cursorIndexOfColSpan = _cursor.getColumnIndexOrThrow("col_span");
      final int _cursorIndexOfRowSpan = _cursor.getColumnIndexOrThrow("row_span");
      final int _cursorIndexOfRowHeight = _cursor.getColumnIndexOrThrow("row_height");
      final int _cursorIndexOfCellBackgroundColor = _cursor.getColumnIndexOrThrow("cell_background_color");
      final int _cursorIndexOfTitleSize = _cursor.getColumnIndexOrThrow("title_size");
      final int _cursorIndexOfSubtitleSize = _cursor.getColumnIndexOrThrow("subtitle_size");
      final int _cursorIndexOfTitleLineHeight = _cursor.getColumnIndexOrThrow("title_line_height");
      final int _cursorIndexOfSubtitleLineHeight = _cursor.getColumnIndexOrThrow("subtitle_line_height");
      final int _cursorIndexOfTitleFontId = _cursor.getColumnIndexOrThrow("title_font_id");
      final int _cursorIndexOfSubtitleFontId = _cursor.getColumnIndexOrThrow("subtitle_font_id");
      final int _cursorIndexOfTitleHorizontalAlignment = _cursor.getColumnIndexOrThrow("title_horizontal_alignment");
      final int _cursorIndexOfSubtitleHorizontalAlignment = _cursor.getColumnIndexOrThrow("subtitle_horizontal_alignment");
      final int _cursorIndexOfTitleVerticalAlignment = _cursor.getColumnIndexOrThrow("title_vertical_alignment");
      final int _cursorIndexOfSubtitleVerticalAlignment = _cursor.getColumnIndexOrThrow("subtitle_vertical_alignment");
      final int _cursorIndexOfTitleColor = _cursor.getColumnIndexOrThrow("title_color");
      final int _cursorIndexOfTitleBackgroundColor = _cursor.getColumnIndexOrThrow("title_background_color");
      final int _cursorIndexOfTitleBackgroundOpacity = _cursor.getColumnIndexOrThrow("title_background_opacity");
      final int _cursorIndexOfTitlePaddingTop = _cursor.getColumnIndexOrThrow("title_padding_top");
      final int _cursorIndexOfTitlePaddingRight = _cursor.getColumnIndexOrThrow("title_padding_right");
      final int _cursorIndexOfTitlePaddingBottom = _cursor.getColumnIndexOrThrow("title_padding_bottom");
      final int _cursorIndexOfTitlePaddingLeft = _cursor.getColumnIndexOrThrow("title_padding_left");
      final int _cursorIndexOfSubtitleColor = _cursor.getColumnIndexOrThrow("subtitle_color");
      final int _cursorIndexOfSubtitleBackgroundColor = _cursor.getColumnIndexOrThrow("subtitle_background_color");
      final int _cursorIndexOfSubtitleBackgroundOpacity = _cursor.getColumnIndexOrThrow("subtitle_background_opacity");
      final int _cursorIndexOfSubtitlePaddingTop = _cursor.getColumnIndexOrThrow("subtitle_padding_top");
      final int _cursorIndexOfSubtitlePaddingRight = _cursor.getColumnIndexOrThrow("subtitle_padding_right");
      final int _cursorIndexOfSubtitlePaddingBottom = _cursor.getColumnIndexOrThrow("subtitle_padding_bottom");
      final int _cursorIndexOfSubtitlePaddingLeft = _cursor.getColumnIndexOrThrow("subtitle_padding_left");
      final int _cursorIndexOfCoverBackgroundColor = _cursor.getColumnIndexOrThrow("cover_background_color");
      final int _cursorIndexOfCoverPaddingTop = _cursor.getColumnIndexOrThrow("cover_padding_top");
      final int _cursorIndexOfCoverPaddingRight = _cursor.getColumnIndexOrThrow("cover_padding_right");
      final int _cursorIndexOfCoverPaddingBottom = _cursor.getColumnIndexOrThrow("cover_padding_bottom");
      final int _cursorIndexOfCoverPaddingLeft = _cursor.getColumnIndexOrThrow("cover_padding_left");
      final int _cursorIndexOfBorderWidthTop = _cursor.getColumnIndexOrThrow("border_width_top");
      final int _cursorIndexOfBorderWidthRight = _cursor.getColumnIndexOrThrow("border_width_right");
      final int _cursorIndexOfBorderWidthBottom = _cursor.getColumnIndexOrThrow("border_width_bottom");
      final int _cursorIndexOfBorderWidthLeft = _cursor.getColumnIndexOrThrow("border_width_left");
      final int _cursorIndexOfBorderColorTop = _cursor.getColumnIndexOrThrow("border_color_top");
      final int _cursorIndexOfBorderColorRight = _cursor.getColumnIndexOrThrow("border_color_right");
      final int _cursorIndexOfBorderColorBottom = _cursor.getColumnIndexOrThrow("border_color_bottom");
      final int _cursorIndexOfBorderColorLeft = _cursor.getColumnIndexOrThrow("border_color_left");
      // This lookup uses bprder_color_bottom_opacity exactly as it appears in the insert query.
      // The two strings must stay identical or the lookup throws here.
      final int _cursorIndexOfBorderColorBottomOpacity = _cursor.getColumnIndexOrThrow("bprder_color_bottom_opacity");
      final int _cursorIndexOfBorderColorLeftOpacity = _cursor.getColumnIndexOrThrow("border_color_left_opacity");
      final int _cursorIndexOfBorderColorRightOpacity = _cursor.getColumnIndexOrThrow("border_color_right_opacity");
      final int _cursorIndexOfBorderColorTopOpacity = _cursor.getColumnIndexOrThrow("border_color_top_opacity");
      final int _cursorIndexOfCellBackgroundColorOpacity = _cursor.getColumnIndexOrThrow("cell_background_color_opacity");
      final int _cursorIndexOfCoverBackgroundColorOpacity = _cursor.getColumnIndexOrThrow("cover_background_color_opacity");
      final int _cursorIndexOfSubtitleColorOpacity = _cursor.getColumnIndexOrThrow("subtitle_color_opacity");
      final int _cursorIndexOfTitleColorOpacity = _cursor.getColumnIndexOrThrow("title_color_opacity");
      // Sizing the list to the row count avoids regrowth while filling. With zero rows it starts
      // empty and the loop below never runs.
      final List<TWXCellStyle> _result = new ArrayList<TWXCellStyle>(_cursor.getCount());
      // The cursor starts before the first row, so the first moveToNext lands on row one. The loop
      // ends when moveToNext returns false after the last row.
      while (_cursor.moveToNext()) {
        final TWXCellStyle _item;
        // A fresh object is made per row and filled through setters, so the entity needs a
        // no-argument constructor and a setter for every column read here.
        _item = new TWXCellStyle();
        final String _tmpId;
        // getString gives null for a NULL column, so a null id written through bindNull comes back
        // as null.
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpProjectId;
        _tmpProjectId = _cursor.getString(_cursorIndexOfProjectId);
        _item.setProjectId(_tmpProjectId);
        final String _tmpCoverScaling;
        _tmpCoverScaling = _cursor.getString(_cursorIndexOfCoverScaling);
        _item.setCoverScaling(_tmpCoverScaling);
        final float _tmpColSpan;
        // Read as float to mirror the bindDouble on insert. A stored 2.0 becomes 2.0f.
        _tmpColSpan = _cursor.getFloat(_cursorIndexOfColSpan);
        _item.setColSpan(_tmpColSpan);
        final float _tmpRowSpan;
        _tmpRowSpan = _cursor.getFloat(_cursorIndexOfRowSpan);
        _item.setRowSpan(_tmpRowSpan);
        final float _tmpRowHeight;
        _tmpRowHeight = _cursor.getFloat(_cursorIndexOfRowHeight);
        _item.setRowHeight(_tmpRowHeight);
        final String _tmpCellBackgroundColor;
        _tmpCellBackgroundColor = _cursor.getString(_cursorIndexOfCellBackgroundColor);
        _item.setCellBackgroundColor(_tmpCellBackgroundColor);
        final float _tmpTitleSize;
        _tmpTitleSize = _cursor.getFloat(_cursorIndexOfTitleSize);
        _item.setTitleSize(_tmpTitleSize);
        final float _tmpSubtitleSize;
        _tmpSubtitleSize = _cursor.getFloat(_cursorIndexOfSubtitleSize);
        _item.setSubtitleSize(_tmpSubtitleSize);
        final float _tmpTitleLineHeight;
        _tmpTitleLineHeight = _cursor.getFloat(_cursorIndexOfTitleLineHeight);
        _item.setTitleLineHeight(_tmpTitleLineHeight);
        final float _tmpSubtitleLineHeight;
        _tmpSubtitleLineHeight = _cursor.getFloat(_cursorIndexOfSubtitleLineHeight);
        _item.setSubtitleLineHeight(_tmpSubtitleLineHeight);
        final String _tmpTitleFontId;
        _tmpTitleFontId = _cursor.getString(_cursorIndexOfTitleFontId);
        _item.setTitleFontId(_tmpTitleFontId);
        final String _tmpSubtitleFontId;
        _tmpSubtitleFontId = _cursor.getString(_cursorIndexOfSubtitleFontId);
        _item.setSubtitleFontId(_tmpSubtitleFontId);
        final String _tmpTitleHorizontalAlignment;
        _tmpTitleHorizontalAlignment = _cursor.getString(_cursorIndexOfTitleHorizontalAlignment);
        _item.setTitleHorizontalAlignment(_tmpTitleHorizontalAlignment);
        final String _tmpSubtitleHorizontalAlignment;
        _tmpSubtitleHorizontalAlignment = _cursor.getString(_cursorIndexOfSubtitleHorizontalAlignment);
        _item.setSubtitleHorizontalAlignment(_tmpSubtitleHorizontalAlignment);
        final String _tmpTitleVerticalAlignment;
        _tmpTitleVerticalAlignment = _cursor.getString(_cursorIndexOfTitleVerticalAlignment);
        _item.setTitleVerticalAlignment(_tmpTitleVerticalAlignment);
        final String _tmpSubtitleVerticalAlignment;
        _tmpSubtitleVerticalAlignment = _cursor.getString(_cursorIndexOfSubtitleVerticalAlignment);
        _item.setSubtitleVerticalAlignment(_tmpSubtitleVerticalAlignment);
        final String _tmpTitleColor;
        _tmpTitleColor = _cursor.getString(_cursorIndexOfTitleColor);
        _item.setTitleColor(_tmpTitleColor);
        final String _tmpTitleBackgroundColor;
        _tmpTitleBackgroundColor = _cursor.getString(_cursorIndexOfTitleBackgroundColor);
        _item.setTitleBackgroundColor(_tmpTitleBackgroundColor);
        final float _tmpTitleBackgroundOpacity;
        _tmpTitleBackgroundOpacity = _cursor.getFloat(_cursorIndexOfTitleBackgroundOpacity);
        _item.setTitleBackgroundOpacity(_tmpTitleBackgroundOpacity);
        final int _tmpTitlePaddingTop;
        // Title paddings come back through getInt, matching the bindLong used to store them.
        _tmpTitlePaddingTop = _cursor.getInt(_cursorIndexOfTitlePaddingTop);
        _item.setTitlePaddingTop(_tmpTitlePaddingTop);
        final int _tmpTitlePaddingRight;
        _tmpTitlePaddingRight = _cursor.getInt(_cursorIndexOfTitlePaddingRight);
        _item.setTitlePaddingRight(_tmpTitlePaddingRight);
        final int _tmpTitlePaddingBottom;
        _tmpTitlePaddingBottom = _cursor.getInt(_cursorIndexOfTitlePaddingBottom);
        _item.setTitlePaddingBottom(_tmpTitlePaddingBottom);
        final int _tmpTitlePaddingLeft;
        _tmpTitlePaddingLeft = _cursor.getInt(_cursorIndexOfTitlePaddingLeft);
        _item.setTitlePaddingLeft(_tmpTitlePaddingLeft);
        final String _tmpSubtitleColor;
        _tmpSubtitleColor = _cursor.getString(_cursorIndexOfSubtitleColor);
        _item.setSubtitleColor(_tmpSubtitleColor);
        final String _tmpSubtitleBackgroundColor;
        _tmpSubtitleBackgroundColor = _cursor.getString(_cursorIndexOfSubtitleBackgroundColor);
        _item.setSubtitleBackgroundColor(_tmpSubtitleBackgroundColor);
        final float _tmpSubtitleBackgroundOpacity;
        _tmpSubtitleBackgroundOpacity = _cursor.getFloat(_cursorIndexOfSubtitleBackgroundOpacity);
        _item.setSubtitleBackgroundOpacity(_tmpSubtitleBackgroundOpacity);
        final int _tmpSubtitlePaddingTop;
        _tmpSubtitlePaddingTop = _cursor.getInt(_cursorIndexOfSubtitlePaddingTop);
        _item.setSubtitlePaddingTop(_tmpSubtitlePaddingTop);
        final int _tmpSubtitlePaddingRight;
        _tmpSubtitlePaddingRight = _cursor.getInt(_cursorIndexOfSubtitlePaddingRight);
        _item.setSubtitlePaddingRight(_tmpSubtitlePaddingRight);
        final int _tmpSubtitlePaddingBottom;
        _tmpSubtitlePaddingBottom = _cursor.getInt(_cursorIndexOfSubtitlePaddingBottom);
        _item.setSubtitlePaddingBottom(_tmpSubtitlePaddingBottom);
        final int _tmpSubtitlePaddingLeft;
        _tmpSubtitlePaddingLeft = _cursor.getInt(_cursorIndexOfSubtitlePaddingLeft);
        _item.setSubtitlePaddingLeft(_tmpSubtitlePaddingLeft);
        final String _tmpCoverBackgroundColor;
        _tmpCoverBackgroundColor = _cursor.getString(_cursorIndexOfCoverBackgroundColor);
        _item.setCoverBackgroundColor(_tmpCoverBackgroundColor);
        final float _tmpCoverPaddingTop;
        // Cover paddings come back through getFloat, matching their bindDouble on insert.
        _tmpCoverPaddingTop = _cursor.getFloat(_cursorIndexOfCoverPaddingTop);
        _item.setCoverPaddingTop(_tmpCoverPaddingTop);
        final float _tmpCoverPaddingRight;
        _tmpCoverPaddingRight = _cursor.getFloat(_cursorIndexOfCoverPaddingRight);
        _item.setCoverPaddingRight(_tmpCoverPaddingRight);
        final float _tmpCoverPaddingBottom;
        _tmpCoverPaddingBottom = _cursor.getFloat(_cursorIndexOfCoverPaddingBottom);
        _item.setCoverPaddingBottom(_tmpCoverPaddingBottom);
        final float _tmpCoverPaddingLeft;
        _tmpCoverPaddingLeft = _cursor.getFloat(_cursorIndexOfCoverPaddingLeft);
        _item.setCoverPaddingLeft(_tmpCoverPaddingLeft);
        final float _tmpBorderWidthTop;
        _tmpBorderWidthTop = _cursor.getFloat(_cursorIndexOfBorderWidthTop);
        _item.setBorderWidthTop(_tmpBorderWidthTop);
        final float _tmpBorderWidthRight;
        _tmpBorderWidthRight = _cursor.getFloat(_cursorIndexOfBorderWidthRight);
        _item.setBorderWidthRight(_tmpBorderWidthRight);
        final float _tmpBorderWidthBottom;
        _tmpBorderWidthBottom = _cursor.getFloat(_cursorIndexOfBorderWidthBottom);
        _item.setBorderWidthBottom(_tmpBorderWidthBottom);
        final float _tmpBorderWidthLeft;
        _tmpBorderWidthLeft = _cursor.getFloat(_cursorIndexOfBorderWidthLeft);
        _item.setBorderWidthLeft(_tmpBorderWidthLeft);
        final String _tmpBorderColorTop;
        _tmpBorderColorTop = _cursor.getString(_cursorIndexOfBorderColorTop);
        _item.setBorderColorTop(_tmpBorderColorTop);
        final String _tmpBorderColorRight;
        _tmpBorderColorRight = _cursor.getString(_cursorIndexOfBorderColorRight);
        _item.setBorderColorRight(_tmpBorderColorRight);
        final String _tmpBorderColorBottom;
        _tmpBorderColorBottom = _cursor.getString(_cursorIndexOfBorderColorBottom);
        _item.setBorderColorBottom(_tmpBorderColorBottom);
        final String _tmpBorderColorLeft;
        _tmpBorderColorLeft = _cursor.getString(_cursorIndexOfBorderColorLeft);
        _item.setBorderColorLeft(_tmpBorderColorLeft);
        final float _tmpBorderColorBottomOpacity;
        _tmpBorderColorBottomOpacity = _cursor.getFloat(_cursorIndexOfBorderColorBottomOpacity);
        _item.setBorderColorBottomOpacity(_tmpBorderColorBottomOpacity);
        final float _tmpBorderColorLeftOpacity;
        _tmpBorderColorLeftOpacity = _cursor.getFloat(_cursorIndexOfBorderColorLeftOpacity);
        _item.setBorderColorLeftOpacity(_tmpBorderColorLeftOpacity);
        final float _tmpBorderColorRightOpacity;
        _tmpBorderColorRightOpacity = _cursor.getFloat(_cursorIndexOfBorderColorRightOpacity);
        _item.setBorderColorRightOpacity(_tmpBorderColorRightOpacity);
        final float _tmpBorderColorTopOpacity;
        _tmpBorderColorTopOpacity = _cursor.getFloat(_cursorIndexOfBorderColorTopOpacity);
        _item.setBorderColorTopOpacity(_tmpBorderColorTopOpacity);
        final float _tmpCellBackgroundColorOpacity;
        _tmpCellBackgroundColorOpacity = _cursor.getFloat(_cursorIndexOfCellBackgroundColorOpacity);
        _item.setCellBackgroundColorOpacity(_tmpCellBackgroundColorOpacity);
        final float _tmpCoverBackgroundColorOpacity;
        _tmpCoverBackgroundColorOpacity = _cursor.getFloat(_cursorIndexOfCoverBackgroundColorOpacity);
        _item.setCoverBackgroundColorOpacity(_tmpCoverBackgroundColorOpacity);
        final float _tmpSubtitleColorOpacity;
        _tmpSubtitleColorOpacity = _cursor.getFloat(_cursorIndexOfSubtitleColorOpacity);
        _item.setSubtitleColorOpacity(_tmpSubtitleColorOpacity);
        final float _tmpTitleColorOpacity;
        _tmpTitleColorOpacity = _cursor.getFloat(_cursorIndexOfTitleColorOpacity);
        _item.setTitleColorOpacity(_tmpTitleColorOpacity);
        // Rows are appended in cursor order, one object per row, and each only after all 52 fields
        // have been set.
        _result.add(_item);
      }
      // Returning from inside try still runs finally, so the cursor and statement are freed before
      // the caller receives the list.
      return _result;
    } finally {
      // The cursor is closed, and then the query object goes back to Room's shared pool, where
      // later acquire calls may reuse it. After release it must not be used again.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up one style by id and returns it, or null when no row matches. A null id binds SQL
   * NULL, and because id=NULL is never true in SQL, the method then returns null even if rows with
   * a NULL id exist.
   */
  @Override
  public TWXCellStyle getById(String id) {
    // The id is passed as a bound parameter rather than joined into the SQL text, so its
    // characters are treated as a value and never as SQL.
    final String _sql = "SELECT * FROM cell_styles WHERE id=?";
    // The 1 sizes the pooled query for exactly one argument, which is bound below at index 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // SQLite argument positions start at 1, so the single id parameter takes index 1.
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Runs the lookup at once. The cursor holds only rows whose id equals the bound value.
    final Cursor _cursor = db.query(_statement);
    try {
      // These are the same name-based lookups as in getAll. The two readers keep separate copies
      // of this mapping, so a column change has to be made in both.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfProjectId = _cursor.getColumnIndexOrThrow("project_id");
      final int _cursorIndexOfCoverScaling = _cursor.getColumnIndexOrThrow("cover_scaling");
      final int _cursorIndexOfColSpan = _cursor.getColumnIndexOrThrow("col_span");
      final int _cursorIndexOfRowSpan = _cursor.getColumnIndexOrThrow("row_span");
      final int _cursorIndexOfRowHeight = _cursor.getColumnIndexOrThrow("row_height");
      final int _cursorIndexOfCellBackgroundColor = _cursor.getColumnIndexOrThrow("cell_background_color");
      final int _cursorIndexOfTitleSize = _cursor.getColumnIndexOrThrow("title_size");
      final int _cursorIndexOfSubtitleSize = _cursor.getColumnIndexOrThrow("subtitle_size");
      final int _cursorIndexOfTitleLineHeight = _cursor.getColumnIndexOrThrow("title_line_height");
      final int _cursorIndexOfSubtitleLineHeight = _cursor.getColumnIndexOrThrow("subtitle_line_height");
      final int _cursorIndexOfTitleFontId = _cursor.getColumnIndexOrThrow("title_font_id");
      final int _cursorIndexOfSubtitleFontId = _cursor.getColumnIndexOrThrow("subtitle_font_id");
      final int _cursorIndexOfTitleHorizontalAlignment = _cursor.getColumnIndexOrThrow("title_horizontal_alignment");
      final int _cursorIndexOfSubtitleHorizontalAlignment = _cursor.getColumnIndexOrThrow("subtitle_horizontal_alignment");
      final int _cursorIndexOfTitleVerticalAlignment = _cursor.getColumnIndexOrThrow("title_vertical_alignment");
      final int _cursorIndexOfSubtitleVerticalAlignment = _cursor.getColumnIndexOrThrow("subtitle_vertical_alignment");
      final int _cursorIndexOfTitleColor = _cursor.getColumnIndexOrThrow("title_color");
      final int _cursorIndexOfTitleBackgroundColor = _cursor.getColumnIndexOrThrow("title_background_color");
      final int _cursorIndexOfTitleBackgroundOpacity = _cursor.getColumnIndexOrThrow("title_background_opacity");
      final int _cursorIndexOfTitlePaddingTop = _cursor.getColumnIndexOrThrow("title_padding_top");
      final int _cursorIndexOfTitlePaddingRight = _cursor.getColumnIndexOrThrow("title_padding_right");
      final int _cursorIndexOfTitlePaddingBottom = _cursor.getColumnIndexOrThrow("title_padding_bottom");
      final int _cursorIndexOfTitlePaddingLeft = _cursor.getColumnIndexOrThrow("title_padding_left");
      final int _cursorIndexOfSubtitleColor = _cursor.getColumnIndexOrThrow("subtitle_color");
      final int _cursorIndexOfSubtitleBackgroundColor = _cursor.getColumnIndexOrThrow("subtitle_background_color");
      final int _cursorIndexOfSubtitleBackgroundOpacity = _cursor.getColumnIndexOrThrow("subtitle_background_opacity");
      final int _cursorIndexOfSubtitlePaddingTop = _cursor.getColumnIndexOrThrow("subtitle_padding_top");
      final int _cursorIndexOfSubtitlePaddingRight = _cursor.getColumnIndexOrThrow("subtitle_padding_right");
      final int _cursorIndexOfSubtitlePaddingBottom = _cursor.getColumnIndexOrThrow("subtitle_padding_bottom");
      final int _cursorIndexOfSubtitlePaddingLeft = _cursor.getColumnIndexOrThrow("subtitle_padding_left");
      final int _cursorIndexOfCoverBackgroundColor = _cursor.getColumnIndexOrThrow("cover_background_color");
      final int _cursorIndexOfCoverPaddingTop = _cursor.getColumnIndexOrThrow("cover_padding_top");
      final int _cursorIndexOfCoverPaddingRight = _cursor.getColumnIndexOrThrow("cover_padding_right");
      final int _cursorIndexOfCoverPaddingBottom = _cursor.getColumnIndexOrThrow("cover_padding_bottom");
      final int _cursorIndexOfCoverPaddingLeft = _cursor.getColumnIndexOrThrow("cover_padding_left");
      final int _cursorIndexOfBorderWidthTop = _cursor.getColumnIndexOrThrow("border_width_top");
      final int _cursorIndexOfBorderWidthRight = _cursor.getColumnIndexOrThrow("border_width_right");
      final int _cursorIndexOfBorderWidthBottom = _cursor.getColumnIndexOrThrow("border_width_bottom");
      final int _cursorIndexOfBorderWidthLeft = _cursor.getColumnIndexOrThrow("border_width_left");
      final int _cursorIndexOfBorderColorTop = _cursor.getColumnIndexOrThrow("border_color_top");
      final int _cursorIndexOfBorderColorRight = _cursor.getColumnIndexOrThrow("border_color_right");
      final int _cursorIndexOfBorderColorBottom = _cursor.getColumnIndexOrThrow("border_color_bottom");
      final int _cursorIndexOfBorderColorLeft = _cursor.getColumnIndexOrThrow("border_color_left");
      final int _cursorIndexOfBorderColorBottomOpacity = _cursor.getColumnIndexOrThrow("bprder_color_bottom_opacity");
      final int _cursorIndexOfBorderColorLeftOpacity = _cursor.getColumnIndexOrThrow("border_color_left_opacity");
      final int _cursorIndexOfBorderColorRightOpacity = _cursor.getColumnIndexOrThrow("border_color_right_opacity");
      final int _cursorIndexOfBorderColorTopOpacity = _cursor.getColumnIndexOrThrow("border_color_top_opacity");
      final int _cursorIndexOfCellBackgroundColorOpacity = _cursor.getColumnIndexOrThrow("cell_background_color_opacity");
      final int _cursorIndexOfCoverBackgroundColorOpacity = _cursor.getColumnIndexOrThrow("cover_background_color_opacity");
      final int _cursorIndexOfSubtitleColorOpacity = _cursor.getColumnIndexOrThrow("subtitle_color_opacity");
      final int _cursorIndexOfTitleColorOpacity = _cursor.getColumnIndexOrThrow("title_color_opacity");
      // Declared final without a value, so each branch below must assign it exactly once: either a
      // filled object or null.
      final TWXCellStyle _result;
      // moveToFirst returns false on an empty result. When several rows share the id, only the
      // first row SQLite returns is mapped and the rest are ignored.
      if(_cursor.moveToFirst()) {
        _result = new TWXCellStyle();
        final String _tmpId;
        // Every field is copied with the same getter and setter pairs as in getAll, so the object
        // built here carries the same values as the matching element of getAll's list.
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpProjectId;
        _tmpProjectId = _cursor.getString(_cursorIndexOfProjectId);
        _result.setProjectId(_tmpProjectId);
        final String _tmpCoverScaling;
        _tmpCoverScaling = _cursor.getString(_cursorIndexOfCoverScaling);
        _result.setCoverScaling(_tmpCoverScaling);
        final float _tmpColSpan;
        _tmpColSpan = _cursor.getFloat(_cursorIndexOfColSpan);
        _result.setColSpan(_tmpColSpan);
        final float _tmpRowSpan;
        _tmpRowSpan = _cursor.getFloat(_cursorIndexOfRowSpan);
        _result.setRowSpan(_tmpRowSpan);
        final float _tmpRowHeight;
        _tmpRowHeight = _cursor.getFloat(_cursorIndexOfRowHeight);
        _result.setRowHeight(_tmpRowHeight);
        final String _tmpCellBackgroundColor;
        _tmpCellBackgroundColor = _cursor.getString(_cursorIndexOfCellBackgroundColor);
        _result.setCellBackgroundColor(_tmpCellBackgroundColor);
        final float _tmpTitleSize;
        _tmpTitleSize = _cursor.getFloat(_cursorIndexOfTitleSize);
        _result.setTitleSize(_tmpTitleSize);
        final float _tmpSubtitleSize;
        _tmpSubtitleSize = _cursor.getFloat(_cursorIndexOfSubtitleSize);
        _result.setSubtitleSize(_tmpSubtitleSize);
        final float _tmpTitleLineHeight;
        _tmpTitleLineHeight = _cursor.getFloat(_cursorIndexOfTitleLineHeight);
        _result.setTitleLineHeight(_tmpTitleLineHeight);
        final float _tmpSubtitleLineHeight;
        _tmpSubtitleLineHeight = _cursor.getFloat(_cursorIndexOfSubtitleLineHeight);
        _result.setSubtitleLineHeight(_tmpSubtitleLineHeight);
        final String _tmpTitleFontId;
        _tmpTitleFontId = _cursor.getString(_cursorIndexOfTitleFontId);
        _result.setTitleFontId(_tmpTitleFontId);
        final String _tmpSubtitleFontId;
        _tmpSubtitleFontId = _cursor.getString(_cursorIndexOfSubtitleFontId);
        _result.setSubtitleFontId(_tmpSubtitleFontId);
        final String _tmpTitleHorizontalAlignment;
        _tmpTitleHorizontalAlignment = _cursor.getString(_cursorIndexOfTitleHorizontalAlignment);
        _result.setTitleHorizontalAlignment(_tmpTitleHorizontalAlignment);
        final String _tmpSubtitleHorizontalAlignment;
        _tmpSubtitleHorizontalAlignment = _cursor.getString(_cursorIndexOfSubtitleHorizontalAlignment);
        _result.setSubtitleHorizontalAlignment(_tmpSubtitleHorizontalAlignment);
        final String _tmpTitleVerticalAlignment;
        _tmpTitleVerticalAlignment = _cursor.getString(_cursorIndexOfTitleVerticalAlignment);
        _result.setTitleVerticalAlignment(_tmpTitleVerticalAlignment);
        final String _tmpSubtitleVerticalAlignment;
        _tmpSubtitleVerticalAlignment = _cursor.getString(_cursorIndexOfSubtitleVerticalAlignment);
        _result.setSubtitleVerticalAlignment(_tmpSubtitleVerticalAlignment);
        final String _tmpTitleColor;
        _tmpTitleColor = _cursor.getString(_cursorIndexOfTitleColor);
        _result.setTitleColor(_tmpTitleColor);
        final String _tmpTitleBackgroundColor;
        _tmpTitleBackgroundColor = _cursor.getString(_cursorIndexOfTitleBackgroundColor);
        _result.setTitleBackgroundColor(_tmpTitleBackgroundColor);
        final float _tmpTitleBackgroundOpacity;
        _tmpTitleBackgroundOpacity = _cursor.getFloat(_cursorIndexOfTitleBackgroundOpacity);
        _result.setTitleBackgroundOpacity(_tmpTitleBackgroundOpacity);
        final int _tmpTitlePaddingTop;
        _tmpTitlePaddingTop = _cursor.getInt(_cursorIndexOfTitlePaddingTop);
        _result.setTitlePaddingTop(_tmpTitlePaddingTop);
        final int _tmpTitlePaddingRight;
        _tmpTitlePaddingRight = _cursor.getInt(_cursorIndexOfTitlePaddingRight);
        _result.setTitlePaddingRight(_tmpTitlePaddingRight);
        final int _tmpTitlePaddingBottom;
        _tmpTitlePaddingBottom = _cursor.getInt(_cursorIndexOfTitlePaddingBottom);
        _result.setTitlePaddingBottom(_tmpTitlePaddingBottom);
        final int _tmpTitlePaddingLeft;
        _tmpTitlePaddingLeft = _cursor.getInt(_cursorIndexOfTitlePaddingLeft);
        _result.setTitlePaddingLeft(_tmpTitlePaddingLeft);
        final String _tmpSubtitleColor;
        _tmpSubtitleColor = _cursor.getString(_cursorIndexOfSubtitleColor);
        _result.setSubtitleColor(_tmpSubtitleColor);
        final String _tmpSubtitleBackgroundColor;
        _tmpSubtitleBackgroundColor = _cursor.getString(_cursorIndexOfSubtitleBackgroundColor);
        _result.setSubtitleBackgroundColor(_tmpSubtitleBackgroundColor);
        final float _tmpSubtitleBackgroundOpacity;
        _tmpSubtitleBackgroundOpacity = _cursor.getFloat(_cursorIndexOfSubtitleBackgroundOpacity);
        _result.setSubtitleBackgroundOpacity(_tmpSubtitleBackgroundOpacity);
        final int _tmpSubtitlePaddingTop;
        _tmpSubtitlePaddingTop = _cursor.getInt(_cursorIndexOfSubtitlePaddingTop);
        _result.setSubtitlePaddingTop(_tmpSubtitlePaddingTop);
        final int _tmpSubtitlePaddingRight;
        _tmpSubtitlePaddingRight = _cursor.getInt(_cursorIndexOfSubtitlePaddingRight);
        _result.setSubtitlePaddingRight(_tmpSubtitlePaddingRight);
        final int _tmpSubtitlePaddingBottom;
        _tmpSubtitlePaddingBottom = _cursor.getInt(_cursorIndexOfSubtitlePaddingBottom);
        _result.setSubtitlePaddingBottom(_tmpSubtitlePaddingBottom);
        final int _tmpSubtitlePaddingLeft;
        _tmpSubtitlePaddingLeft = _cursor.getInt(_cursorIndexOfSubtitlePaddingLeft);
        _result.setSubtitlePaddingLeft(_tmpSubtitlePaddingLeft);
        final String _tmpCoverBackgroundColor;
        _tmpCoverBackgroundColor = _cursor.getString(_cursorIndexOfCoverBackgroundColor);
        _result.setCoverBackgroundColor(_tmpCoverBackgroundColor);
        final float _tmpCoverPaddingTop;
        _tmpCoverPaddingTop = _cursor.getFloat(_cursorIndexOfCoverPaddingTop);
        _result.setCoverPaddingTop(_tmpCoverPaddingTop);
        final float _tmpCoverPaddingRight;
        _tmpCoverPaddingRight = _cursor.getFloat(_cursorIndexOfCoverPaddingRight);
        _result.setCoverPaddingRight(_tmpCoverPaddingRight);
        final float _tmpCoverPaddingBottom;
        _tmpCoverPaddingBottom = _cursor.getFloat(_cursorIndexOfCoverPaddingBottom);
        _result.setCoverPaddingBottom(_tmpCoverPaddingBottom);
        final float _tmpCoverPaddingLeft;
        _tmpCoverPaddingLeft = _cursor.getFloat(_cursorIndexOfCoverPaddingLeft);
        _result.setCoverPaddingLeft(_tmpCoverPaddingLeft);
        final float _tmpBorderWidthTop;
        _tmpBorderWidthTop = _cursor.getFloat(_cursorIndexOfBorderWidthTop);
        _result.setBorderWidthTop(_tmpBorderWidthTop);
        final float _tmpBorderWidthRight;
        _tmpBorderWidthRight = _cursor.getFloat(_cursorIndexOfBorderWidthRight);
        _result.setBorderWidthRight(_tmpBorderWidthRight);
        final float _tmpBorderWidthBottom;
        _tmpBorderWidthBottom = _cursor.getFloat(_cursorIndexOfBorderWidthBottom);
        _result.setBorderWidthBottom(_tmpBorderWidthBottom);
        final float _tmpBorderWidthLeft;
        _tmpBorderWidthLeft = _cursor.getFloat(_cursorIndexOfBorderWidthLeft);
        _result.setBorderWidthLeft(_tmpBorderWidthLeft);
        final String _tmpBorderColorTop;
        _tmpBorderColorTop = _cursor.getString(_cursorIndexOfBorderColorTop);
        _result.setBorderColorTop(_tmpBorderColorTop);
        final String _tmpBorderColorRight;
        _tmpBorderColorRight = _cursor.getString(_cursorIndexOfBorderColorRight);
        _result.setBorderColorRight(_tmpBorderColorRight);
        final String _tmpBorderColorBottom;
        _tmpBorderColorBottom = _cursor.getString(_cursorIndexOfBorderColorBottom);
        _result.setBorderColorBottom(_tmpBorderColorBottom);
        final String _tmpBorderColorLeft;
        _tmpBorderColorLeft = _cursor.getString(_cursorIndexOfBorderColorLeft);
        _result.setBorderColorLeft(_tmpBorderColorLeft);
        final float _tmpBorderColorBottomOpacity;
        _tmpBorderColorBottomOpacity = _cursor.getFloat(_cursorIndexOfBorderColorBottomOpacity);
        _result.setBorderColorBottomOpacity(_tmpBorderColorBottomOpacity);
        final float _tmpBorderColorLeftOpacity;
        _tmpBorderColorLeftOpacity = _cursor.getFloat(_cursorIndexOfBorderColorLeftOpacity);
        _result.setBorderColorLeftOpacity(_tmpBorderColorLeftOpacity);
        final float _tmpBorderColorRightOpacity;
        _tmpBorderColorRightOpacity = _cursor.getFloat(_cursorIndexOfBorderColorRightOpacity);
        _result.setBorderColorRightOpacity(_tmpBorderColorRightOpacity);
        final float _tmpBorderColorTopOpacity;
        _tmpBorderColorTopOpacity = _cursor.getFloat(_cursorIndexOfBorderColorTopOpacity);
        _result.setBorderColorTopOpacity(_tmpBorderColorTopOpacity);
        final float _tmpCellBackgroundColorOpacity;
        _tmpCellBackgroundColorOpacity = _cursor.getFloat(_cursorIndexOfCellBackgroundColorOpacity);
        _result.setCellBackgroundColorOpacity(_tmpCellBackgroundColorOpacity);
        final float _tmpCoverBackgroundColorOpacity;
        _tmpCoverBackgroundColorOpacity = _cursor.getFloat(_cursorIndexOfCoverBackgroundColorOpacity);
        _result.setCoverBackgroundColorOpacity(_tmpCoverBackgroundColorOpacity);
        final float _tmpSubtitleColorOpacity;
        _tmpSubtitleColorOpacity = _cursor.getFloat(_cursorIndexOfSubtitleColorOpacity);
        _result.setSubtitleColorOpacity(_tmpSubtitleColorOpacity);
        final float _tmpTitleColorOpacity;
        _tmpTitleColorOpacity = _cursor.getFloat(_cursorIndexOfTitleColorOpacity);
        _result.setTitleColorOpacity(_tmpTitleColorOpacity);
      } else {
        // A missing row yields null rather than an exception, so callers must check the result
        // before using it.
        _result = null;
      }
      return _result;
    } finally {
      // Runs on every exit, including the null result and any exception from the column lookups,
      // and closes the cursor before handing the query object back to the pool.
      _cursor.close();
      _statement.release();
    }
  }
}
