/*
 * Stores TWXContentItem objects in the content_items table and reads them back through a Room
 * RoomDatabase. Writes go through three statement holders built once in the constructor: a
 * replacing insert, a delete by id and a delete by project id, each run inside its own
 * transaction. Reads bind their arguments into a pooled RoomSQLiteQuery, copy the cursor column by
 * column into new TWXContentItem objects, then close the cursor and release the query in a finally
 * block. Dates pass through DateTypeConverter as nullable longs, booleans are stored as 1 or 0,
 * one method returns a paging DataSource.Factory and one returns an open Cursor.
 */
package com.allalin.articlelibrary.data.room.dao;

import android.database.Cursor;

import androidx.paging.DataSource;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.allalin.articlelibrary.data.room.converter.DateTypeConverter;
import com.allalin.articlelibrary.data.room.models.TWXContentItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements TWXContentItemDao on top of a single RoomDatabase passed to the constructor. The
 * unchecked suppression covers the adapter fields, which are declared with raw types, so calls
 * such as insert(items) and handleMultiple(items) compile without generic checks. The row mapping
 * is written out again in every reading method, so a column added to or renamed in content_items
 * must be changed in the insert query, in bind, and in each read block, or reads will throw when
 * the column lookup fails.
 */
@SuppressWarnings("unchecked")
public class TWXContentItemDao_Impl implements TWXContentItemDao {
  /**
   * The database every statement and query in this class runs against. Transactions are begun and
   * ended on it, queries are executed through it, and the paging data source registers on it for
   * table changes, so all work done by one instance shares its connection handling and
   * invalidation.
   */
  private final RoomDatabase __db;

  /**
   * Holds the compiled replacing insert for content_items. It is created once in the constructor
   * and reused by insert for each call; its bind method decides which entity getter fills which of
   * the 43 placeholders, so that order must match the column list in its query.
   */
  private final EntityInsertionAdapter __insertionAdapterOfTWXContentItem;

