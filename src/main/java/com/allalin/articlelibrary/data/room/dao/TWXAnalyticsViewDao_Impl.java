/*
 * Implements TWXAnalyticsViewDao against a RoomDatabase by mapping TWXAnalyticsView objects to
 * rows of analytics_views and back. The constructor builds an insertion adapter that binds all
 * fourteen columns in a fixed order and a deletion adapter that binds only id, both reused by
 * every call. insert and delete run their adapter inside a transaction, so a batch commits or
 * rolls back as a whole. getAll and getBySessionId take a pooled query, resolve each column index
 * by name, copy every cursor row into a new TWXAnalyticsView, and close the cursor and release the
 * query in a finally block.
 */
package com.allalin.articlelibrary.data.room.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.allalin.articlelibrary.data.room.converter.DateTypeConverter;
import com.allalin.articlelibrary.data.room.models.TWXAnalyticsView;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class TWXAnalyticsViewDao_Impl implements TWXAnalyticsViewDao {
  /**
   * Owns the statements and transactions used by both adapters and all four methods.
   */
  private final RoomDatabase __db;

  /**
   * Built once and reused by insert; its column list and the placeholder numbers in bind must
   * match.
   */
  private final EntityInsertionAdapter __insertionAdapterOfTWXAnalyticsView;

  /**
   * Targets rows by id only; every other field of the passed views is ignored when deleting.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfTWXAnalyticsView;

  public TWXAnalyticsViewDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTWXAnalyticsView = new EntityInsertionAdapter<TWXAnalyticsView>(__db) {
      @Override
      public String createQuery() {
        // Placeholders follow this column list: id 1, session_id 2, view_type 3, view_mode 4,
        // created_on 5, project_id 6, entitlement_token 7, collection_id 8, content_item_id 9,
        // analytics_name 10, orientation 11, provider 12, status 13, page 14. OR REPLACE drops an
        // existing row that conflicts with the new one before writing it.
        return "INSERT OR REPLACE INTO `analytics_views`(`id`,`session_id`,`view_type`,`view_mode`,`created_on`,`project_id`,`entitlement_token`,`collection_id`,`content_item_id`,`analytics_name`,`orientation`,`provider`,`status`,`page`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TWXAnalyticsView value) {
        // Every nullable String in bind follows this shape: null goes to bindNull so the column
        // stores SQL NULL, otherwise bindString stores the text.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getSessionId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSessionId());
        }
        if (value.getViewType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getViewType());
        }
        if (value.getViewMode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getViewMode());
        }
        // created_on is stored as epoch milliseconds through DateTypeConverter: a view created at
        // new Date(86400000) binds 86400000 to placeholder 5, and a null date binds NULL.
        final Long _tmp = DateTypeConverter.toLong(value.getCreatedOn());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        if (value.getProjectId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getProjectId());
        }
        if (value.getEntitlementToken() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getEntitlementToken());
        }
        if (value.getCollectionId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCollectionId());
        }
        if (value.getContentItemId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getContentItemId());
        }
        if (value.getAnalyticsName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getAnalyticsName());
        }
        if (value.getOrientation() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getOrientation());
        }
        if (value.getProvider() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getProvider());
        }
        // status and page are ints with no null case, so they are bound directly; a view with
        // status 1 on page 3 binds 1 to placeholder 13 and 3 to placeholder 14.
        stmt.bindLong(13, value.getStatus());
        stmt.bindLong(14, value.getPage());
      }
    };
    this.__deletionAdapterOfTWXAnalyticsView = new EntityDeletionOrUpdateAdapter<TWXAnalyticsView>(__db) {
      @Override
      public String createQuery() {
        // A view with a null id binds NULL here, and since id = NULL is never true in SQL, no row
        // is removed for it.
        return "DELETE FROM `analytics_views` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TWXAnalyticsView value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
  }

  @Override
  public void insert(TWXAnalyticsView... analyticsViews) {
    // All views in the call share one transaction; an exception from any insert skips
    // setTransactionSuccessful, so endTransaction rolls back rows already written in this batch.
    __db.beginTransaction();
    try {
      // The adapter executes its statement once per element in order, so a later view that
      // conflicts with an earlier one in the same call replaces it; an empty array writes nothing.
      __insertionAdapterOfTWXAnalyticsView.insert(analyticsViews);
      // Marks the batch for commit; it has to run after the inserts and before endTransaction.
      __db.setTransactionSuccessful();
    } finally {
      // Ends the transaction on every path, committing only if it was marked successful above.
      __db.endTransaction();
    }
  }

  @Override
  public void delete(TWXAnalyticsView... analyticsViews) {
    __db.beginTransaction();
    try {
      // Runs the DELETE once per view, matching by id; views with no stored row are passed over
      // without error.
      __deletionAdapterOfTWXAnalyticsView.handleMultiple(analyticsViews);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<TWXAnalyticsView> getAll() {
    final String _sql = "SELECT * FROM analytics_views";
    // Borrowed from a shared pool with no bind arguments and handed back by release in the finally
    // block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Indexes are looked up once by name, so the loop does not depend on the table's column
      // order; a missing column makes getColumnIndexOrThrow throw IllegalArgumentException before
      // any row is read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfSessionId = _cursor.getColumnIndexOrThrow("session_id");
      final int _cursorIndexOfViewType = _cursor.getColumnIndexOrThrow("view_type");
      final int _cursorIndexOfViewMode = _cursor.getColumnIndexOrThrow("view_mode");
      final int _cursorIndexOfCreatedOn = _cursor.getColumnIndexOrThrow("created_on");
      final int _cursorIndexOfProjectId = _cursor.getColumnIndexOrThrow("project_id");
      final int _cursorIndexOfEntitlementToken = _cursor.getColumnIndexOrThrow("entitlement_token");
      final int _cursorIndexOfCollectionId = _cursor.getColumnIndexOrThrow("collection_id");
      final int _cursorIndexOfContentItemId = _cursor.getColumnIndexOrThrow("content_item_id");
      final int _cursorIndexOfAnalyticsName = _cursor.getColumnIndexOrThrow("analytics_name");
      final int _cursorIndexOfOrientation = _cursor.getColumnIndexOrThrow("orientation");
      final int _cursorIndexOfProvider = _cursor.getColumnIndexOrThrow("provider");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfPage = _cursor.getColumnIndexOrThrow("page");
      // Presized to the row count; a table with no rows yields an empty list, never null.
      final List<TWXAnalyticsView> _result = new ArrayList<TWXAnalyticsView>(_cursor.getCount());
      // moveToNext begins before the first row and returns false past the last, so each row
      // becomes exactly one TWXAnalyticsView.
      while(_cursor.moveToNext()) {
        final TWXAnalyticsView _item;
        _item = new TWXAnalyticsView();
        final String _tmpId;
        // getString gives null for a NULL column, so a null String stored by insert comes back as
        // null.
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpSessionId;
        _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        _item.setSessionId(_tmpSessionId);
        final String _tmpViewType;
        _tmpViewType = _cursor.getString(_cursorIndexOfViewType);
        _item.setViewType(_tmpViewType);
        final String _tmpViewMode;
        _tmpViewMode = _cursor.getString(_cursorIndexOfViewMode);
        _item.setViewMode(_tmpViewMode);
        final Long _tmp;
        // isNull is checked first so a NULL created_on maps to a null Date instead of a number; a
        // stored 86400000 becomes new Date(86400000).
        if (_cursor.isNull(_cursorIndexOfCreatedOn)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreatedOn);
        }
        _item.setCreatedOn(DateTypeConverter.toDate(_tmp));
        final String _tmpProjectId;
        _tmpProjectId = _cursor.getString(_cursorIndexOfProjectId);
        _item.setProjectId(_tmpProjectId);
        final String _tmpEntitlementToken;
        _tmpEntitlementToken = _cursor.getString(_cursorIndexOfEntitlementToken);
        _item.setEntitlementToken(_tmpEntitlementToken);
        final String _tmpCollectionId;
        _tmpCollectionId = _cursor.getString(_cursorIndexOfCollectionId);
        _item.setCollectionId(_tmpCollectionId);
        final String _tmpContentItemId;
        _tmpContentItemId = _cursor.getString(_cursorIndexOfContentItemId);
        _item.setContentItemId(_tmpContentItemId);
        final String _tmpAnalyticsName;
        _tmpAnalyticsName = _cursor.getString(_cursorIndexOfAnalyticsName);
        _item.setAnalyticsName(_tmpAnalyticsName);
        final String _tmpOrientation;
        _tmpOrientation = _cursor.getString(_cursorIndexOfOrientation);
        _item.setOrientation(_tmpOrientation);
        final String _tmpProvider;
        _tmpProvider = _cursor.getString(_cursorIndexOfProvider);
        _item.setProvider(_tmpProvider);
        final int _tmpStatus;
        // status and page are read with getInt to match their int setters, mirroring how bind
        // writes them with bindLong.
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final int _tmpPage;
        _tmpPage = _cursor.getInt(_cursorIndexOfPage);
        _item.setPage(_tmpPage);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even if mapping throws, so the cursor is closed and the query returns to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TWXAnalyticsView> getBySessionId(String sessionId) {
    final String _sql = "SELECT * FROM analytics_views WHERE session_id=?";
    // One bind argument, for the session_id placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null sessionId binds NULL; because session_id = NULL is never true, the result is then an
    // empty list, not the views whose session_id is NULL.
    if (sessionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sessionId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // The rest of the method maps rows exactly as getAll does, reading the same columns, so a
      // change to one mapping must be made in the other too.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfSessionId = _cursor.getColumnIndexOrThrow("session_id");
      final int _cursorIndexOfViewType = _cursor.getColumnIndexOrThrow("view_type");
      final int _cursorIndexOfViewMode = _cursor.getColumnIndexOrThrow("view_mode");
      final int _cursorIndexOfCreatedOn = _cursor.getColumnIndexOrThrow("created_on");
      final int _cursorIndexOfProjectId = _cursor.getColumnIndexOrThrow("project_id");
      final int _cursorIndexOfEntitlementToken = _cursor.getColumnIndexOrThrow("entitlement_token");
      final int _cursorIndexOfCollectionId = _cursor.getColumnIndexOrThrow("collection_id");
      final int _cursorIndexOfContentItemId = _cursor.getColumnIndexOrThrow("content_item_id");
      final int _cursorIndexOfAnalyticsName = _cursor.getColumnIndexOrThrow("analytics_name");
      final int _cursorIndexOfOrientation = _cursor.getColumnIndexOrThrow("orientation");
      final int _cursorIndexOfProvider = _cursor.getColumnIndexOrThrow("provider");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfPage = _cursor.getColumnIndexOrThrow("page");
      // An empty list comes back when no view has this session_id.
      final List<TWXAnalyticsView> _result = new ArrayList<TWXAnalyticsView>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TWXAnalyticsView _item;
        _item = new TWXAnalyticsView();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpSessionId;
        _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        _item.setSessionId(_tmpSessionId);
        final String _tmpViewType;
        _tmpViewType = _cursor.getString(_cursorIndexOfViewType);
        _item.setViewType(_tmpViewType);
        final String _tmpViewMode;
        _tmpViewMode = _cursor.getString(_cursorIndexOfViewMode);
        _item.setViewMode(_tmpViewMode);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfCreatedOn)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreatedOn);
        }
        _item.setCreatedOn(DateTypeConverter.toDate(_tmp));
        final String _tmpProjectId;
        _tmpProjectId = _cursor.getString(_cursorIndexOfProjectId);
        _item.setProjectId(_tmpProjectId);
        final String _tmpEntitlementToken;
        _tmpEntitlementToken = _cursor.getString(_cursorIndexOfEntitlementToken);
        _item.setEntitlementToken(_tmpEntitlementToken);
        final String _tmpCollectionId;
        _tmpCollectionId = _cursor.getString(_cursorIndexOfCollectionId);
        _item.setCollectionId(_tmpCollectionId);
        final String _tmpContentItemId;
        _tmpContentItemId = _cursor.getString(_cursorIndexOfContentItemId);
        _item.setContentItemId(_tmpContentItemId);
        final String _tmpAnalyticsName;
        _tmpAnalyticsName = _cursor.getString(_cursorIndexOfAnalyticsName);
        _item.setAnalyticsName(_tmpAnalyticsName);
        final String _tmpOrientation;
        _tmpOrientation = _cursor.getString(_cursorIndexOfOrientation);
        _item.setOrientation(_tmpOrientation);
        final String _tmpProvider;
        _tmpProvider = _cursor.getString(_cursorIndexOfProvider);
        _item.setProvider(_tmpProvider);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final int _tmpPage;
        _tmpPage = _cursor.getInt(_cursorIndexOfPage);
        _item.setPage(_tmpPage);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closed and released on every path, including a failed mapping.
      _cursor.close();
      _statement.release();
    }
  }
}