  /**
   * Holds the compiled delete-by-id statement used by delete. Only the id of each passed item is
   * read; every other field of the item is ignored, so an object with a matching id but stale
   * fields still removes the stored row.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfTWXContentItem;

  /**
   * A reusable statement for removing every row of one project. Callers must acquire it before
   * binding and release it afterwards, which deleteByProjectId does in its finally block so the
   * statement returns to the holder even when the delete throws.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByProjectId;

  /**
   * Builds the three statement holders against the given database. No SQL runs here; each
   * createQuery is only asked for its text when a statement is first needed, so constructing the
   * DAO does not touch the database file.
   */
  public TWXContentItemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The insert adapter pairs a query text with a bind step. For each item passed to insert it
    // binds the item's fields into the compiled statement and executes it, reusing the same
    // compiled statement for the rest of the batch.
    this.__insertionAdapterOfTWXContentItem = new EntityInsertionAdapter<TWXContentItem>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE means a new row that conflicts with an existing one on a unique key,
        // such as the primary key, makes SQLite delete the old row and insert the new one. The
        // whole row is replaced, so a field left null or zero on the passed object overwrites the
        // stored value rather than keeping it. The 43 column names here must stay in the same
        // order as the bind indexes 1 to 43 below.
        return "INSERT OR REPLACE INTO `content_items`(`id`,`project_id`,`collection_id`,`cell_style_id`,`target_content_item_id`,`target_collection_id`,`name`,`title`,`author`,`category`,`tagline`,`article_url`,`status`,`sharing_text`,`is_free`,`is_most_recent`,`product_identifier`,`content_size`,`content_version`,`last_visit`,`show_in_toc`,`show_in_browse`,`show_in_detail`,`cover_image_url`,`toc_image_url`,`has_content`,`content_data`,`content_url_string`,`content_type`,`content_template`,`created_on`,`published_on`,`disk_usage`,`sort_order`,`title_text`,`subtitle_text`,`toc_title_text`,`toc_subtitle_text`,`purchase_title`,`purchase_info`,`cover_image_url_offine`,`search_title_text`,`search_subitle_text`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TWXContentItem value) {
        // Placeholders are numbered from 1 in the order of the column list, so index 1 is id, 2 is
        // project_id and so on. Each nullable String getter is checked first because a null must
        // be bound with bindNull; binding it as a string is not allowed by the statement API. For
        // example an item with a null author binds NULL at index 9 and the column reads back as
        // null.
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
        if (value.getCollectionId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCollectionId());
        }
        if (value.getCellStyleId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCellStyleId());
        }
        if (value.getTargetContentItemId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTargetContentItemId());
        }
        if (value.getTargetCollectionId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTargetCollectionId());
        }
        if (value.getName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getName());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTitle());
        }
        if (value.getAuthor() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getAuthor());
        }
        if (value.getCategory() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCategory());
        }
        if (value.getTagline() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getTagline());
        }
        if (value.getArticleUrl() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getArticleUrl());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getStatus());
        }
        if (value.getSharingText() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getSharingText());
        }
        // SQLite has no boolean type, so each boolean field is stored as the integer 1 for true
        // and 0 for false. The reading methods turn any non-zero value back into true, so a stored
        // 1 becomes true and a stored 0 becomes false.
        final int _tmp;
        _tmp = value.isFree() ? 1 : 0;
        stmt.bindLong(15, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isMostRecent() ? 1 : 0;
        stmt.bindLong(16, _tmp_1);
        if (value.getProductIdentifier() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getProductIdentifier());
        }
        // content_size and content_version come from primitive getters, so they can never be null
        // and are bound directly as longs with no null check; an item that never set them stores
        // 0.
        stmt.bindLong(18, value.getContentSize());
        stmt.bindLong(19, value.getContentVersion());
        // last_visit is the one Date field. DateTypeConverter.toLong turns the Date into a
        // nullable Long, and a null result is stored as SQL NULL so that getItemsByLastVisited,
        // which filters on last_visit NOT NULL, leaves such an item out.
        final Long _tmp_2;
        _tmp_2 = DateTypeConverter.toLong(value.getLastVisit());
        if (_tmp_2 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, _tmp_2);
        }
        final int _tmp_3;
        _tmp_3 = value.isShowInToc() ? 1 : 0;
        stmt.bindLong(21, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isShowInBrowse() ? 1 : 0;
        stmt.bindLong(22, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.isShowInDetail() ? 1 : 0;
        stmt.bindLong(23, _tmp_5);
        if (value.getCoverImageUrl() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getCoverImageUrl());
        }
        if (value.getTocImageUrl() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getTocImageUrl());
        }
        // has_content is stored as 1 or 0 like the other flags; getListOfHaveContent selects rows
        // with has_content=1, so an item saved with isHasContent() true at this point is what that
        // query returns.
        final int _tmp_6;
        _tmp_6 = value.isHasContent() ? 1 : 0;
        stmt.bindLong(26, _tmp_6);
        if (value.getContentData() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getContentData());
        }
        if (value.getContentUrlString() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getContentUrlString());
        }
        if (value.getContentType() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getContentType());
        }
        if (value.getContentTemplate() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getContentTemplate());
        }
        // created_on, published_on, disk_usage and sort_order are primitive longs bound without
        // null checks. sort_order and created_on together order the table-of-contents paging
        // query, so two items with equal sort_order are ordered by their created_on value.
        stmt.bindLong(31, value.getCreatedOn());
        stmt.bindLong(32, value.getPublishedOn());
        stmt.bindLong(33, value.getDiskUsage());
        stmt.bindLong(34, value.getSortOrder());
        if (value.getTitleText() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getTitleText());
        }
        if (value.getSubtitleText() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getSubtitleText());
        }
        if (value.getTocTitleText() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getTocTitleText());
        }
        if (value.getTocSubtitleText() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getTocSubtitleText());
        }
        if (value.getPurchaseTitle() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getPurchaseTitle());
        }
        if (value.getPurchaseInfo() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.getPurchaseInfo());
        }
        // The getter getCoverImageUrlOffline is written to the column cover_image_url_offine; the
        // column name in the query and in every getColumnIndexOrThrow call must stay spelled
        // exactly as it is here, or inserts fail on an unknown column and reads throw on the
        // lookup.
        if (value.getCoverImageUrlOffline() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, value.getCoverImageUrlOffline());
        }
        if (value.getSearchTitleText() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, value.getSearchTitleText());
        }
        // Index 43 is the last placeholder; the query lists 43 columns and 43 question marks, so
        // the highest bind index must equal that count. Adding a column means extending the list,
        // the placeholders and this sequence together. The column search_subitle_text keeps that
        // spelling.
        if (value.getSearchSubtitleText() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, value.getSearchSubtitleText());
        }
      }
    };
    // The delete adapter runs its statement once per item and binds only the id. A row whose id
    // does not exist in the table is simply not affected; no error is raised for it.
    this.__deletionAdapterOfTWXContentItem = new EntityDeletionOrUpdateAdapter<TWXContentItem>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `content_items` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TWXContentItem value) {
        // With a null id the statement becomes id = NULL, which is never true in SQL, so that item
        // deletes nothing instead of removing rows with a null id.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    // A SharedSQLiteStatement compiles its query once and hands the same statement out on acquire,
    // so deleteByProjectId avoids recompiling on every call. The query has one placeholder, filled
    // with the project id at each use.
    this.__preparedStmtOfDeleteByProjectId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row whose project_id equals the bound value. A null project id compares as
        // NULL and matches no rows, so it deletes nothing rather than removing rows that lack a
        // project.
        final String _query = "DELETE FROM content_items WHERE project_id=?";
        return _query;
      }
    };
  }

  /**
   * Inserts or replaces the given items in one transaction. Either all items are written or, if
   * any insert throws, none are, because the transaction is only marked successful after the whole
   * batch has run. An empty array commits an empty transaction and changes nothing.
   */
  @Override
  public void insert(final TWXContentItem... items) {
    // Beginning the transaction before the adapter call makes the batch atomic and lets SQLite
    // write the whole batch as one commit rather than one per row.
    __db.beginTransaction();
    try {
      __insertionAdapterOfTWXContentItem.insert(items);
      // Marking success must come after the insert call: if insert throws, this line is skipped,
      // and endTransaction then rolls back every row of the batch.
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction runs in finally so a thrown exception still closes the transaction; without
      // it the database would stay inside an open transaction and later work on it would be
      // affected.
      __db.endTransaction();
    }
  }

  /**
   * Deletes each passed item by its id inside one transaction, following the same begin, mark
   * successful, end pattern as insert, so a failure part way through keeps every row that was
   * still present before the call.
   */
  @Override
  public void delete(final TWXContentItem... items) {
    __db.beginTransaction();
    try {
      // handleMultiple runs the bound delete once per item in array order; the count of affected
      // rows it returns is not used by this method.
      __deletionAdapterOfTWXContentItem.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes all rows of one project in a single statement, in its own transaction. The order of
   * steps matters: the statement is acquired before the transaction starts and released only after
   * the transaction has ended.
   */
  @Override
  public void deleteByProjectId(final String projectId) {
    // acquire returns the shared compiled statement; it must be paired with the release call in
    // the finally block below so the next caller can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByProjectId.acquire();
    __db.beginTransaction();
    try {
      // Index 1 is the only placeholder, project_id=?. A null projectId is bound as NULL, which
      // matches no row, so the call then commits a transaction that deletes nothing.
      int _argIndex = 1;
      if (projectId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, projectId);
      }
      // executeUpdateDelete runs the DELETE and returns the number of removed rows, which this
      // method discards; callers cannot learn from it whether any row existed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release happens after endTransaction and inside finally, so the shared statement is handed
      // back even when the delete or the commit throws.
      __preparedStmtOfDeleteByProjectId.release(_stmt);
    }
  }

  /**
   * Reads every row of content_items with no filter and no ORDER BY, so the list order is whatever
   * SQLite returns and should not be relied on. An empty table yields an empty list, not null.
   */
  @Override
  public List<TWXContentItem> getAll() {
    final String _sql = "SELECT * FROM content_items";
    // RoomSQLiteQuery.acquire takes a query object from a shared pool, sized here for zero
    // arguments; it is handed back by release in the finally block, and must not be used after
    // that.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Running the query opens a cursor that holds database resources until it is closed;
    // everything after this line sits in a try so the cursor is closed even if mapping throws.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before the loop, so the row loop reads by
      // index. getColumnIndexOrThrow throws IllegalArgumentException if a column is missing, which
      // makes a schema mismatch fail before any row is read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfProjectId = _cursor.getColumnIndexOrThrow("project_id");
      final int _cursorIndexOfCollectionId = _cursor.getColumnIndexOrThrow("collection_id");
      final int _cursorIndexOfCellStyleId = _cursor.getColumnIndexOrThrow("cell_style_id");
      final int _cursorIndexOfTargetContentItemId = _cursor.getColumnIndexOrThrow("target_content_item_id");
      final int _cursorIndexOfTargetCollectionId = _cursor.getColumnIndexOrThrow("target_collection_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfAuthor = _cursor.getColumnIndexOrThrow("author");
      final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
      final int _cursorIndexOfTagline = _cursor.getColumnIndexOrThrow("tagline");
      final int _cursorIndexOfArticleUrl = _cursor.getColumnIndexOrThrow("article_url");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfSharingText = _cursor.getColumnIndexOrThrow("sharing_text");
      final int _cursorIndexOfIsFree = _cursor.getColumnIndexOrThrow("is_free");
      final int _cursorIndexOfIsMostRecent = _cursor.getColumnIndexOrThrow("is_most_recent");
      final int _cursorIndexOfProductIdentifier = _cursor.getColumnIndexOrThrow("product_identifier");
      final int _cursorIndexOfContentSize = _cursor.getColumnIndexOrThrow("content_size");
      final int _cursorIndexOfContentVersion = _cursor.getColumnIndexOrThrow("content_version");
      final int _cursorIndexOfLastVisit = _cursor.getColumnIndexOrThrow("last_visit");
      final int _cursorIndexOfShowInToc = _cursor.getColumnIndexOrThrow("show_in_toc");
      final int _cursorIndexOfShowInBrowse = _cursor.getColumnIndexOrThrow("show_in_browse");
      final int _cursorIndexOfShowInDetail = _cursor.getColumnIndexOrThrow("show_in_detail");
      final int _cursorIndexOfCoverImageUrl = _cursor.getColumnIndexOrThrow("cover_image_url");
      final int _cursorIndexOfTocImageUrl = _cursor.getColumnIndexOrThrow("toc_image_url");
      final int _cursorIndexOfHasContent = _cursor.getColumnIndexOrThrow("has_content");
      final int _cursorIndexOfContentData = _cursor.getColumnIndexOrThrow("content_data");
      final int _cursorIndexOfContentUrlString = _cursor.getColumnIndexOrThrow("content_url_string");
      final int _cursorIndexOfContentType = _cursor.getColumnIndexOrThrow("content_type");
      final int _cursorIndexOfContentTemplate = _cursor.getColumnIndexOrThrow("content_template");
      final int _cursorIndexOfCreatedOn = _cursor.getColumnIndexOrThrow("created_on");
      final int _cursorIndexOfPublishedOn = _cursor.getColumnIndexOrThrow("published_on");
      final int _cursorIndexOfDiskUsage = _cursor.getColumnIndexOrThrow("disk_usage");
      final int _cursorIndexOfSortOrder = _cursor.getColumnIndexOrThrow("sort_order");
      final int _cursorIndexOfTitleText = _cursor.getColumnIndexOrThrow("title_text");
      final int _cursorIndexOfSubtitleText = _cursor.getColumnIndexOrThrow("subtitle_text");
      final int _cursorIndexOfTocTitleText = _cursor.getColumnIndexOrThrow("toc_title_text");
      final int _cursorIndexOfTocSubtitleText = _cursor.getColumnIndexOrThrow("toc_subtitle_text");
      final int _cursorIndexOfPurchaseTitle = _cursor.getColumnIndexOrThrow("purchase_title");
      final int _cursorIndexOfPurchaseInfo = _cursor.getColumnIndexOrThrow("purchase_info");
      final int _cursorIndexOfCoverImageUrlOffline = _cursor.getColumnIndexOrThrow("cover_image_url_offine");
      final int _cursorIndexOfSearchTitleText = _cursor.getColumnIndexOrThrow("search_title_text");
      final int _cursorIndexOfSearchSubtitleText = _cursor.getColumnIndexOrThrow("search_subitle_text");
      // The list is sized from the cursor's row count so it does not grow while rows are added;
      // for an empty result the capacity is 0 and the loop below does not run.
      final List<TWXContentItem> _result = new ArrayList<TWXContentItem>(_cursor.getCount());
      // moveToNext starts before the first row, so the first call moves to row one and the loop
      // stops once it returns false. Each pass builds a fresh TWXContentItem and sets every field
      // from the current row.
      while(_cursor.moveToNext()) {
        final TWXContentItem _item;
        _item = new TWXContentItem();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpProjectId;
        _tmpProjectId = _cursor.getString(_cursorIndexOfProjectId);
        _item.setProjectId(_tmpProjectId);
        final String _tmpCollectionId;
        _tmpCollectionId = _cursor.getString(_cursorIndexOfCollectionId);
        _item.setCollectionId(_tmpCollectionId);
        final String _tmpCellStyleId;
        _tmpCellStyleId = _cursor.getString(_cursorIndexOfCellStyleId);
        _item.setCellStyleId(_tmpCellStyleId);
        final String _tmpTargetContentItemId;
        _tmpTargetContentItemId = _cursor.getString(_cursorIndexOfTargetContentItemId);
        _item.setTargetContentItemId(_tmpTargetContentItemId);
        final String _tmpTargetCollectionId;
        _tmpTargetCollectionId = _cursor.getString(_cursorIndexOfTargetCollectionId);
        _item.setTargetCollectionId(_tmpTargetCollectionId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpAuthor;
        _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
        _item.setAuthor(_tmpAuthor);
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        _item.setCategory(_tmpCategory);
        final String _tmpTagline;
        _tmpTagline = _cursor.getString(_cursorIndexOfTagline);
        _item.setTagline(_tmpTagline);
        final String _tmpArticleUrl;
        _tmpArticleUrl = _cursor.getString(_cursorIndexOfArticleUrl);
        _item.setArticleUrl(_tmpArticleUrl);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final String _tmpSharingText;
        _tmpSharingText = _cursor.getString(_cursorIndexOfSharingText);
        _item.setSharingText(_tmpSharingText);
        // Flags are read as ints and compared with 0, so a stored 1 or any other non-zero value
        // becomes true. A NULL in such a column would read as 0 through getInt and become false.
        final boolean _tmpIsFree;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFree);
        _tmpIsFree = _tmp != 0;
        _item.setFree(_tmpIsFree);
        final boolean _tmpIsMostRecent;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsMostRecent);
        _tmpIsMostRecent = _tmp_1 != 0;
        _item.setMostRecent(_tmpIsMostRecent);
        final String _tmpProductIdentifier;
        _tmpProductIdentifier = _cursor.getString(_cursorIndexOfProductIdentifier);
        _item.setProductIdentifier(_tmpProductIdentifier);
        final long _tmpContentSize;
        _tmpContentSize = _cursor.getLong(_cursorIndexOfContentSize);
        _item.setContentSize(_tmpContentSize);
        final long _tmpContentVersion;
        _tmpContentVersion = _cursor.getLong(_cursorIndexOfContentVersion);
        _item.setContentVersion(_tmpContentVersion);
        // last_visit is checked with isNull before getLong because getLong cannot report a NULL;
        // the null Long then goes to DateTypeConverter.toDate, so a row without a visit gets a
        // null lastVisit instead of a date built from 0.
        final Date _tmpLastVisit;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfLastVisit)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfLastVisit);
        }
        _tmpLastVisit = DateTypeConverter.toDate(_tmp_2);
        _item.setLastVisit(_tmpLastVisit);
        final boolean _tmpShowInToc;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfShowInToc);
        _tmpShowInToc = _tmp_3 != 0;
        _item.setShowInToc(_tmpShowInToc);
        final boolean _tmpShowInBrowse;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfShowInBrowse);
        _tmpShowInBrowse = _tmp_4 != 0;
        _item.setShowInBrowse(_tmpShowInBrowse);
        final boolean _tmpShowInDetail;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfShowInDetail);
        _tmpShowInDetail = _tmp_5 != 0;
        _item.setShowInDetail(_tmpShowInDetail);
        final String _tmpCoverImageUrl;
        _tmpCoverImageUrl = _cursor.getString(_cursorIndexOfCoverImageUrl);
        _item.setCoverImageUrl(_tmpCoverImageUrl);
        final String _tmpTocImageUrl;
        _tmpTocImageUrl = _cursor.getString(_cursorIndexOfTocImageUrl);
        _item.setTocImageUrl(_tmpTocImageUrl);
        final boolean _tmpHasContent;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfHasContent);
        _tmpHasContent = _tmp_6 != 0;
        _item.setHasContent(_tmpHasContent);
        final String _tmpContentData;
        _tmpContentData = _cursor.getString(_cursorIndexOfContentData);
        _item.setContentData(_tmpContentData);
        final String _tmpContentUrlString;
        _tmpContentUrlString = _cursor.getString(_cursorIndexOfContentUrlString);
        _item.setContentUrlString(_tmpContentUrlString);
        final String _tmpContentType;
        _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
        _item.setContentType(_tmpContentType);
        final String _tmpContentTemplate;
        _tmpContentTemplate = _cursor.getString(_cursorIndexOfContentTemplate);
        _item.setContentTemplate(_tmpContentTemplate);
        final long _tmpCreatedOn;
        _tmpCreatedOn = _cursor.getLong(_cursorIndexOfCreatedOn);
        _item.setCreatedOn(_tmpCreatedOn);
        final long _tmpPublishedOn;
        _tmpPublishedOn = _cursor.getLong(_cursorIndexOfPublishedOn);
        _item.setPublishedOn(_tmpPublishedOn);
        final long _tmpDiskUsage;
        _tmpDiskUsage = _cursor.getLong(_cursorIndexOfDiskUsage);
        _item.setDiskUsage(_tmpDiskUsage);
        final long _tmpSortOrder;
        _tmpSortOrder = _cursor.getLong(_cursorIndexOfSortOrder);
        _item.setSortOrder(_tmpSortOrder);
        final String _tmpTitleText;
        _tmpTitleText = _cursor.getString(_cursorIndexOfTitleText);
        _item.setTitleText(_tmpTitleText);
        final String _tmpSubtitleText;
        _tmpSubtitleText = _cursor.getString(_cursorIndexOfSubtitleText);
        _item.setSubtitleText(_tmpSubtitleText);
        final String _tmpTocTitleText;
        _tmpTocTitleText = _cursor.getString(_cursorIndexOfTocTitleText);
        _item.setTocTitleText(_tmpTocTitleText);
        final String _tmpTocSubtitleText;
        _tmpTocSubtitleText = _cursor.getString(_cursorIndexOfTocSubtitleText);
        _item.setTocSubtitleText(_tmpTocSubtitleText);
        final String _tmpPurchaseTitle;
        _tmpPurchaseTitle = _cursor.getString(_cursorIndexOfPurchaseTitle);
        _item.setPurchaseTitle(_tmpPurchaseTitle);
        final String _tmpPurchaseInfo;
        _tmpPurchaseInfo = _cursor.getString(_cursorIndexOfPurchaseInfo);
        _item.setPurchaseInfo(_tmpPurchaseInfo);
        final String _tmpCoverImageUrlOffline;
        _tmpCoverImageUrlOffline = _cursor.getString(_cursorIndexOfCoverImageUrlOffline);
        _item.setCoverImageUrlOffline(_tmpCoverImageUrlOffline);
        final String _tmpSearchTitleText;
        _tmpSearchTitleText = _cursor.getString(_cursorIndexOfSearchTitleText);
        _item.setSearchTitleText(_tmpSearchTitleText);
        final String _tmpSearchSubtitleText;
        _tmpSearchSubtitleText = _cursor.getString(_cursorIndexOfSearchSubtitleText);
        _item.setSearchSubtitleText(_tmpSearchSubtitleText);
        _result.add(_item);
      }
      // The list is returned from inside the try; the finally block still runs first, closing the
      // cursor and releasing the query before the caller receives the list.
      return _result;
    } finally {
      // Closing the cursor before releasing the statement frees the rows while the query object is
      // still valid; the released query may be handed to another caller of acquire right after
      // this point.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the rows whose project_id and collection_id both equal the arguments, in no stated
   * order. A null in either argument binds NULL, and since NULL never equals anything in SQL the
   * list is then empty.
   */
  @Override
  public List<TWXContentItem> getAll(final String projectId, final String collectionId) {
    final String _sql = "SELECT * FROM content_items WHERE project_id=? AND collection_id=?";
    // The pooled query is acquired for two arguments, matching the two placeholders; the bind
    // indexes 1 and 2 below follow their order in the WHERE clause.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (projectId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, projectId);
    }
    _argIndex = 2;
    if (collectionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, collectionId);
    }
    // Arguments are bound before the query runs; the cursor is opened with the values in place, so
    // later changes to the arguments have no effect on this result.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfProjectId = _cursor.getColumnIndexOrThrow("project_id");
      final int _cursorIndexOfCollectionId = _cursor.getColumnIndexOrThrow("collection_id");
      final int _cursorIndexOfCellStyleId = _cursor.getColumnIndexOrThrow("cell_style_id");
      final int _cursorIndexOfTargetContentItemId = _cursor.getColumnIndexOrThrow("target_content_item_id");
      final int _cursorIndexOfTargetCollectionId = _cursor.getColumnIndexOrThrow("target_collection_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfAuthor = _cursor.getColumnIndexOrThrow("author");
      final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
      final int _cursorIndexOfTagline = _cursor.getColumnIndexOrThrow("tagline");
      final int _cursorIndexOfArticleUrl = _cursor.getColumnIndexOrThrow("article_url");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfSharingText = _cursor.getColumnIndexOrThrow("sharing_text");
      final int _cursorIndexOfIsFree = _cursor.getColumnIndexOrThrow("is_free");
      final int _cursorIndexOfIsMostRecent = _cursor.getColumnIndexOrThrow("is_most_recent");
      final int _cursorIndexOfProductIdentifier = _cursor.getColumnIndexOrThrow("product_identifier");
      final int _cursorIndexOfContentSize = _cursor.getColumnIndexOrThrow("content_size");
      final int _cursorIndexOfContentVersion = _cursor.getColumnIndexOrThrow("content_version");
      final int _cursorIndexOfLastVisit = _cursor.getColumnIndexOrThrow("last_visit");
      final int _cursorIndexOfShowInToc = _cursor.getColumnIndexOrThrow("show_in_toc");
      final int _cursorIndexOfShowInBrowse = _cursor.getColumnIndexOrThrow("show_in_browse");
      final int _cursorIndexOfShowInDetail = _cursor.getColumnIndexOrThrow("show_in_detail");
      final int _cursorIndexOfCoverImageUrl = _cursor.getColumnIndexOrThrow("cover_image_url");
      final int _cursorIndexOfTocImageUrl = _cursor.getColumnIndexOrThrow("toc_image_url");
      final int _cursorIndexOfHasContent = _cursor.getColumnIndexOrThrow("has_content");
      final int _cursorIndexOfContentData = _cursor.getColumnIndexOrThrow("content_data");
      final int _cursorIndexOfContentUrlString = _cursor.getColumnIndexOrThrow("content_url_string");
      final int _cursorIndexOfContentType = _cursor.getColumnIndexOrThrow("content_type");
      final int _cursorIndexOfContentTemplate = _cursor.getColumnIndexOrThrow("content_template");
      final int _cursorIndexOfCreatedOn = _cursor.getColumnIndexOrThrow("created_on");
      final int _cursorIndexOfPublishedOn = _cursor.getColumnIndexOrThrow("published_on");
      final int _cursorIndexOfDiskUsage = _cursor.getColumnIndexOrThrow("disk_usage");
      final int _cursorIndexOfSortOrder = _cursor.getColumnIndexOrThrow("sort_order");
      final int _cursorIndexOfTitleText = _cursor.getColumnIndexOrThrow("title_text");
      final int _cursorIndexOfSubtitleText = _cursor.getColumnIndexOrThrow("subtitle_text");
      final int _cursorIndexOfTocTitleText = _cursor.getColumnIndexOrThrow("toc_title_text");
      final int _cursorIndexOfTocSubtitleText = _cursor.getColumnIndexOrThrow("toc_subtitle_text");
      final int _cursorIndexOfPurchaseTitle = _cursor.getColumnIndexOrThrow("purchase_title");
      final int _cursorIndexOfPurchaseInfo = _cursor.getColumnIndexOrThrow("purchase_info");
      final int _cursorIndexOfCoverImageUrlOffline = _cursor.getColumnIndexOrThrow("cover_image_url_offine");
      final int _cursorIndexOfSearchTitleText = _cursor.getColumnIndexOrThrow("search_title_text");
      final int _cursorIndexOfSearchSubtitleText = _cursor.getColumnIndexOrThrow("search_subitle_text");
      // Capacity comes from getCount, which makes the cursor count all matching rows before the
      // first row is read; for a large collection that count is paid once here.
      final List<TWXContentItem> _result = new ArrayList<TWXContentItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TWXContentItem _item;
        _item = new TWXContentItem();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpProjectId;
        _tmpProjectId = _cursor.getString(_cursorIndexOfProjectId);
        _item.setProjectId(_tmpProjectId);
        final String _tmpCollectionId;
        _tmpCollectionId = _cursor.getString(_cursorIndexOfCollectionId);
        _item.setCollectionId(_tmpCollectionId);
        final String _tmpCellStyleId;
        _tmpCellStyleId = _cursor.getString(_cursorIndexOfCellStyleId);
        _item.setCellStyleId(_tmpCellStyleId);
        final String _tmpTargetContentItemId;
        _tmpTargetContentItemId = _cursor.getString(_cursorIndexOfTargetContentItemId);
        _item.setTargetContentItemId(_tmpTargetContentItemId);
        final String _tmpTargetCollectionId;
        _tmpTargetCollectionId = _cursor.getString(_cursorIndexOfTargetCollectionId);
        _item.setTargetCollectionId(_tmpTargetCollectionId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpAuthor;
        _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
        _item.setAuthor(_tmpAuthor);
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        _item.setCategory(_tmpCategory);
        final String _tmpTagline;
        _tmpTagline = _cursor.getString(_cursorIndexOfTagline);
        _item.setTagline(_tmpTagline);
        final String _tmpArticleUrl;
        _tmpArticleUrl = _cursor.getString(_cursorIndexOfArticleUrl);
        _item.setArticleUrl(_tmpArticleUrl);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final String _tmpSharingText;
        _tmpSharingText = _cursor.getString(_cursorIndexOfSharingText);
        _item.setSharingText(_tmpSharingText);
        final boolean _tmpIsFree;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFree);
        _tmpIsFree = _tmp != 0;
        _item.setFree(_tmpIsFree);
        final boolean _tmpIsMostRecent;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsMostRecent);
        _tmpIsMostRecent = _tmp_1 != 0;
        _item.setMostRecent(_tmpIsMostRecent);
        final String _tmpProductIdentifier;
        _tmpProductIdentifier = _cursor.getString(_cursorIndexOfProductIdentifier);
        _item.setProductIdentifier(_tmpProductIdentifier);
        final long _tmpContentSize;
        _tmpContentSize = _cursor.getLong(_cursorIndexOfContentSize);
        _item.setContentSize(_tmpContentSize);
        final long _tmpContentVersion;
        _tmpContentVersion = _cursor.getLong(_cursorIndexOfContentVersion);
        _item.setContentVersion(_tmpContentVersion);
        final Date _tmpLastVisit;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfLastVisit)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfLastVisit);
        }
        _tmpLastVisit = DateTypeConverter.toDate(_tmp_2);
        _item.setLastVisit(_tmpLastVisit);
        final boolean _tmpShowInToc;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfShowInToc);
        _tmpShowInToc = _tmp_3 != 0;
        _item.setShowInToc(_tmpShowInToc);
        final boolean _tmpShowInBrowse;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfShowInBrowse);
        _tmpShowInBrowse = _tmp_4 != 0;
        _item.setShowInBrowse(_tmpShowInBrowse);
        final boolean _tmpShowInDetail;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfShowInDetail);
        _tmpShowInDetail = _tmp_5 != 0;
        _item.setShowInDetail(_tmpShowInDetail);
        final String _tmpCoverImageUrl;
        _tmpCoverImageUrl = _cursor.getString(_cursorIndexOfCoverImageUrl);
        _item.setCoverImageUrl(_tmpCoverImageUrl);
        final String _tmpTocImageUrl;
        _tmpTocImageUrl = _cursor.getString(_cursorIndexOfTocImageUrl);
        _item.setTocImageUrl(_tmpTocImageUrl);
        final boolean _tmpHasContent;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfHasContent);
        _tmpHasContent = _tmp_6 != 0;
        _item.setHasContent(_tmpHasContent);
        final String _tmpContentData;
        _tmpContentData = _cursor.getString(_cursorIndexOfContentData);
        _item.setContentData(_tmpContentData);
        final String _tmpContentUrlString;
        _tmpContentUrlString = _cursor.getString(_cursorIndexOfContentUrlString);
        _item.setContentUrlString(_tmpContentUrlString);
        final String _tmpContentType;
        _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
        _item.setContentType(_tmpContentType);
        final String _tmpContentTemplate;
        _tmpContentTemplate = _cursor.getString(_cursorIndexOfContentTemplate);
        _item.setContentTemplate(_tmpContentTemplate);
        final long _tmpCreatedOn;
        _tmpCreatedOn = _cursor.getLong(_cursorIndexOfCreatedOn);
        _item.setCreatedOn(_tmpCreatedOn);
        final long _tmpPublishedOn;
        _tmpPublishedOn = _cursor.getLong(_cursorIndexOfPublishedOn);
        _item.setPublishedOn(_tmpPublishedOn);
        final long _tmpDiskUsage;
        _tmpDiskUsage = _cursor.getLong(_cursorIndexOfDiskUsage);
        _item.setDiskUsage(_tmpDiskUsage);
        final long _tmpSortOrder;
        _tmpSortOrder = _cursor.getLong(_cursorIndexOfSortOrder);
        _item.setSortOrder(_tmpSortOrder);
        final String _tmpTitleText;
        _tmpTitleText = _cursor.getString(_cursorIndexOfTitleText);
        _item.setTitleText(_tmpTitleText);
        final String _tmpSubtitleText;
        _tmpSubtitleText = _cursor.getString(_cursorIndexOfSubtitleText);
        _item.setSubtitleText(_tmpSubtitleText);
        final String _tmpTocTitleText;
        _tmpTocTitleText = _cursor.getString(_cursorIndexOfTocTitleText);
        _item.setTocTitleText(_tmpTocTitleText);
        final String _tmpTocSubtitleText;
        _tmpTocSubtitleText = _cursor.getString(_cursorIndexOfTocSubtitleText);
        _item.setTocSubtitleText(_tmpTocSubtitleText);
        final String _tmpPurchaseTitle;
        _tmpPurchaseTitle = _cursor.getString(_cursorIndexOfPurchaseTitle);
        _item.setPurchaseTitle(_tmpPurchaseTitle);
        final String _tmpPurchaseInfo;
        _tmpPurchaseInfo = _cursor.getString(_cursorIndexOfPurchaseInfo);
        _item.setPurchaseInfo(_tmpPurchaseInfo);
        final String _tmpCoverImageUrlOffline;
        _tmpCoverImageUrlOffline = _cursor.getString(_cursorIndexOfCoverImageUrlOffline);
        _item.setCoverImageUrlOffline(_tmpCoverImageUrlOffline);
        final String _tmpSearchTitleText;
        _tmpSearchTitleText = _cursor.getString(_cursorIndexOfSearchTitleText);
        _item.setSearchTitleText(_tmpSearchTitleText);
        final String _tmpSearchSubtitleText;
        _tmpSearchSubtitleText = _cursor.getString(_cursorIndexOfSearchSubtitleText);
        _item.setSearchSubtitleText(_tmpSearchSubtitleText);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts rows in one project and collection. count(id) counts only rows whose id is not NULL. An
   * aggregate query returns one row even when nothing matches, so a missing pair gives 0.
   */
  @Override
  public int getCount(final String projectId, final String collectionId) {
    final String _sql = "SELECT count(id) FROM content_items WHERE project_id=? AND collection_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (projectId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, projectId);
    }
    _argIndex = 2;
    if (collectionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, collectionId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // moveToFirst returns false only if the cursor has no row; the fallback of 0 keeps the int
      // return type meaningful in that case instead of reading from an empty cursor.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the last_visit of the item with the given id, converted back to a Date. A null result
   * has two causes the caller cannot tell apart: no row with that id, or a row whose last_visit is
   * NULL.
   */
  @Override
  public Date getLastUpdateVisit(final String id) {
    final String _sql = "SELECT last_visit FROM content_items WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final Date _result;
      // Only the first row is read; if several rows shared the id the others would be ignored. The
      // selected column is at index 0 because it is the only column in the SELECT.
      if(_cursor.moveToFirst()) {
        final Long _tmp;
        // The NULL check comes before getLong so that an unvisited item maps to a null Long and
        // then to a null Date through toDate, rather than to a date built from 0.
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(0);
        }
        _result = DateTypeConverter.toDate(_tmp);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Finds one item within a project and collection by a key that may be its id, its name or its
   * title. The key is bound to three placeholders. Returns the first matching row, or null when
   * none matches or when projectId or collectionId is null.
   */
  @Override
  public TWXContentItem findByCollection(final String projectId, final String collectionId,
      final String key) {
    // The id test is exact and case sensitive, while name and title are compared in lower case
    // after trimming spaces from the key only. For example key " Intro " matches a name "INTRO"
    // because both sides become "intro", but it does not match an id "Intro". Stored names with
    // their own surrounding spaces are not trimmed and will not match.
    final String _sql = "SELECT * FROM content_items WHERE project_id=? AND collection_id=? AND (id=? OR lower(name)=trim(lower(?)) OR lower(title)=trim(lower(?)))";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    if (projectId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, projectId);
    }
    _argIndex = 2;
    if (collectionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, collectionId);
    }
    // The same key fills placeholders 3, 4 and 5, one for each of the id, name and title tests. A
    // null key makes all three comparisons NULL, so nothing matches and the method returns null.
    _argIndex = 3;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    _argIndex = 4;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    _argIndex = 5;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfProjectId = _cursor.getColumnIndexOrThrow("project_id");
      final int _cursorIndexOfCollectionId = _cursor.getColumnIndexOrThrow("collection_id");
      final int _cursorIndexOfCellStyleId = _cursor.getColumnIndexOrThrow("cell_style_id");
      final int _cursorIndexOfTargetContentItemId = _cursor.getColumnIndexOrThrow("target_content_item_id");
      final int _cursorIndexOfTargetCollectionId = _cursor.getColumnIndexOrThrow("target_collection_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfAuthor = _cursor.getColumnIndexOrThrow("author");
      final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
      final int _cursorIndexOfTagline = _cursor.getColumnIndexOrThrow("tagline");
      final int _cursorIndexOfArticleUrl = _cursor.getColumnIndexOrThrow("article_url");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfSharingText = _cursor.getColumnIndexOrThrow("sharing_text");
      final int _cursorIndexOfIsFree = _cursor.getColumnIndexOrThrow("is_free");
      final int _cursorIndexOfIsMostRecent = _cursor.getColumnIndexOrThrow("is_most_recent");
      final int _cursorIndexOfProductIdentifier = _cursor.getColumnIndexOrThrow("product_identifier");
      final int _cursorIndexOfContentSize = _cursor.getColumnIndexOrThrow("content_size");
      final int _cursorIndexOfContentVersion = _cursor.getColumnIndexOrThrow("content_version");
      final int _cursorIndexOfLastVisit = _cursor.getColumnIndexOrThrow("last_visit");
      final int _cursorIndexOfShowInToc = _cursor.getColumnIndexOrThrow("show_in_toc");
      final int _cursorIndexOfShowInBrowse = _cursor.getColumnIndexOrThrow("show_in_browse");
      final int _cursorIndexOfShowInDetail = _cursor.getColumnIndexOrThrow("show_in_detail");
      final int _cursorIndexOfCoverImageUrl = _cursor.getColumnIndexOrThrow("cover_image_url");
      final int _cursorIndexOfTocImageUrl = _cursor.getColumnIndexOrThrow("toc_image_url");
      final int _cursorIndexOfHasContent = _cursor.getColumnIndexOrThrow("has_content");
      final int _cursorIndexOfContentData = _cursor.getColumnIndexOrThrow("content_data");
      final int _cursorIndexOfContentUrlString = _cursor.getColumnIndexOrThrow("content_url_string");
      final int _cursorIndexOfContentType = _cursor.getColumnIndexOrThrow("content_type");
      final int _cursorIndexOfContentTemplate = _cursor.getColumnIndexOrThrow("content_template");
      final int _cursorIndexOfCreatedOn = _cursor.getColumnIndexOrThrow("created_on");
      final int _cursorIndexOfPublishedOn = _cursor.getColumnIndexOrThrow("published_on");
      final int _cursorIndexOfDiskUsage = _cursor.getColumnIndexOrThrow("disk_usage");
      final int _cursorIndexOfSortOrder = _cursor.getColumnIndexOrThrow("sort_order");
      final int _cursorIndexOfTitleText = _cursor.getColumnIndexOrThrow("title_text");
      final int _cursorIndexOfSubtitleText = _cursor.getColumnIndexOrThrow("subtitle_text");
      final int _cursorIndexOfTocTitleText = _cursor.getColumnIndexOrThrow("toc_title_text");
      final int _cursorIndexOfTocSubtitleText = _cursor.getColumnIndexOrThrow("toc_subtitle_text");
      final int _cursorIndexOfPurchaseTitle = _cursor.getColumnIndexOrThrow("purchase_title");
      final int _cursorIndexOfPurchaseInfo = _cursor.getColumnIndexOrThrow("purchase_info");
      final int _cursorIndexOfCoverImageUrlOffline = _cursor.getColumnIndexOrThrow("cover_image_url_offine");
      final int _cursorIndexOfSearchTitleText = _cursor.getColumnIndexOrThrow("search_title_text");
      final int _cursorIndexOfSearchSubtitleText = _cursor.getColumnIndexOrThrow("search_subitle_text");
      final TWXContentItem _result;
      // Only the first row is mapped. The query has no ORDER BY, so when the key matches several
      // rows, for example one by id and another by title, which one comes first is not fixed.
      if(_cursor.moveToFirst()) {
        _result = new TWXContentItem();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpProjectId;
        _tmpProjectId = _cursor.getString(_cursorIndexOfProjectId);
        _result.setProjectId(_tmpProjectId);
        final String _tmpCollectionId;
        _tmpCollectionId = _cursor.getString(_cursorIndexOfCollectionId);
        _result.setCollectionId(_tmpCollectionId);
        final String _tmpCellStyleId;
        _tmpCellStyleId = _cursor.getString(_cursorIndexOfCellStyleId);
        _result.setCellStyleId(_tmpCellStyleId);
        final String _tmpTargetContentItemId;
        _tmpTargetContentItemId = _cursor.getString(_cursorIndexOfTargetContentItemId);
        _result.setTargetContentItemId(_tmpTargetContentItemId);
        final String _tmpTargetCollectionId;
        _tmpTargetCollectionId = _cursor.getString(_cursorIndexOfTargetCollectionId);
        _result.setTargetCollectionId(_tmpTargetCollectionId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _result.setTitle(_tmpTitle);
        final String _tmpAuthor;
        _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
        _result.setAuthor(_tmpAuthor);
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        _result.setCategory(_tmpCategory);
        final String _tmpTagline;
        _tmpTagline = _cursor.getString(_cursorIndexOfTagline);
        _result.setTagline(_tmpTagline);
        final String _tmpArticleUrl;
        _tmpArticleUrl = _cursor.getString(_cursorIndexOfArticleUrl);
        _result.setArticleUrl(_tmpArticleUrl);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _result.setStatus(_tmpStatus);
        final String _tmpSharingText;
        _tmpSharingText = _cursor.getString(_cursorIndexOfSharingText);
        _result.setSharingText(_tmpSharingText);
        final boolean _tmpIsFree;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFree);
        _tmpIsFree = _tmp != 0;
        _result.setFree(_tmpIsFree);
        final boolean _tmpIsMostRecent;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsMostRecent);
        _tmpIsMostRecent = _tmp_1 != 0;
        _result.setMostRecent(_tmpIsMostRecent);
        final String _tmpProductIdentifier;
        _tmpProductIdentifier = _cursor.getString(_cursorIndexOfProductIdentifier);
        _result.setProductIdentifier(_tmpProductIdentifier);
        final long _tmpContentSize;
        _tmpContentSize = _cursor.getLong(_cursorIndexOfContentSize);
        _result.setContentSize(_tmpContentSize);
        final long _tmpContentVersion;
        _tmpContentVersion = _cursor.getLong(_cursorIndexOfContentVersion);
        _result.setContentVersion(_tmpContentVersion);
        final Date _tmpLastVisit;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfLastVisit)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfLastVisit);
        }
        _tmpLastVisit = DateTypeConverter.toDate(_tmp_2);
        _result.setLastVisit(_tmpLastVisit);
        final boolean _tmpShowInToc;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfShowInToc);
        _tmpShowInToc = _tmp_3 != 0;
        _result.setShowInToc(_tmpShowInToc);
        final boolean _tmpShowInBrowse;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfShowInBrowse);
        _tmpShowInBrowse = _tmp_4 != 0;
        _result.setShowInBrowse(_tmpShowInBrowse);
        final boolean _tmpShowInDetail;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfShowInDetail);
        _tmpShowInDetail = _tmp_5 != 0;
        _result.setShowInDetail(_tmpShowInDetail);
        final String _tmpCoverImageUrl;
        _tmpCoverImageUrl = _cursor.getString(_cursorIndexOfCoverImageUrl);
        _result.setCoverImageUrl(_tmpCoverImageUrl);
        final String _tmpTocImageUrl;
        _tmpTocImageUrl = _cursor.getString(_cursorIndexOfTocImageUrl);
        _result.setTocImageUrl(_tmpTocImageUrl);
        final boolean _tmpHasContent;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfHasContent);
        _tmpHasContent = _tmp_6 != 0;
        _result.setHasContent(_tmpHasContent);
        final String _tmpContentData;
        _tmpContentData = _cursor.getString(_cursorIndexOfContentData);
        _result.setContentData(_tmpContentData);
        final String _tmpContentUrlString;
        _tmpContentUrlString = _cursor.getString(_cursorIndexOfContentUrlString);
        _result.setContentUrlString(_tmpContentUrlString);
        final String _tmpContentType;
        _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
        _result.setContentType(_tmpContentType);
        final String _tmpContentTemplate;
        _tmpContentTemplate = _cursor.getString(_cursorIndexOfContentTemplate);
        _result.setContentTemplate(_tmpContentTemplate);
        final long _tmpCreatedOn;
        _tmpCreatedOn = _cursor.getLong(_cursorIndexOfCreatedOn);
        _result.setCreatedOn(_tmpCreatedOn);
        final long _tmpPublishedOn;
        _tmpPublishedOn = _cursor.getLong(_cursorIndexOfPublishedOn);
        _result.setPublishedOn(_tmpPublishedOn);
        final long _tmpDiskUsage;
        _tmpDiskUsage = _cursor.getLong(_cursorIndexOfDiskUsage);
        _result.setDiskUsage(_tmpDiskUsage);
        final long _tmpSortOrder;
        _tmpSortOrder = _cursor.getLong(_cursorIndexOfSortOrder);
        _result.setSortOrder(_tmpSortOrder);
        final String _tmpTitleText;
        _tmpTitleText = _cursor.getString(_cursorIndexOfTitleText);
        _result.setTitleText(_tmpTitleText);
        final String _tmpSubtitleText;
        _tmpSubtitleText = _cursor.getString(_cursorIndexOfSubtitleText);
        _result.setSubtitleText(_tmpSubtitleText);
        final String _tmpTocTitleText;
        _tmpTocTitleText = _cursor.getString(_cursorIndexOfTocTitleText);
        _result.setTocTitleText(_tmpTocTitleText);
        final String _tmpTocSubtitleText;
        _tmpTocSubtitleText = _cursor.getString(_cursorIndexOfTocSubtitleText);
        _result.setTocSubtitleText(_tmpTocSubtitleText);
        final String _tmpPurchaseTitle;
        _tmpPurchaseTitle = _cursor.getString(_cursorIndexOfPurchaseTitle);
        _result.setPurchaseTitle(_tmpPurchaseTitle);
        final String _tmpPurchaseInfo;
        _tmpPurchaseInfo = _cursor.getString(_cursorIndexOfPurchaseInfo);
        _result.setPurchaseInfo(_tmpPurchaseInfo);
        final String _tmpCoverImageUrlOffline;
        _tmpCoverImageUrlOffline = _cursor.getString(_cursorIndexOfCoverImageUrlOffline);
        _result.setCoverImageUrlOffline(_tmpCoverImageUrlOffline);
        final String _tmpSearchTitleText;
        _tmpSearchTitleText = _cursor.getString(_cursorIndexOfSearchTitleText);
        _result.setSearchTitleText(_tmpSearchTitleText);
        final String _tmpSearchSubtitleText;
        _tmpSearchSubtitleText = _cursor.getString(_cursorIndexOfSearchSubtitleText);
        _result.setSearchSubtitleText(_tmpSearchSubtitleText);
      } else {
        // No matching row gives null rather than an empty object, so callers must null check
        // before use.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Like findByCollection but searches the whole project and prefers the given collection. The
   * parameter order is projectId, key, collectionId, which differs from findByCollection, so
   * swapping the two string arguments silently searches with the wrong values.
   */
  @Override
  public TWXContentItem findbyProject(final String projectId, final String key,
      final String collectionId) {
    // collection_id=? yields 1 for rows in the requested collection, 0 for rows in another
    // collection and NULL where either side is NULL. Sorting that DESC puts 1 first, then 0, then
    // NULL. For example a key matching items in collections A and B, with A requested, returns the
    // A item; with no A item the B item is returned.
    final String _sql = "SELECT * FROM content_items WHERE project_id=? AND (id=? OR lower(name)=trim(lower(?)) OR lower(title)=trim(lower(?))) ORDER BY collection_id=? DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    if (projectId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, projectId);
    }
    _argIndex = 2;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    _argIndex = 3;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    _argIndex = 4;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    // The fifth placeholder feeds only the ORDER BY, not the WHERE clause. A null collectionId
    // still finds items across the project, but every sort key is then NULL and the first row is
    // not fixed.
    _argIndex = 5;
    if (collectionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, collectionId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfProjectId = _cursor.getColumnIndexOrThrow("project_id");
      final int _cursorIndexOfCollectionId = _cursor.getColumnIndexOrThrow("collection_id");
      final int _cursorIndexOfCellStyleId = _cursor.getColumnIndexOrThrow("cell_style_id");
      final int _cursorIndexOfTargetContentItemId = _cursor.getColumnIndexOrThrow("target_content_item_id");
      final int _cursorIndexOfTargetCollectionId = _cursor.getColumnIndexOrThrow("target_collection_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfAuthor = _cursor.getColumnIndexOrThrow("author");
      final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
      final int _cursorIndexOfTagline = _cursor.getColumnIndexOrThrow("tagline");
      final int _cursorIndexOfArticleUrl = _cursor.getColumnIndexOrThrow("article_url");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfSharingText = _cursor.getColumnIndexOrThrow("sharing_text");
      final int _cursorIndexOfIsFree = _cursor.getColumnIndexOrThrow("is_free");
      final int _cursorIndexOfIsMostRecent = _cursor.getColumnIndexOrThrow("is_most_recent");
      final int _cursorIndexOfProductIdentifier = _cursor.getColumnIndexOrThrow("product_identifier");
      final int _cursorIndexOfContentSize = _cursor.getColumnIndexOrThrow("content_size");
      final int _cursorIndexOfContentVersion = _cursor.getColumnIndexOrThrow("content_version");
      final int _cursorIndexOfLastVisit = _cursor.getColumnIndexOrThrow("last_visit");
      final int _cursorIndexOfShowInToc = _cursor.getColumnIndexOrThrow("show_in_toc");
      final int _cursorIndexOfShowInBrowse = _cursor.getColumnIndexOrThrow("show_in_browse");
      final int _cursorIndexOfShowInDetail = _cursor.getColumnIndexOrThrow("show_in_detail");
      final int _cursorIndexOfCoverImageUrl = _cursor.getColumnIndexOrThrow("cover_image_url");
      final int _cursorIndexOfTocImageUrl = _cursor.getColumnIndexOrThrow("toc_image_url");
      final int _cursorIndexOfHasContent = _cursor.getColumnIndexOrThrow("has_content");
      final int _cursorIndexOfContentData = _cursor.getColumnIndexOrThrow("content_data");
      final int _cursorIndexOfContentUrlString = _cursor.getColumnIndexOrThrow("content_url_string");
      final int _cursorIndexOfContentType = _cursor.getColumnIndexOrThrow("content_type");
      final int _cursorIndexOfContentTemplate = _cursor.getColumnIndexOrThrow("content_template");
      final int _cursorIndexOfCreatedOn = _cursor.getColumnIndexOrThrow("created_on");
      final int _cursorIndexOfPublishedOn = _cursor.getColumnIndexOrThrow("published_on");
      final int _cursorIndexOfDiskUsage = _cursor.getColumnIndexOrThrow("disk_usage");
      final int _cursorIndexOfSortOrder = _cursor.getColumnIndexOrThrow("sort_order");
      final int _cursorIndexOfTitleText = _cursor.getColumnIndexOrThrow("title_text");
      final int _cursorIndexOfSubtitleText = _cursor.getColumnIndexOrThrow("subtitle_text");
      final int _cursorIndexOfTocTitleText = _cursor.getColumnIndexOrThrow("toc_title_text");
      final int _cursorIndexOfTocSubtitleText = _cursor.getColumnIndexOrThrow("toc_subtitle_text");
      final int _cursorIndexOfPurchaseTitle = _cursor.getColumnIndexOrThrow("purchase_title");
      final int _cursorIndexOfPurchaseInfo = _cursor.getColumnIndexOrThrow("purchase_info");
      final int _cursorIndexOfCoverImageUrlOffline = _cursor.getColumnIndexOrThrow("cover_image_url_offine");
      final int _cursorIndexOfSearchTitleText = _cursor.getColumnIndexOrThrow("search_title_text");
      final int _cursorIndexOfSearchSubtitleText = _cursor.getColumnIndexOrThrow("search_subitle_text");
      final TWXContentItem _result;
      // The result is the first row after the preference ordering; among several rows in the
      // preferred collection that all match the key, which one is first is not fixed.
      if(_cursor.moveToFirst()) {
        _result = new TWXContentItem();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpProjectId;
        _tmpProjectId = _cursor.getString(_cursorIndexOfProjectId);
        _result.setProjectId(_tmpProjectId);
        final String _tmpCollectionId;
        _tmpCollectionId = _cursor.getString(_cursorIndexOfCollectionId);
        _result.setCollectionId(_tmpCollectionId);
        final String _tmpCellStyleId;
        _tmpCellStyleId = _cursor.getString(_cursorIndexOfCellStyleId);
        _result.setCellStyleId(_tmpCellStyleId);
        final String _tmpTargetContentItemId;
        _tmpTargetContentItemId = _cursor.getString(_cursorIndexOfTargetContentItemId);
        _result.setTargetContentItemId(_tmpTargetContentItemId);
        final String _tmpTargetCollectionId;
        _tmpTargetCollectionId = _cursor.getString(_cursorIndexOfTargetCollectionId);
        _result.setTargetCollectionId(_tmpTargetCollectionId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _result.setTitle(_tmpTitle);
        final String _tmpAuthor;
        _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
        _result.setAuthor(_tmpAuthor);
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        _result.setCategory(_tmpCategory);
        final String _tmpTagline;
        _tmpTagline = _cursor.getString(_cursorIndexOfTagline);
        _result.setTagline(_tmpTagline);
        final String _tmpArticleUrl;
        _tmpArticleUrl = _cursor.getString(_cursorIndexOfArticleUrl);
        _result.setArticleUrl(_tmpArticleUrl);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _result.setStatus(_tmpStatus);
        final String _tmpSharingText;
        _tmpSharingText = _cursor.getString(_cursorIndexOfSharingText);
        _result.setSharingText(_tmpSharingText);
        final boolean _tmpIsFree;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFree);
        _tmpIsFree = _tmp != 0;
        _result.setFree(_tmpIsFree);
        final boolean _tmpIsMostRecent;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsMostRecent);
        _tmpIsMostRecent = _tmp_1 != 0;
        _result.setMostRecent(_tmpIsMostRecent);
        final String _tmpProductIdentifier;
        _tmpProductIdentifier = _cursor.getString(_cursorIndexOfProductIdentifier);
        _result.setProductIdentifier(_tmpProductIdentifier);
        final long _tmpContentSize;
        _tmpContentSize = _cursor.getLong(_cursorIndexOfContentSize);
        _result.setContentSize(_tmpContentSize);
        final long _tmpContentVersion;
        _tmpContentVersion = _cursor.getLong(_cursorIndexOfContentVersion);
        _result.setContentVersion(_tmpContentVersion);
        final Date _tmpLastVisit;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfLastVisit)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfLastVisit);
        }
        _tmpLastVisit = DateTypeConverter.toDate(_tmp_2);
        _result.setLastVisit(_tmpLastVisit);
        final boolean _tmpShowInToc;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfShowInToc);
        _tmpShowInToc = _tmp_3 != 0;
        _result.setShowInToc(_tmpShowInToc);
        final boolean _tmpShowInBrowse;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfShowInBrowse);
        _tmpShowInBrowse = _tmp_4 != 0;
        _result.setShowInBrowse(_tmpShowInBrowse);
        final boolean _tmpShowInDetail;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfShowInDetail);
        _tmpShowInDetail = _tmp_5 != 0;
        _result.setShowInDetail(_tmpShowInDetail);
        final String _tmpCoverImageUrl;
        _tmpCoverImageUrl = _cursor.getString(_cursorIndexOfCoverImageUrl);
        _result.setCoverImageUrl(_tmpCoverImageUrl);
        final String _tmpTocImageUrl;
        _tmpTocImageUrl = _cursor.getString(_cursorIndexOfTocImageUrl);
        _result.setTocImageUrl(_tmpTocImageUrl);
        final boolean _tmpHasContent;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfHasContent);
        _tmpHasContent = _tmp_6 != 0;
        _result.setHasContent(_tmpHasContent);
        final String _tmpContentData;
        _tmpContentData = _cursor.getString(_cursorIndexOfContentData);
        _result.setContentData(_tmpContentData);
        final String _tmpContentUrlString;
        _tmpContentUrlString = _cursor.getString(_cursorIndexOfContentUrlString);
        _result.setContentUrlString(_tmpContentUrlString);
        final String _tmpContentType;
        _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
        _result.setContentType(_tmpContentType);
        final String _tmpContentTemplate;
        _tmpContentTemplate = _cursor.getString(_cursorIndexOfContentTemplate);
        _result.setContentTemplate(_tmpContentTemplate);
        final long _tmpCreatedOn;
        _tmpCreatedOn = _cursor.getLong(_cursorIndexOfCreatedOn);
        _result.setCreatedOn(_tmpCreatedOn);
        final long _tmpPublishedOn;
        _tmpPublishedOn = _cursor.getLong(_cursorIndexOfPublishedOn);
        _result.setPublishedOn(_tmpPublishedOn);
        final long _tmpDiskUsage;
        _tmpDiskUsage = _cursor.getLong(_cursorIndexOfDiskUsage);
        _result.setDiskUsage(_tmpDiskUsage);
        final long _tmpSortOrder;
        _tmpSortOrder = _cursor.getLong(_cursorIndexOfSortOrder);
        _result.setSortOrder(_tmpSortOrder);
        final String _tmpTitleText;
        _tmpTitleText = _cursor.getString(_cursorIndexOfTitleText);
        _result.setTitleText(_tmpTitleText);
        final String _tmpSubtitleText;
        _tmpSubtitleText = _cursor.getString(_cursorIndexOfSubtitleText);
        _result.setSubtitleText(_tmpSubtitleText);
        final String _tmpTocTitleText;
        _tmpTocTitleText = _cursor.getString(_cursorIndexOfTocTitleText);
        _result.setTocTitleText(_tmpTocTitleText);
        final String _tmpTocSubtitleText;
        _tmpTocSubtitleText = _cursor.getString(_cursorIndexOfTocSubtitleText);
        _result.setTocSubtitleText(_tmpTocSubtitleText);
        final String _tmpPurchaseTitle;
        _tmpPurchaseTitle = _cursor.getString(_cursorIndexOfPurchaseTitle);
        _result.setPurchaseTitle(_tmpPurchaseTitle);
        final String _tmpPurchaseInfo;
        _tmpPurchaseInfo = _cursor.getString(_cursorIndexOfPurchaseInfo);
        _result.setPurchaseInfo(_tmpPurchaseInfo);
        final String _tmpCoverImageUrlOffline;
        _tmpCoverImageUrlOffline = _cursor.getString(_cursorIndexOfCoverImageUrlOffline);
        _result.setCoverImageUrlOffline(_tmpCoverImageUrlOffline);
        final String _tmpSearchTitleText;
        _tmpSearchTitleText = _cursor.getString(_cursorIndexOfSearchTitleText);
        _result.setSearchTitleText(_tmpSearchTitleText);
        final String _tmpSearchSubtitleText;
        _tmpSearchSubtitleText = _cursor.getString(_cursorIndexOfSearchSubtitleText);
        _result.setSearchSubtitleText(_tmpSearchSubtitleText);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every item of one project across all collections, ordered by cell_style_id in
   * descending order. A null projectId matches no rows and gives an empty list.
   */
  @Override
  public List<TWXContentItem> getAllFromProjectId(final String projectId) {
    // cell_style_id is compared as text, so "b" sorts before "a" and "10" sorts before "9" under
    // DESC. Rows with a NULL cell_style_id sort last because SQLite places NULLs first in
    // ascending order and last in descending order.
    final String _sql = "SELECT * FROM content_items WHERE project_id=? ORDER BY cell_style_id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (projectId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, projectId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfProjectId = _cursor.getColumnIndexOrThrow("project_id");
      final int _cursorIndexOfCollectionId = _cursor.getColumnIndexOrThrow("collection_id");
      final int _cursorIndexOfCellStyleId = _cursor.getColumnIndexOrThrow("cell_style_id");
      final int _cursorIndexOfTargetContentItemId = _cursor.getColumnIndexOrThrow("target_content_item_id");
      final int _cursorIndexOfTargetCollectionId = _cursor.getColumnIndexOrThrow("target_collection_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfAuthor = _cursor.getColumnIndexOrThrow("author");
      final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
      final int _cursorIndexOfTagline = _cursor.getColumnIndexOrThrow("tagline");
      final int _cursorIndexOfArticleUrl = _cursor.getColumnIndexOrThrow("article_url");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfSharingText = _cursor.getColumnIndexOrThrow("sharing_text");
      final int _cursorIndexOfIsFree = _cursor.getColumnIndexOrThrow("is_free");
      final int _cursorIndexOfIsMostRecent = _cursor.getColumnIndexOrThrow("is_most_recent");
      final int _cursorIndexOfProductIdentifier = _cursor.getColumnIndexOrThrow("product_identifier");
      final int _cursorIndexOfContentSize = _cursor.getColumnIndexOrThrow("content_size");
      final int _cursorIndexOfContentVersion = _cursor.getColumnIndexOrThrow("content_version");
      final int _cursorIndexOfLastVisit = _cursor.getColumnIndexOrThrow("last_visit");
      final int _cursorIndexOfShowInToc = _cursor.getColumnIndexOrThrow("show_in_toc");
      final int _cursorIndexOfShowInBrowse = _cursor.getColumnIndexOrThrow("show_in_browse");
      final int _cursorIndexOfShowInDetail = _cursor.getColumnIndexOrThrow("show_in_detail");
      final int _cursorIndexOfCoverImageUrl = _cursor.getColumnIndexOrThrow("cover_image_url");
      final int _cursorIndexOfTocImageUrl = _cursor.getColumnIndexOrThrow("toc_image_url");
      final int _cursorIndexOfHasContent = _cursor.getColumnIndexOrThrow("has_content");
      final int _cursorIndexOfContentData = _cursor.getColumnIndexOrThrow("content_data");
      final int _cursorIndexOfContentUrlString = _cursor.getColumnIndexOrThrow("content_url_string");
      final int _cursorIndexOfContentType = _cursor.getColumnIndexOrThrow("content_type");
      final int _cursorIndexOfContentTemplate = _cursor.getColumnIndexOrThrow("content_template");
      final int _cursorIndexOfCreatedOn = _cursor.getColumnIndexOrThrow("created_on");
      final int _cursorIndexOfPublishedOn = _cursor.getColumnIndexOrThrow("published_on");
      final int _cursorIndexOfDiskUsage = _cursor.getColumnIndexOrThrow("disk_usage");
      final int _cursorIndexOfSortOrder = _cursor.getColumnIndexOrThrow("sort_order");
      final int _cursorIndexOfTitleText = _cursor.getColumnIndexOrThrow("title_text");
      final int _cursorIndexOfSubtitleText = _cursor.getColumnIndexOrThrow("subtitle_text");
      final int _cursorIndexOfTocTitleText = _cursor.getColumnIndexOrThrow("toc_title_text");
      final int _cursorIndexOfTocSubtitleText = _cursor.getColumnIndexOrThrow("toc_subtitle_text");
      final int _cursorIndexOfPurchaseTitle = _cursor.getColumnIndexOrThrow("purchase_title");
      final int _cursorIndexOfPurchaseInfo = _cursor.getColumnIndexOrThrow("purchase_info");
      final int _cursorIndexOfCoverImageUrlOffline = _cursor.getColumnIndexOrThrow("cover_image_url_offine");
      final int _cursorIndexOfSearchTitleText = _cursor.getColumnIndexOrThrow("search_title_text");
      final int _cursorIndexOfSearchSubtitleText = _cursor.getColumnIndexOrThrow("search_subitle_text");
      // An ArrayList is returned even when the project has no items; callers can iterate without a
      // null check.
      final List<TWXContentItem> _result = new ArrayList<TWXContentItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TWXContentItem _item;
        _item = new TWXContentItem();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpProjectId;
        _tmpProjectId = _cursor.getString(_cursorIndexOfProjectId);
        _item.setProjectId(_tmpProjectId);
        final String _tmpCollectionId;
        _tmpCollectionId = _cursor.getString(_cursorIndexOfCollectionId);
        _item.setCollectionId(_tmpCollectionId);
        final String _tmpCellStyleId;
        _tmpCellStyleId = _cursor.getString(_cursorIndexOfCellStyleId);
        _item.setCellStyleId(_tmpCellStyleId);
        final String _tmpTargetContentItemId;
        _tmpTargetContentItemId = _cursor.getString(_cursorIndexOfTargetContentItemId);
        _item.setTargetContentItemId(_tmpTargetContentItemId);
        final String _tmpTargetCollectionId;
        _tmpTargetCollectionId = _cursor.getString(_cursorIndexOfTargetCollectionId);
        _item.setTargetCollectionId(_tmpTargetCollectionId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpAuthor;
        _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
        _item.setAuthor(_tmpAuthor);
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        _item.setCategory(_tmpCategory);
        final String _tmpTagline;
        _tmpTagline = _cursor.getString(_cursorIndexOfTagline);
        _item.setTagline(_tmpTagline);
        final String _tmpArticleUrl;
        _tmpArticleUrl = _cursor.getString(_cursorIndexOfArticleUrl);
        _item.setArticleUrl(_tmpArticleUrl);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final String _tmpSharingText;
        _tmpSharingText = _cursor.getString(_cursorIndexOfSharingText);
        _item.setSharingText(_tmpSharingText);
        final boolean _tmpIsFree;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFree);
        _tmpIsFree = _tmp != 0;
        _item.setFree(_tmpIsFree);
        final boolean _tmpIsMostRecent;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsMostRecent);
        _tmpIsMostRecent = _tmp_1 != 0;
        _item.setMostRecent(_tmpIsMostRecent);
        final String _tmpProductIdentifier;
        _tmpProductIdentifier = _cursor.getString(_cursorIndexOfProductIdentifier);
        _item.setProductIdentifier(_tmpProductIdentifier);
        final long _tmpContentSize;
        _tmpContentSize = _cursor.getLong(_cursorIndexOfContentSize);
        _item.setContentSize(_tmpContentSize);
        final long _tmpContentVersion;
        _tmpContentVersion = _cursor.getLong(_cursorIndexOfContentVersion);
        _item.setContentVersion(_tmpContentVersion);
        final Date _tmpLastVisit;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfLastVisit)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfLastVisit);
        }
        _tmpLastVisit = DateTypeConverter.toDate(_tmp_2);
        _item.setLastVisit(_tmpLastVisit);
        final boolean _tmpShowInToc;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfShowInToc);
        _tmpShowInToc = _tmp_3 != 0;
        _item.setShowInToc(_tmpShowInToc);
        final boolean _tmpShowInBrowse;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfShowInBrowse);
        _tmpShowInBrowse = _tmp_4 != 0;
        _item.setShowInBrowse(_tmpShowInBrowse);
        final boolean _tmpShowInDetail;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfShowInDetail);
        _tmpShowInDetail = _tmp_5 != 0;
        _item.setShowInDetail(_tmpShowInDetail);
        final String _tmpCoverImageUrl;
        _tmpCoverImageUrl = _cursor.getString(_cursorIndexOfCoverImageUrl);
        _item.setCoverImageUrl(_tmpCoverImageUrl);
        final String _tmpTocImageUrl;
        _tmpTocImageUrl = _cursor.getString(_cursorIndexOfTocImageUrl);
        _item.setTocImageUrl(_tmpTocImageUrl);
        final boolean _tmpHasContent;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfHasContent);
        _tmpHasContent = _tmp_6 != 0;
        _item.setHasContent(_tmpHasContent);
        final String _tmpContentData;
        _tmpContentData = _cursor.getString(_cursorIndexOfContentData);
        _item.setContentData(_tmpContentData);
        final String _tmpContentUrlString;
        _tmpContentUrlString = _cursor.getString(_cursorIndexOfContentUrlString);
        _item.setContentUrlString(_tmpContentUrlString);
        final String _tmpContentType;
        _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
        _item.setContentType(_tmpContentType);
        final String _tmpContentTemplate;
        _tmpContentTemplate = _cursor.getString(_cursorIndexOfContentTemplate);
        _item.setContentTemplate(_tmpContentTemplate);
        final long _tmpCreatedOn;
        _tmpCreatedOn = _cursor.getLong(_cursorIndexOfCreatedOn);
        _item.setCreatedOn(_tmpCreatedOn);
        final long _tmpPublishedOn;
        _tmpPublishedOn = _cursor.getLong(_cursorIndexOfPublishedOn);
        _item.setPublishedOn(_tmpPublishedOn);
        final long _tmpDiskUsage;
        _tmpDiskUsage = _cursor.getLong(_cursorIndexOfDiskUsage);
        _item.setDiskUsage(_tmpDiskUsage);
        final long _tmpSortOrder;
        _tmpSortOrder = _cursor.getLong(_cursorIndexOfSortOrder);
        _item.setSortOrder(_tmpSortOrder);
        final String _tmpTitleText;
        _tmpTitleText = _cursor.getString(_cursorIndexOfTitleText);
        _item.setTitleText(_tmpTitleText);
        final String _tmpSubtitleText;
        _tmpSubtitleText = _cursor.getString(_cursorIndexOfSubtitleText);
        _item.setSubtitleText(_tmpSubtitleText);
        final String _tmpTocTitleText;
        _tmpTocTitleText = _cursor.getString(_cursorIndexOfTocTitleText);
        _item.setTocTitleText(_tmpTocTitleText);
        final String _tmpTocSubtitleText;
        _tmpTocSubtitleText = _cursor.getString(_cursorIndexOfTocSubtitleText);
        _item.setTocSubtitleText(_tmpTocSubtitleText);
        final String _tmpPurchaseTitle;
        _tmpPurchaseTitle = _cursor.getString(_cursorIndexOfPurchaseTitle);
        _item.setPurchaseTitle(_tmpPurchaseTitle);
        final String _tmpPurchaseInfo;
        _tmpPurchaseInfo = _cursor.getString(_cursorIndexOfPurchaseInfo);
        _item.setPurchaseInfo(_tmpPurchaseInfo);
        final String _tmpCoverImageUrlOffline;
        _tmpCoverImageUrlOffline = _cursor.getString(_cursorIndexOfCoverImageUrlOffline);
        _item.setCoverImageUrlOffline(_tmpCoverImageUrlOffline);
        final String _tmpSearchTitleText;
        _tmpSearchTitleText = _cursor.getString(_cursorIndexOfSearchTitleText);
        _item.setSearchTitleText(_tmpSearchTitleText);
        final String _tmpSearchSubtitleText;
        _tmpSearchSubtitleText = _cursor.getString(_cursorIndexOfSearchSubtitleText);
        _item.setSearchSubtitleText(_tmpSearchSubtitleText);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Uses the same SQL and argument order as getAll(projectId, collectionId), so both return the
   * same rows in the same unspecified order; a null in either argument gives an empty list.
   */
  @Override
  public List<TWXContentItem> getAllFromCollectionId(final String projectId,
      final String collectionId) {
    final String _sql = "SELECT * FROM content_items WHERE project_id=? AND collection_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (projectId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, projectId);
    }
    _argIndex = 2;
    if (collectionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, collectionId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfProjectId = _cursor.getColumnIndexOrThrow("project_id");
      final int _cursorIndexOfCollectionId = _cursor.getColumnIndexOrThrow("collection_id");
      final int _cursorIndexOfCellStyleId = _cursor.getColumnIndexOrThrow("cell_style_id");
      final int _cursorIndexOfTargetContentItemId = _cursor.getColumnIndexOrThrow("target_content_item_id");
      final int _cursorIndexOfTargetCollectionId = _cursor.getColumnIndexOrThrow("target_collection_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfAuthor = _cursor.getColumnIndexOrThrow("author");
      final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
      final int _cursorIndexOfTagline = _cursor.getColumnIndexOrThrow("tagline");
      final int _cursorIndexOfArticleUrl = _cursor.getColumnIndexOrThrow("article_url");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfSharingText = _cursor.getColumnIndexOrThrow("sharing_text");
      final int _cursorIndexOfIsFree = _cursor.getColumnIndexOrThrow("is_free");
      final int _cursorIndexOfIsMostRecent = _cursor.getColumnIndexOrThrow("is_most_recent");
      final int _cursorIndexOfProductIdentifier = _cursor.getColumnIndexOrThrow("product_identifier");
      final int _cursorIndexOfContentSize = _cursor.getColumnIndexOrThrow("content_size");
      final int _cursorIndexOfContentVersion = _cursor.getColumnIndexOrThrow("content_version");
      final int _cursorIndexOfLastVisit = _cursor.getColumnIndexOrThrow("last_visit");
      final int _cursorIndexOfShowInToc = _cursor.getColumnIndexOrThrow("show_in_toc");
      final int _cursorIndexOfShowInBrowse = _cursor.getColumnIndexOrThrow("show_in_browse");
      final int _cursorIndexOfShowInDetail = _cursor.getColumnIndexOrThrow("show_in_detail");
      final int _cursorIndexOfCoverImageUrl = _cursor.getColumnIndexOrThrow("cover_image_url");
      final int _cursorIndexOfTocImageUrl = _cursor.getColumnIndexOrThrow("toc_image_url");
      final int _cursorIndexOfHasContent = _cursor.getColumnIndexOrThrow("has_content");
      final int _cursorIndexOfContentData = _cursor.getColumnIndexOrThrow("content_data");
      final int _cursorIndexOfContentUrlString = _cursor.getColumnIndexOrThrow("content_url_string");
      final int _cursorIndexOfContentType = _cursor.getColumnIndexOrThrow("content_type");
      final int _cursorIndexOfContentTemplate = _cursor.getColumnIndexOrThrow("content_template");
      final int _cursorIndexOfCreatedOn = _cursor.getColumnIndexOrThrow("created_on");
      final int _cursorIndexOfPublishedOn = _cursor.getColumnIndexOrThrow("published_on");
      final int _cursorIndexOfDiskUsage = _cursor.getColumnIndexOrThrow("disk_usage");
      final int _cursorIndexOfSortOrder = _cursor.getColumnIndexOrThrow("sort_order");
      final int _cursorIndexOfTitleText = _cursor.getColumnIndexOrThrow("title_text");
      final int _cursorIndexOfSubtitleText = _cursor.getColumnIndexOrThrow("subtitle_text");
      final int _cursorIndexOfTocTitleText = _cursor.getColumnIndexOrThrow("toc_title_text");
      final int _cursorIndexOfTocSubtitleText = _cursor.getColumnIndexOrThrow("toc_subtitle_text");
      final int _cursorIndexOfPurchaseTitle = _cursor.getColumnIndexOrThrow("purchase_title");
      final int _cursorIndexOfPurchaseInfo = _cursor.getColumnIndexOrThrow("purchase_info");
      final int _cursorIndexOfCoverImageUrlOffline = _cursor.getColumnIndexOrThrow("cover_image_url_offine");
      final int _cursorIndexOfSearchTitleText = _cursor.getColumnIndexOrThrow("search_title_text");
      final int _cursorIndexOfSearchSubtitleText = _cursor.getColumnIndexOrThrow("search_subitle_text");
      // The list capacity is the matched row count; the loop below adds one TWXContentItem per
      // row, so the list size ends equal to that count.
      final List<TWXContentItem> _result = new ArrayList<TWXContentItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TWXContentItem _item;
        _item = new TWXContentItem();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpProjectId;
        _tmpProjectId = _cursor.getString(_cursorIndexOfProjectId);
        _item.setProjectId(_tmpProjectId);
        final String _tmpCollectionId;
        _tmpCollectionId = _cursor.getString(_cursorIndexOfCollectionId);
        _item.setCollectionId(_tmpCollectionId);
        final String _tmpCellStyleId;
        _tmpCellStyleId = _cursor.getString(_cursorIndexOfCellStyleId);
        _item.setCellStyleId(_tmpCellStyleId);
        final String _tmpTargetContentItemId;
        _tmpTargetContentItemId = _cursor.getString(_cursorIndexOfTargetContentItemId);
        _item.setTargetContentItemId(_tmpTargetContentItemId);
        final String _tmpTargetCollectionId;
        _tmpTargetCollectionId = _cursor.getString(_cursorIndexOfTargetCollectionId);
        _item.setTargetCollectionId(_tmpTargetCollectionId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpAuthor;
        _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
        _item.setAuthor(_tmpAuthor);
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        _item.setCategory(_tmpCategory);
        final String _tmpTagline;
        _tmpTagline = _cursor.getString(_cursorIndexOfTagline);
        _item.setTagline(_tmpTagline);
        final String _tmpArticleUrl;
        _tmpArticleUrl = _cursor.getString(_cursorIndexOfArticleUrl);
        _item.setArticleUrl(_tmpArticleUrl);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final String _tmpSharingText;
        _tmpSharingText = _cursor.getString(_cursorIndexOfSharingText);
        _item.setSharingText(_tmpSharingText);
        final boolean _tmpIsFree;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFree);
        _tmpIsFree = _tmp != 0;
        _item.setFree(_tmpIsFree);
        final boolean _tmpIsMostRecent;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsMostRecent);
        _tmpIsMostRecent = _tmp_1 != 0;
        _item.setMostRecent(_tmpIsMostRecent);
        final String _tmpProductIdentifier;
        _tmpProductIdentifier = _cursor.getString(_cursorIndexOfProductIdentifier);
        _item.setProductIdentifier(_tmpProductIdentifier);
        final long _tmpContentSize;
        _tmpContentSize = _cursor.getLong(_cursorIndexOfContentSize);
        _item.setContentSize(_tmpContentSize);
        final long _tmpContentVersion;
        _tmpContentVersion = _cursor.getLong(_cursorIndexOfContentVersion);
        _item.setContentVersion(_tmpContentVersion);
        final Date _tmpLastVisit;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfLastVisit)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfLastVisit);
        }
        _tmpLastVisit = DateTypeConverter.toDate(_tmp_2);
        _item.setLastVisit(_tmpLastVisit);
        final boolean _tmpShowInToc;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfShowInToc);
        _tmpShowInToc = _tmp_3 != 0;
        _item.setShowInToc(_tmpShowInToc);
        final boolean _tmpShowInBrowse;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfShowInBrowse);
        _tmpShowInBrowse = _tmp_4 != 0;
        _item.setShowInBrowse(_tmpShowInBrowse);
        final boolean _tmpShowInDetail;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfShowInDetail);
        _tmpShowInDetail = _tmp_5 != 0;
        _item.setShowInDetail(_tmpShowInDetail);
        final String _tmpCoverImageUrl;
        _tmpCoverImageUrl = _cursor.getString(_cursorIndexOfCoverImageUrl);
        _item.setCoverImageUrl(_tmpCoverImageUrl);
        final String _tmpTocImageUrl;
        _tmpTocImageUrl = _cursor.getString(_cursorIndexOfTocImageUrl);
        _item.setTocImageUrl(_tmpTocImageUrl);
        final boolean _tmpHasContent;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfHasContent);
        _tmpHasContent = _tmp_6 != 0;
        _item.setHasContent(_tmpHasContent);
        final String _tmpContentData;
        _tmpContentData = _cursor.getString(_cursorIndexOfContentData);
        _item.setContentData(_tmpContentData);
        final String _tmpContentUrlString;
        _tmpContentUrlString = _cursor.getString(_cursorIndexOfContentUrlString);
        _item.setContentUrlString(_tmpContentUrlString);
        final String _tmpContentType;
        _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
        _item.setContentType(_tmpContentType);
        final String _tmpContentTemplate;
        _tmpContentTemplate = _cursor.getString(_cursorIndexOfContentTemplate);
        _item.setContentTemplate(_tmpContentTemplate);
        final long _tmpCreatedOn;
        _tmpCreatedOn = _cursor.getLong(_cursorIndexOfCreatedOn);
        _item.setCreatedOn(_tmpCreatedOn);
        final long _tmpPublishedOn;
        _tmpPublishedOn = _cursor.getLong(_cursorIndexOfPublishedOn);
        _item.setPublishedOn(_tmpPublishedOn);
        final long _tmpDiskUsage;
        _tmpDiskUsage = _cursor.getLong(_cursorIndexOfDiskUsage);
        _item.setDiskUsage(_tmpDiskUsage);
        final long _tmpSortOrder;
        _tmpSortOrder = _cursor.getLong(_cursorIndexOfSortOrder);
        _item.setSortOrder(_tmpSortOrder);
        final String _tmpTitleText;
        _tmpTitleText = _cursor.getString(_cursorIndexOfTitleText);
        _item.setTitleText(_tmpTitleText);
        final String _tmpSubtitleText;
        _tmpSubtitleText = _cursor.getString(_cursorIndexOfSubtitleText);
        _item.setSubtitleText(_tmpSubtitleText);
        final String _tmpTocTitleText;
        _tmpTocTitleText = _cursor.getString(_cursorIndexOfTocTitleText);
        _item.setTocTitleText(_tmpTocTitleText);
        final String _tmpTocSubtitleText;
        _tmpTocSubtitleText = _cursor.getString(_cursorIndexOfTocSubtitleText);
        _item.setTocSubtitleText(_tmpTocSubtitleText);
        final String _tmpPurchaseTitle;
        _tmpPurchaseTitle = _cursor.getString(_cursorIndexOfPurchaseTitle);
        _item.setPurchaseTitle(_tmpPurchaseTitle);
        final String _tmpPurchaseInfo;
        _tmpPurchaseInfo = _cursor.getString(_cursorIndexOfPurchaseInfo);
        _item.setPurchaseInfo(_tmpPurchaseInfo);
        final String _tmpCoverImageUrlOffline;
        _tmpCoverImageUrlOffline = _cursor.getString(_cursorIndexOfCoverImageUrlOffline);
        _item.setCoverImageUrlOffline(_tmpCoverImageUrlOffline);
        final String _tmpSearchTitleText;
        _tmpSearchTitleText = _cursor.getString(_cursorIndexOfSearchTitleText);
        _item.setSearchTitleText(_tmpSearchTitleText);
        final String _tmpSearchSubtitleText;
        _tmpSearchSubtitleText = _cursor.getString(_cursorIndexOfSearchSubtitleText);
        _item.setSearchSubtitleText(_tmpSearchSubtitleText);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts items that point at the given target item and sit in a collection marked offline. The
   * join drops items whose collection_id has no row in collections, so those are not counted.
   */
  @Override
  public Integer getByCountOfTarget(final String targetContentItemId) {
    // The join condition carries c.is_offline=1, so only collections stored with that flag equal
    // to 1 take part. target_content_item_id is written without a table prefix and is matched
    // against the bound value; a null argument compares as NULL and the count is 0.
    final String _sql = "SELECT count(ci.id) FROM content_items ci JOIN collections c ON ci.collection_id=c.id AND c.is_offline=1 WHERE target_content_item_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (targetContentItemId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, targetContentItemId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final Integer _result;
      // count returns a single row even when nothing matches, so moveToFirst succeeds and the
      // value is 0. The boxed Integer lets the method return null only when the cursor has no row
      // or the value is NULL, which callers should still check.
      if(_cursor.moveToFirst()) {
        final Integer _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(0);
        }
        _result = _tmp;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Loads the full item with the given id, or null when no row has that id. A null id binds NULL,
   * matches nothing and also yields null.
   */
  @Override
  public TWXContentItem getById(final String id) {
    final String _sql = "SELECT * FROM content_items WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfProjectId = _cursor.getColumnIndexOrThrow("project_id");
      final int _cursorIndexOfCollectionId = _cursor.getColumnIndexOrThrow("collection_id");
      final int _cursorIndexOfCellStyleId = _cursor.getColumnIndexOrThrow("cell_style_id");
      final int _cursorIndexOfTargetContentItemId = _cursor.getColumnIndexOrThrow("target_content_item_id");
      final int _cursorIndexOfTargetCollectionId = _cursor.getColumnIndexOrThrow("target_collection_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfAuthor = _cursor.getColumnIndexOrThrow("author");
      final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
      final int _cursorIndexOfTagline = _cursor.getColumnIndexOrThrow("tagline");
      final int _cursorIndexOfArticleUrl = _cursor.getColumnIndexOrThrow("article_url");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfSharingText = _cursor.getColumnIndexOrThrow("sharing_text");
      final int _cursorIndexOfIsFree = _cursor.getColumnIndexOrThrow("is_free");
      final int _cursorIndexOfIsMostRecent = _cursor.getColumnIndexOrThrow("is_most_recent");
      final int _cursorIndexOfProductIdentifier = _cursor.getColumnIndexOrThrow("product_identifier");
      final int _cursorIndexOfContentSize = _cursor.getColumnIndexOrThrow("content_size");
      final int _cursorIndexOfContentVersion = _cursor.getColumnIndexOrThrow("content_version");
      final int _cursorIndexOfLastVisit = _cursor.getColumnIndexOrThrow("last_visit");
      final int _cursorIndexOfShowInToc = _cursor.getColumnIndexOrThrow("show_in_toc");
      final int _cursorIndexOfShowInBrowse = _cursor.getColumnIndexOrThrow("show_in_browse");
      final int _cursorIndexOfShowInDetail = _cursor.getColumnIndexOrThrow("show_in_detail");
      final int _cursorIndexOfCoverImageUrl = _cursor.getColumnIndexOrThrow("cover_image_url");
      final int _cursorIndexOfTocImageUrl = _cursor.getColumnIndexOrThrow("toc_image_url");
      final int _cursorIndexOfHasContent = _cursor.getColumnIndexOrThrow("has_content");
      final int _cursorIndexOfContentData = _cursor.getColumnIndexOrThrow("content_data");
      final int _cursorIndexOfContentUrlString = _cursor.getColumnIndexOrThrow("content_url_string");
      final int _cursorIndexOfContentType = _cursor.getColumnIndexOrThrow("content_type");
      final int _cursorIndexOfContentTemplate = _cursor.getColumnIndexOrThrow("content_template");
      final int _cursorIndexOfCreatedOn = _cursor.getColumnIndexOrThrow("created_on");
      final int _cursorIndexOfPublishedOn = _cursor.getColumnIndexOrThrow("published_on");
      final int _cursorIndexOfDiskUsage = _cursor.getColumnIndexOrThrow("disk_usage");
      final int _cursorIndexOfSortOrder = _cursor.getColumnIndexOrThrow("sort_order");
      final int _cursorIndexOfTitleText = _cursor.getColumnIndexOrThrow("title_text");
      final int _cursorIndexOfSubtitleText = _cursor.getColumnIndexOrThrow("subtitle_text");
      final int _cursorIndexOfTocTitleText = _cursor.getColumnIndexOrThrow("toc_title_text");
      final int _cursorIndexOfTocSubtitleText = _cursor.getColumnIndexOrThrow("toc_subtitle_text");
      final int _cursorIndexOfPurchaseTitle = _cursor.getColumnIndexOrThrow("purchase_title");
      final int _cursorIndexOfPurchaseInfo = _cursor.getColumnIndexOrThrow("purchase_info");
      final int _cursorIndexOfCoverImageUrlOffline = _cursor.getColumnIndexOrThrow("cover_image_url_offine");
      final int _cursorIndexOfSearchTitleText = _cursor.getColumnIndexOrThrow("search_title_text");
      final int _cursorIndexOfSearchSubtitleText = _cursor.getColumnIndexOrThrow("search_subitle_text");
      final TWXContentItem _result;
      // moveToFirst positions on the only row expected for an id lookup; if it returns false the
      // else branch below returns null without reading any column.
      if(_cursor.moveToFirst()) {
        _result = new TWXContentItem();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpProjectId;
        _tmpProjectId = _cursor.getString(_cursorIndexOfProjectId);
        _result.setProjectId(_tmpProjectId);
        final String _tmpCollectionId;
        _tmpCollectionId = _cursor.getString(_cursorIndexOfCollectionId);
        _result.setCollectionId(_tmpCollectionId);
        final String _tmpCellStyleId;
        _tmpCellStyleId = _cursor.getString(_cursorIndexOfCellStyleId);
        _result.setCellStyleId(_tmpCellStyleId);
        final String _tmpTargetContentItemId;
        _tmpTargetContentItemId = _cursor.getString(_cursorIndexOfTargetContentItemId);
        _result.setTargetContentItemId(_tmpTargetContentItemId);
        final String _tmpTargetCollectionId;
        _tmpTargetCollectionId = _cursor.getString(_cursorIndexOfTargetCollectionId);
        _result.setTargetCollectionId(_tmpTargetCollectionId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _result.setTitle(_tmpTitle);
        final String _tmpAuthor;
        _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
        _result.setAuthor(_tmpAuthor);
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        _result.setCategory(_tmpCategory);
        final String _tmpTagline;
        _tmpTagline = _cursor.getString(_cursorIndexOfTagline);
        _result.setTagline(_tmpTagline);
        final String _tmpArticleUrl;
        _tmpArticleUrl = _cursor.getString(_cursorIndexOfArticleUrl);
        _result.setArticleUrl(_tmpArticleUrl);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _result.setStatus(_tmpStatus);
        final String _tmpSharingText;
        _tmpSharingText = _cursor.getString(_cursorIndexOfSharingText);
        _result.setSharingText(_tmpSharingText);
        final boolean _tmpIsFree;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFree);
        _tmpIsFree = _tmp != 0;
        _result.setFree(_tmpIsFree);
        final boolean _tmpIsMostRecent;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsMostRecent);
        _tmpIsMostRecent = _tmp_1 != 0;
        _result.setMostRecent(_tmpIsMostRecent);
        final String _tmpProductIdentifier;
        _tmpProductIdentifier = _cursor.getString(_cursorIndexOfProductIdentifier);
        _result.setProductIdentifier(_tmpProductIdentifier);
        final long _tmpContentSize;
        _tmpContentSize = _cursor.getLong(_cursorIndexOfContentSize);
        _result.setContentSize(_tmpContentSize);
        final long _tmpContentVersion;
        _tmpContentVersion = _cursor.getLong(_cursorIndexOfContentVersion);
        _result.setContentVersion(_tmpContentVersion);
        final Date _tmpLastVisit;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfLastVisit)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfLastVisit);
        }
        _tmpLastVisit = DateTypeConverter.toDate(_tmp_2);
        _result.setLastVisit(_tmpLastVisit);
        final boolean _tmpShowInToc;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfShowInToc);
        _tmpShowInToc = _tmp_3 != 0;
        _result.setShowInToc(_tmpShowInToc);
        final boolean _tmpShowInBrowse;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfShowInBrowse);
        _tmpShowInBrowse = _tmp_4 != 0;
        _result.setShowInBrowse(_tmpShowInBrowse);
        final boolean _tmpShowInDetail;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfShowInDetail);
        _tmpShowInDetail = _tmp_5 != 0;
        _result.setShowInDetail(_tmpShowInDetail);
        final String _tmpCoverImageUrl;
        _tmpCoverImageUrl = _cursor.getString(_cursorIndexOfCoverImageUrl);
        _result.setCoverImageUrl(_tmpCoverImageUrl);
        final String _tmpTocImageUrl;
        _tmpTocImageUrl = _cursor.getString(_cursorIndexOfTocImageUrl);
        _result.setTocImageUrl(_tmpTocImageUrl);
        final boolean _tmpHasContent;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfHasContent);
        _tmpHasContent = _tmp_6 != 0;
        _result.setHasContent(_tmpHasContent);
        final String _tmpContentData;
        _tmpContentData = _cursor.getString(_cursorIndexOfContentData);
        _result.setContentData(_tmpContentData);
        final String _tmpContentUrlString;
        _tmpContentUrlString = _cursor.getString(_cursorIndexOfContentUrlString);
        _result.setContentUrlString(_tmpContentUrlString);
        final String _tmpContentType;
        _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
        _result.setContentType(_tmpContentType);
        final String _tmpContentTemplate;
        _tmpContentTemplate = _cursor.getString(_cursorIndexOfContentTemplate);
        _result.setContentTemplate(_tmpContentTemplate);
        final long _tmpCreatedOn;
        _tmpCreatedOn = _cursor.getLong(_cursorIndexOfCreatedOn);
        _result.setCreatedOn(_tmpCreatedOn);
        final long _tmpPublishedOn;
        _tmpPublishedOn = _cursor.getLong(_cursorIndexOfPublishedOn);
        _result.setPublishedOn(_tmpPublishedOn);
        final long _tmpDiskUsage;
        _tmpDiskUsage = _cursor.getLong(_cursorIndexOfDiskUsage);
        _result.setDiskUsage(_tmpDiskUsage);
        final long _tmpSortOrder;
        _tmpSortOrder = _cursor.getLong(_cursorIndexOfSortOrder);
        _result.setSortOrder(_tmpSortOrder);
        final String _tmpTitleText;
        _tmpTitleText = _cursor.getString(_cursorIndexOfTitleText);
        _result.setTitleText(_tmpTitleText);
        final String _tmpSubtitleText;
        _tmpSubtitleText = _cursor.getString(_cursorIndexOfSubtitleText);
        _result.setSubtitleText(_tmpSubtitleText);
        final String _tmpTocTitleText;
        _tmpTocTitleText = _cursor.getString(_cursorIndexOfTocTitleText);
        _result.setTocTitleText(_tmpTocTitleText);
        final String _tmpTocSubtitleText;
        _tmpTocSubtitleText = _cursor.getString(_cursorIndexOfTocSubtitleText);
        _result.setTocSubtitleText(_tmpTocSubtitleText);
        final String _tmpPurchaseTitle;
        _tmpPurchaseTitle = _cursor.getString(_cursorIndexOfPurchaseTitle);
        _result.setPurchaseTitle(_tmpPurchaseTitle);
        final String _tmpPurchaseInfo;
        _tmpPurchaseInfo = _cursor.getString(_cursorIndexOfPurchaseInfo);
        _result.setPurchaseInfo(_tmpPurchaseInfo);
        final String _tmpCoverImageUrlOffline;
        _tmpCoverImageUrlOffline = _cursor.getString(_cursorIndexOfCoverImageUrlOffline);
        _result.setCoverImageUrlOffline(_tmpCoverImageUrlOffline);
        final String _tmpSearchTitleText;
        _tmpSearchTitleText = _cursor.getString(_cursorIndexOfSearchTitleText);
        _result.setSearchTitleText(_tmpSearchTitleText);
        final String _tmpSearchSubtitleText;
        _tmpSearchSubtitleText = _cursor.getString(_cursorIndexOfSearchSubtitleText);
        _result.setSearchSubtitleText(_tmpSearchSubtitleText);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the rows with content for the project and collection pair. A null in either argument
   * gives an empty list.
   */
  @Override
  public List<TWXContentItem> getListOfHaveContent(final String projectId,
      final String collectionId) {
    // has_content=1 selects items saved with isHasContent() true, since bind stores that flag as
    // exactly 1. A row holding some other non-zero value would read back as true elsewhere but is
    // not selected here.
    final String _sql = "SELECT * FROM content_items WHERE project_id=? AND collection_id=? AND has_content=1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (projectId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, projectId);
    }
    _argIndex = 2;
    if (collectionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, collectionId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfProjectId = _cursor.getColumnIndexOrThrow("project_id");
      final int _cursorIndexOfCollectionId = _cursor.getColumnIndexOrThrow("collection_id");
      final int _cursorIndexOfCellStyleId = _cursor.getColumnIndexOrThrow("cell_style_id");
      final int _cursorIndexOfTargetContentItemId = _cursor.getColumnIndexOrThrow("target_content_item_id");
      final int _cursorIndexOfTargetCollectionId = _cursor.getColumnIndexOrThrow("target_collection_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfAuthor = _cursor.getColumnIndexOrThrow("author");
      final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
      final int _cursorIndexOfTagline = _cursor.getColumnIndexOrThrow("tagline");
      final int _cursorIndexOfArticleUrl = _cursor.getColumnIndexOrThrow("article_url");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfSharingText = _cursor.getColumnIndexOrThrow("sharing_text");
      final int _cursorIndexOfIsFree = _cursor.getColumnIndexOrThrow("is_free");
      final int _cursorIndexOfIsMostRecent = _cursor.getColumnIndexOrThrow("is_most_recent");
      final int _cursorIndexOfProductIdentifier = _cursor.getColumnIndexOrThrow("product_identifier");
      final int _cursorIndexOfContentSize = _cursor.getColumnIndexOrThrow("content_size");
      final int _cursorIndexOfContentVersion = _cursor.getColumnIndexOrThrow("content_version");
      final int _cursorIndexOfLastVisit = _cursor.getColumnIndexOrThrow("last_visit");
      final int _cursorIndexOfShowInToc = _cursor.getColumnIndexOrThrow("show_in_toc");
      final int _cursorIndexOfShowInBrowse = _cursor.getColumnIndexOrThrow("show_in_browse");
      final int _cursorIndexOfShowInDetail = _cursor.getColumnIndexOrThrow("show_in_detail");
      final int _cursorIndexOfCoverImageUrl = _cursor.getColumnIndexOrThrow("cover_image_url");
      final int _cursorIndexOfTocImageUrl = _cursor.getColumnIndexOrThrow("toc_image_url");
      final int _cursorIndexOfHasContent = _cursor.getColumnIndexOrThrow("has_content");
      final int _cursorIndexOfContentData = _cursor.getColumnIndexOrThrow("content_data");
      final int _cursorIndexOfContentUrlString = _cursor.getColumnIndexOrThrow("content_url_string");
      final int _cursorIndexOfContentType = _cursor.getColumnIndexOrThrow("content_type");
      final int _cursorIndexOfContentTemplate = _cursor.getColumnIndexOrThrow("content_template");
      final int _cursorIndexOfCreatedOn = _cursor.getColumnIndexOrThrow("created_on");
      final int _cursorIndexOfPublishedOn = _cursor.getColumnIndexOrThrow("published_on");
      final int _cursorIndexOfDiskUsage = _cursor.getColumnIndexOrThrow("disk_usage");
      final int _cursorIndexOfSortOrder = _cursor.getColumnIndexOrThrow("sort_order");
      final int _cursorIndexOfTitleText = _cursor.getColumnIndexOrThrow("title_text");
      final int _cursorIndexOfSubtitleText = _cursor.getColumnIndexOrThrow("subtitle_text");
      final int _cursorIndexOfTocTitleText = _cursor.getColumnIndexOrThrow("toc_title_text");
      final int _cursorIndexOfTocSubtitleText = _cursor.getColumnIndexOrThrow("toc_subtitle_text");
      final int _cursorIndexOfPurchaseTitle = _cursor.getColumnIndexOrThrow("purchase_title");
      final int _cursorIndexOfPurchaseInfo = _cursor.getColumnIndexOrThrow("purchase_info");
      final int _cursorIndexOfCoverImageUrlOffline = _cursor.getColumnIndexOrThrow("cover_image_url_offine");
      final int _cursorIndexOfSearchTitleText = _cursor.getColumnIndexOrThrow("search_title_text");
      final int _cursorIndexOfSearchSubtitleText = _cursor.getColumnIndexOrThrow("search_subitle_text");
      // The collection is read in full into memory; unlike the paging method below, no LIMIT
      // applies, so a large collection yields a large list in one call.
      final List<TWXContentItem> _result = new ArrayList<TWXContentItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TWXContentItem _item;
        _item = new TWXContentItem();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpProjectId;
        _tmpProjectId = _cursor.getString(_cursorIndexOfProjectId);
        _item.setProjectId(_tmpProjectId);
        final String _tmpCollectionId;
        _tmpCollectionId = _cursor.getString(_cursorIndexOfCollectionId);
        _item.setCollectionId(_tmpCollectionId);
        final String _tmpCellStyleId;
        _tmpCellStyleId = _cursor.getString(_cursorIndexOfCellStyleId);
        _item.setCellStyleId(_tmpCellStyleId);
        final String _tmpTargetContentItemId;
        _tmpTargetContentItemId = _cursor.getString(_cursorIndexOfTargetContentItemId);
        _item.setTargetContentItemId(_tmpTargetContentItemId);
        final String _tmpTargetCollectionId;
        _tmpTargetCollectionId = _cursor.getString(_cursorIndexOfTargetCollectionId);
        _item.setTargetCollectionId(_tmpTargetCollectionId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpAuthor;
        _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
        _item.setAuthor(_tmpAuthor);
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        _item.setCategory(_tmpCategory);
        final String _tmpTagline;
        _tmpTagline = _cursor.getString(_cursorIndexOfTagline);
        _item.setTagline(_tmpTagline);
        final String _tmpArticleUrl;
        _tmpArticleUrl = _cursor.getString(_cursorIndexOfArticleUrl);
        _item.setArticleUrl(_tmpArticleUrl);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final String _tmpSharingText;
        _tmpSharingText = _cursor.getString(_cursorIndexOfSharingText);
        _item.setSharingText(_tmpSharingText);
        final boolean _tmpIsFree;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFree);
        _tmpIsFree = _tmp != 0;
        _item.setFree(_tmpIsFree);
        final boolean _tmpIsMostRecent;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsMostRecent);
        _tmpIsMostRecent = _tmp_1 != 0;
        _item.setMostRecent(_tmpIsMostRecent);
        final String _tmpProductIdentifier;
        _tmpProductIdentifier = _cursor.getString(_cursorIndexOfProductIdentifier);
        _item.setProductIdentifier(_tmpProductIdentifier);
        final long _tmpContentSize;
        _tmpContentSize = _cursor.getLong(_cursorIndexOfContentSize);
        _item.setContentSize(_tmpContentSize);
        final long _tmpContentVersion;
        _tmpContentVersion = _cursor.getLong(_cursorIndexOfContentVersion);
        _item.setContentVersion(_tmpContentVersion);
        final Date _tmpLastVisit;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfLastVisit)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfLastVisit);
        }
        _tmpLastVisit = DateTypeConverter.toDate(_tmp_2);
        _item.setLastVisit(_tmpLastVisit);
        final boolean _tmpShowInToc;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfShowInToc);
        _tmpShowInToc = _tmp_3 != 0;
        _item.setShowInToc(_tmpShowInToc);
        final boolean _tmpShowInBrowse;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfShowInBrowse);
        _tmpShowInBrowse = _tmp_4 != 0;
        _item.setShowInBrowse(_tmpShowInBrowse);
        final boolean _tmpShowInDetail;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfShowInDetail);
        _tmpShowInDetail = _tmp_5 != 0;
        _item.setShowInDetail(_tmpShowInDetail);
        final String _tmpCoverImageUrl;
        _tmpCoverImageUrl = _cursor.getString(_cursorIndexOfCoverImageUrl);
        _item.setCoverImageUrl(_tmpCoverImageUrl);
        final String _tmpTocImageUrl;
        _tmpTocImageUrl = _cursor.getString(_cursorIndexOfTocImageUrl);
        _item.setTocImageUrl(_tmpTocImageUrl);
        final boolean _tmpHasContent;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfHasContent);
        _tmpHasContent = _tmp_6 != 0;
        _item.setHasContent(_tmpHasContent);
        final String _tmpContentData;
        _tmpContentData = _cursor.getString(_cursorIndexOfContentData);
        _item.setContentData(_tmpContentData);
        final String _tmpContentUrlString;
        _tmpContentUrlString = _cursor.getString(_cursorIndexOfContentUrlString);
        _item.setContentUrlString(_tmpContentUrlString);
        final String _tmpContentType;
        _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
        _item.setContentType(_tmpContentType);
        final String _tmpContentTemplate;
        _tmpContentTemplate = _cursor.getString(_cursorIndexOfContentTemplate);
        _item.setContentTemplate(_tmpContentTemplate);
        final long _tmpCreatedOn;
        _tmpCreatedOn = _cursor.getLong(_cursorIndexOfCreatedOn);
        _item.setCreatedOn(_tmpCreatedOn);
        final long _tmpPublishedOn;
        _tmpPublishedOn = _cursor.getLong(_cursorIndexOfPublishedOn);
        _item.setPublishedOn(_tmpPublishedOn);
        final long _tmpDiskUsage;
        _tmpDiskUsage = _cursor.getLong(_cursorIndexOfDiskUsage);
        _item.setDiskUsage(_tmpDiskUsage);
        final long _tmpSortOrder;
        _tmpSortOrder = _cursor.getLong(_cursorIndexOfSortOrder);
        _item.setSortOrder(_tmpSortOrder);
        final String _tmpTitleText;
        _tmpTitleText = _cursor.getString(_cursorIndexOfTitleText);
        _item.setTitleText(_tmpTitleText);
        final String _tmpSubtitleText;
        _tmpSubtitleText = _cursor.getString(_cursorIndexOfSubtitleText);
        _item.setSubtitleText(_tmpSubtitleText);
        final String _tmpTocTitleText;
        _tmpTocTitleText = _cursor.getString(_cursorIndexOfTocTitleText);
        _item.setTocTitleText(_tmpTocTitleText);
        final String _tmpTocSubtitleText;
        _tmpTocSubtitleText = _cursor.getString(_cursorIndexOfTocSubtitleText);
        _item.setTocSubtitleText(_tmpTocSubtitleText);
        final String _tmpPurchaseTitle;
        _tmpPurchaseTitle = _cursor.getString(_cursorIndexOfPurchaseTitle);
        _item.setPurchaseTitle(_tmpPurchaseTitle);
        final String _tmpPurchaseInfo;
        _tmpPurchaseInfo = _cursor.getString(_cursorIndexOfPurchaseInfo);
        _item.setPurchaseInfo(_tmpPurchaseInfo);
        final String _tmpCoverImageUrlOffline;
        _tmpCoverImageUrlOffline = _cursor.getString(_cursorIndexOfCoverImageUrlOffline);
        _item.setCoverImageUrlOffline(_tmpCoverImageUrlOffline);
        final String _tmpSearchTitleText;
        _tmpSearchTitleText = _cursor.getString(_cursorIndexOfSearchTitleText);
        _item.setSearchTitleText(_tmpSearchTitleText);
        final String _tmpSearchSubtitleText;
        _tmpSearchSubtitleText = _cursor.getString(_cursorIndexOfSearchSubtitleText);
        _item.setSearchSubtitleText(_tmpSearchSubtitleText);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts the rows that the table-of-contents pager shows: same project, same collection and
   * show_in_toc=1. Keeping this WHERE clause identical to the one in
   * getTocItemsDatasourceFromCollection keeps the count equal to the number of items paged.
   */
  @Override
  public int getCountToc(final String projectId, final String collectionId) {
    // A single aggregate row comes back whatever the filter, so moveToFirst below finds a row and
    // a pair with no visible items gives 0.
    final String _sql = "SELECT count(id) FROM content_items WHERE project_id=? AND collection_id=? AND show_in_toc=1 ORDER BY sort_order ASC, created_on ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (projectId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, projectId);
    }
    _argIndex = 2;
    if (collectionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, collectionId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns a factory of paged data sources over the visible table-of-contents items of one
   * collection, in sort_order then created_on order. No query runs here; rows are read later, page
   * by page, when a data source made by the factory loads.
   */
  @Override
  public DataSource.Factory<Integer, TWXContentItem> getTocItemsDatasourceFromCollection(final String projectId,
      final String collectionId) {
    // Ties in sort_order are broken by created_on, so two items with sort_order 3 appear in
    // creation order. A stable order matters because pages are cut by LIMIT and OFFSET, and a
    // shifting order could repeat or skip items between pages.
    final String _sql = "SELECT * FROM content_items WHERE project_id=? AND collection_id=? AND show_in_toc=1 ORDER BY sort_order ASC, created_on ASC";
    // This one statement is bound once and shared by every data source the factory creates, so all
    // of them page through the same project and collection values.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (projectId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, projectId);
    }
    _argIndex = 2;
    if (collectionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, collectionId);
    }
    // Each create call makes a new LimitOffsetDataSource; the paging library asks the factory for
    // a new one after the previous source is invalidated, for example after rows in content_items
    // change.
    return new DataSource.Factory<Integer, TWXContentItem>() {
      @Override
      public LimitOffsetDataSource<TWXContentItem> create() {
        // The false argument means loads are not wrapped in a transaction. Naming content_items
        // makes the data source watch that table, so an insert or delete through this DAO
        // invalidates it and a fresh page list is built.
        return new LimitOffsetDataSource<TWXContentItem>(__db, _statement, false, "content_items") {
          // convertRows is handed the cursor for one page, already limited to that page's rows. It
          // maps the rows in cursor order and leaves closing the cursor to the data source that
          // opened it.
          @Override
          protected List<TWXContentItem> convertRows(Cursor cursor) {
            // The column indexes are looked up again for every page, since each page arrives in a
            // new cursor; a missing column throws here before any row of the page is mapped.
            final int _cursorIndexOfId = cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfProjectId = cursor.getColumnIndexOrThrow("project_id");
            final int _cursorIndexOfCollectionId = cursor.getColumnIndexOrThrow("collection_id");
            final int _cursorIndexOfCellStyleId = cursor.getColumnIndexOrThrow("cell_style_id");
            final int _cursorIndexOfTargetContentItemId = cursor.getColumnIndexOrThrow("target_content_item_id");
            final int _cursorIndexOfTargetCollectionId = cursor.getColumnIndexOrThrow("target_collection_id");
            final int _cursorIndexOfName = cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfTitle = cursor.getColumnIndexOrThrow("title");
            final int _cursorIndexOfAuthor = cursor.getColumnIndexOrThrow("author");
            final int _cursorIndexOfCategory = cursor.getColumnIndexOrThrow("category");
            final int _cursorIndexOfTagline = cursor.getColumnIndexOrThrow("tagline");
            final int _cursorIndexOfArticleUrl = cursor.getColumnIndexOrThrow("article_url");
            final int _cursorIndexOfStatus = cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfSharingText = cursor.getColumnIndexOrThrow("sharing_text");
            final int _cursorIndexOfIsFree = cursor.getColumnIndexOrThrow("is_free");
            final int _cursorIndexOfIsMostRecent = cursor.getColumnIndexOrThrow("is_most_recent");
            final int _cursorIndexOfProductIdentifier = cursor.getColumnIndexOrThrow("product_identifier");
            final int _cursorIndexOfContentSize = cursor.getColumnIndexOrThrow("content_size");
            final int _cursorIndexOfContentVersion = cursor.getColumnIndexOrThrow("content_version");
            final int _cursorIndexOfLastVisit = cursor.getColumnIndexOrThrow("last_visit");
            final int _cursorIndexOfShowInToc = cursor.getColumnIndexOrThrow("show_in_toc");
            final int _cursorIndexOfShowInBrowse = cursor.getColumnIndexOrThrow("show_in_browse");
            final int _cursorIndexOfShowInDetail = cursor.getColumnIndexOrThrow("show_in_detail");
            final int _cursorIndexOfCoverImageUrl = cursor.getColumnIndexOrThrow("cover_image_url");
            final int _cursorIndexOfTocImageUrl = cursor.getColumnIndexOrThrow("toc_image_url");
            final int _cursorIndexOfHasContent = cursor.getColumnIndexOrThrow("has_content");
            final int _cursorIndexOfContentData = cursor.getColumnIndexOrThrow("content_data");
            final int _cursorIndexOfContentUrlString = cursor.getColumnIndexOrThrow("content_url_string");
            final int _cursorIndexOfContentType = cursor.getColumnIndexOrThrow("content_type");
            final int _cursorIndexOfContentTemplate = cursor.getColumnIndexOrThrow("content_template");
            final int _cursorIndexOfCreatedOn = cursor.getColumnIndexOrThrow("created_on");
            final int _cursorIndexOfPublishedOn = cursor.getColumnIndexOrThrow("published_on");
            final int _cursorIndexOfDiskUsage = cursor.getColumnIndexOrThrow("disk_usage");
            final int _cursorIndexOfSortOrder = cursor.getColumnIndexOrThrow("sort_order");
            final int _cursorIndexOfTitleText = cursor.getColumnIndexOrThrow("title_text");
            final int _cursorIndexOfSubtitleText = cursor.getColumnIndexOrThrow("subtitle_text");
            final int _cursorIndexOfTocTitleText = cursor.getColumnIndexOrThrow("toc_title_text");
            final int _cursorIndexOfTocSubtitleText = cursor.getColumnIndexOrThrow("toc_subtitle_text");
            final int _cursorIndexOfPurchaseTitle = cursor.getColumnIndexOrThrow("purchase_title");
            final int _cursorIndexOfPurchaseInfo = cursor.getColumnIndexOrThrow("purchase_info");
            final int _cursorIndexOfCoverImageUrlOffline = cursor.getColumnIndexOrThrow("cover_image_url_offine");
            final int _cursorIndexOfSearchTitleText = cursor.getColumnIndexOrThrow("search_title_text");
            final int _cursorIndexOfSearchSubtitleText = cursor.getColumnIndexOrThrow("search_subitle_text");
            // Capacity comes from the page cursor, so it is at most the page size requested by the
            // pager rather than the size of the whole collection.
            final List<TWXContentItem> _result = new ArrayList<TWXContentItem>(cursor.getCount());
            while(cursor.moveToNext()) {
              final TWXContentItem _item;
              _item = new TWXContentItem();
              final String _tmpId;
              _tmpId = cursor.getString(_cursorIndexOfId);
              _item.setId(_tmpId);
              final String _tmpProjectId;
              _tmpProjectId = cursor.getString(_cursorIndexOfProjectId);
              _item.setProjectId(_tmpProjectId);
              final String _tmpCollectionId;
              _tmpCollectionId = cursor.getString(_cursorIndexOfCollectionId);
              _item.setCollectionId(_tmpCollectionId);
              final String _tmpCellStyleId;
              _tmpCellStyleId = cursor.getString(_cursorIndexOfCellStyleId);
              _item.setCellStyleId(_tmpCellStyleId);
              final String _tmpTargetContentItemId;
              _tmpTargetContentItemId = cursor.getString(_cursorIndexOfTargetContentItemId);
              _item.setTargetContentItemId(_tmpTargetContentItemId);
              final String _tmpTargetCollectionId;
              _tmpTargetCollectionId = cursor.getString(_cursorIndexOfTargetCollectionId);
              _item.setTargetCollectionId(_tmpTargetCollectionId);
              final String _tmpName;
              _tmpName = cursor.getString(_cursorIndexOfName);
              _item.setName(_tmpName);
              final String _tmpTitle;
              _tmpTitle = cursor.getString(_cursorIndexOfTitle);
              _item.setTitle(_tmpTitle);
              final String _tmpAuthor;
              _tmpAuthor = cursor.getString(_cursorIndexOfAuthor);
              _item.setAuthor(_tmpAuthor);
              final String _tmpCategory;
              _tmpCategory = cursor.getString(_cursorIndexOfCategory);
              _item.setCategory(_tmpCategory);
              final String _tmpTagline;
              _tmpTagline = cursor.getString(_cursorIndexOfTagline);
              _item.setTagline(_tmpTagline);
              final String _tmpArticleUrl;
              _tmpArticleUrl = cursor.getString(_cursorIndexOfArticleUrl);
              _item.setArticleUrl(_tmpArticleUrl);
              final String _tmpStatus;
              _tmpStatus = cursor.getString(_cursorIndexOfStatus);
              _item.setStatus(_tmpStatus);
              final String _tmpSharingText;
              _tmpSharingText = cursor.getString(_cursorIndexOfSharingText);
              _item.setSharingText(_tmpSharingText);
              final boolean _tmpIsFree;
              final int _tmp;
              _tmp = cursor.getInt(_cursorIndexOfIsFree);
              _tmpIsFree = _tmp != 0;
              _item.setFree(_tmpIsFree);
              final boolean _tmpIsMostRecent;
              final int _tmp_1;
              _tmp_1 = cursor.getInt(_cursorIndexOfIsMostRecent);
              _tmpIsMostRecent = _tmp_1 != 0;
              _item.setMostRecent(_tmpIsMostRecent);
              final String _tmpProductIdentifier;
              _tmpProductIdentifier = cursor.getString(_cursorIndexOfProductIdentifier);
              _item.setProductIdentifier(_tmpProductIdentifier);
              final long _tmpContentSize;
              _tmpContentSize = cursor.getLong(_cursorIndexOfContentSize);
              _item.setContentSize(_tmpContentSize);
              final long _tmpContentVersion;
              _tmpContentVersion = cursor.getLong(_cursorIndexOfContentVersion);
              _item.setContentVersion(_tmpContentVersion);
              final Date _tmpLastVisit;
              final Long _tmp_2;
              if (cursor.isNull(_cursorIndexOfLastVisit)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = cursor.getLong(_cursorIndexOfLastVisit);
              }
              _tmpLastVisit = DateTypeConverter.toDate(_tmp_2);
              _item.setLastVisit(_tmpLastVisit);
              final boolean _tmpShowInToc;
              final int _tmp_3;
              _tmp_3 = cursor.getInt(_cursorIndexOfShowInToc);
              _tmpShowInToc = _tmp_3 != 0;
              _item.setShowInToc(_tmpShowInToc);
              final boolean _tmpShowInBrowse;
              final int _tmp_4;
              _tmp_4 = cursor.getInt(_cursorIndexOfShowInBrowse);
              _tmpShowInBrowse = _tmp_4 != 0;
              _item.setShowInBrowse(_tmpShowInBrowse);
              final boolean _tmpShowInDetail;
              final int _tmp_5;
              _tmp_5 = cursor.getInt(_cursorIndexOfShowInDetail);
              _tmpShowInDetail = _tmp_5 != 0;
              _item.setShowInDetail(_tmpShowInDetail);
              final String _tmpCoverImageUrl;
              _tmpCoverImageUrl = cursor.getString(_cursorIndexOfCoverImageUrl);
              _item.setCoverImageUrl(_tmpCoverImageUrl);
              final String _tmpTocImageUrl;
              _tmpTocImageUrl = cursor.getString(_cursorIndexOfTocImageUrl);
              _item.setTocImageUrl(_tmpTocImageUrl);
              final boolean _tmpHasContent;
              final int _tmp_6;
              _tmp_6 = cursor.getInt(_cursorIndexOfHasContent);
              _tmpHasContent = _tmp_6 != 0;
              _item.setHasContent(_tmpHasContent);
              final String _tmpContentData;
              _tmpContentData = cursor.getString(_cursorIndexOfContentData);
              _item.setContentData(_tmpContentData);
              final String _tmpContentUrlString;
              _tmpContentUrlString = cursor.getString(_cursorIndexOfContentUrlString);
              _item.setContentUrlString(_tmpContentUrlString);
              final String _tmpContentType;
              _tmpContentType = cursor.getString(_cursorIndexOfContentType);
              _item.setContentType(_tmpContentType);
              final String _tmpContentTemplate;
              _tmpContentTemplate = cursor.getString(_cursorIndexOfContentTemplate);
              _item.setContentTemplate(_tmpContentTemplate);
              final long _tmpCreatedOn;
              _tmpCreatedOn = cursor.getLong(_cursorIndexOfCreatedOn);
              _item.setCreatedOn(_tmpCreatedOn);
              final long _tmpPublishedOn;
              _tmpPublishedOn = cursor.getLong(_cursorIndexOfPublishedOn);
              _item.setPublishedOn(_tmpPublishedOn);
              final long _tmpDiskUsage;
              _tmpDiskUsage = cursor.getLong(_cursorIndexOfDiskUsage);
              _item.setDiskUsage(_tmpDiskUsage);
              final long _tmpSortOrder;
              _tmpSortOrder = cursor.getLong(_cursorIndexOfSortOrder);
              _item.setSortOrder(_tmpSortOrder);
              final String _tmpTitleText;
              _tmpTitleText = cursor.getString(_cursorIndexOfTitleText);
              _item.setTitleText(_tmpTitleText);
              final String _tmpSubtitleText;
              _tmpSubtitleText = cursor.getString(_cursorIndexOfSubtitleText);
              _item.setSubtitleText(_tmpSubtitleText);
              final String _tmpTocTitleText;
              _tmpTocTitleText = cursor.getString(_cursorIndexOfTocTitleText);
              _item.setTocTitleText(_tmpTocTitleText);
              final String _tmpTocSubtitleText;
              _tmpTocSubtitleText = cursor.getString(_cursorIndexOfTocSubtitleText);
              _item.setTocSubtitleText(_tmpTocSubtitleText);
              final String _tmpPurchaseTitle;
              _tmpPurchaseTitle = cursor.getString(_cursorIndexOfPurchaseTitle);
              _item.setPurchaseTitle(_tmpPurchaseTitle);
              final String _tmpPurchaseInfo;
              _tmpPurchaseInfo = cursor.getString(_cursorIndexOfPurchaseInfo);
              _item.setPurchaseInfo(_tmpPurchaseInfo);
              final String _tmpCoverImageUrlOffline;
              _tmpCoverImageUrlOffline = cursor.getString(_cursorIndexOfCoverImageUrlOffline);
              _item.setCoverImageUrlOffline(_tmpCoverImageUrlOffline);
              final String _tmpSearchTitleText;
              _tmpSearchTitleText = cursor.getString(_cursorIndexOfSearchTitleText);
              _item.setSearchTitleText(_tmpSearchTitleText);
              final String _tmpSearchSubtitleText;
              _tmpSearchSubtitleText = cursor.getString(_cursorIndexOfSearchSubtitleText);
              _item.setSearchSubtitleText(_tmpSearchSubtitleText);
              _result.add(_item);
            }
            // The returned list becomes one page; its order matches the ORDER BY of the query
            // because rows are appended in the order the cursor yields them.
            return _result;
          }
        };
      }
    };
  }

  /**
   * Returns the stored content_size for one id. A missing row gives 0, so a caller cannot tell an
   * unknown id from an item whose size is 0.
   */
  @Override
  public long getContentSize(final String id) {
    final String _sql = "SELECT content_size FROM content_items WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final long _result;
      // Only the first row is read from column 0, the single selected column; the value is read as
      // a long to match the primitive long stored by bind.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an open cursor over visited items with their collection and project offline flags,
   * oldest visit first. The cursor is not closed here, so the caller owns it and must close it
   * after reading.
   */
  @Override
  public Cursor getItemsByLastVisited() {
    // Inner joins drop items whose collection or project row is missing. is_project_offline is the
    // SQL OR of keep_all_data_offline and offline_mode, so it is 1 if either flag is set; for
    // example flags 0 and 1 give 1. Items with a NULL last_visit are excluded, and ascending order
    // puts the least recently visited item first.
    final String _sql = "SELECT ci.id,ci.last_visit,ci.title,ci.disk_usage,c.is_offline as is_collection_offline,(p.keep_all_data_offline OR p.offline_mode) as is_project_offline FROM content_items ci INNER JOIN collections c ON ci.collection_id=c.id INNER JOIN projects p ON ci.project_id=p.id WHERE ci.last_visit NOT NULL ORDER BY ci.last_visit ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The query takes no arguments; the result columns are id, last_visit, title, disk_usage,
    // is_collection_offline and is_project_offline, and callers must read them by these names or
    // aliases.
    final Cursor _cursor = __db.query(_statement);
    return _cursor;
  }
}
