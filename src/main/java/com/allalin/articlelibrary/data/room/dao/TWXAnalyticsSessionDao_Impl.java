/*
 * Implements TWXAnalyticsSessionDao against a RoomDatabase by mapping TWXAnalyticsSession objects
 * to rows of analytics_sessions and back. The constructor builds two adapters once: one binds all
 * eight columns in a fixed order for insertion, the other binds only id for deletion. insert and
 * delete run their adapter inside a transaction, so a batch commits or rolls back together. getAll
 * and getBySessionId take a pooled query, resolve each column index by name, copy every cursor row
 * into a new TWXAnalyticsSession, and close the cursor and release the query in a finally block.
 */
package com.allalin.articlelibrary.data.room.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.allalin.articlelibrary.data.room.converter.DateTypeConverter;
import com.allalin.articlelibrary.data.room.models.TWXAnalyticsSession;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class TWXAnalyticsSessionDao_Impl implements TWXAnalyticsSessionDao {
  /**
   * Owns the statements and transactions used by both adapters and all four methods.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by every insert call; its column list and the
   * placeholder numbers in bind must stay in step.
   */
  private final EntityInsertionAdapter __insertionAdapterOfTWXAnalyticsSession;

  /**
   * Deletes rows by id alone; other fields of the passed sessions are ignored.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfTWXAnalyticsSession;

  public TWXAnalyticsSessionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTWXAnalyticsSession = new EntityInsertionAdapter<TWXAnalyticsSession>(__db) {
      @Override
      public String createQuery() {
        // Placeholders follow this column list: id 1, session_id 2, project_id 3,
        // entitlement_token 4, start_time 5, end_time 6, provider 7, status 8. OR REPLACE drops an
        // existing row that conflicts with the new one before writing it.
        return "INSERT OR REPLACE INTO `analytics_sessions`(`id`,`session_id`,`project_id`,`entitlement_token`,`start_time`,`end_time`,`provider`,`status`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TWXAnalyticsSession value) {
        // Each nullable String goes to bindNull when null so the column stores SQL NULL, otherwise
        // to bindString; columns 2, 3, 4 and 7 repeat this shape.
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
        if (value.getProjectId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getProjectId());
        }
        if (value.getEntitlementToken() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getEntitlementToken());
        }
        // Dates are stored as epoch milliseconds: a start time of new Date(1500) binds 1500 to
        // placeholder 5, while a null start time binds NULL.
        final Long _tmp = DateTypeConverter.toLong(value.getStartTime());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        final Long _tmp_1 = DateTypeConverter.toLong(value.getEndTime());
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_1);
        }
        if (value.getProvider() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getProvider());
        }
        // status is an int, so it is bound directly with no null branch; a status of 2 binds 2 to
        // placeholder 8.
        stmt.bindLong(8, value.getStatus());
      }
    };
    this.__deletionAdapterOfTWXAnalyticsSession = new EntityDeletionOrUpdateAdapter<TWXAnalyticsSession>(__db) {
      @Override
      public String createQuery() {
        // A session with a null id binds NULL here, and since id = NULL is never true in SQL, no
        // row is removed for it.
        return "DELETE FROM `analytics_sessions` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TWXAnalyticsSession value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
  }

  @Override
  public void insert(TWXAnalyticsSession... analyticsSessions) {
    // The whole batch shares one transaction: an exception from any row skips
    // setTransactionSuccessful, so endTransaction rolls back rows already written.
    __db.beginTransaction();
    try {
      // The adapter executes its statement once per element in order; an empty array writes
      // nothing.
      __insertionAdapterOfTWXAnalyticsSession.insert(analyticsSessions);
      // Has to run after the inserts and before endTransaction, or the batch is discarded.
      __db.setTransactionSuccessful();
    } finally {
      // Ends the transaction on every path so it is never left open.
      __db.endTransaction();
    }
  }

  @Override
  public void delete(TWXAnalyticsSession... analyticsSessions) {
    __db.beginTransaction();
    try {
      // Runs the DELETE once per session, matching by id; sessions with no stored row are passed
      // over without error.
      __deletionAdapterOfTWXAnalyticsSession.handleMultiple(analyticsSessions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<TWXAnalyticsSession> getAll() {
    final String _sql = "SELECT * FROM analytics_sessions";
    // Borrowed from a shared pool with no bind arguments and handed back through release in the
    // finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Indexes are resolved by name once before the loop, so mapping does not depend on table
      // column order; a missing column makes getColumnIndexOrThrow throw IllegalArgumentException.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfSessionId = _cursor.getColumnIndexOrThrow("session_id");
      final int _cursorIndexOfProjectId = _cursor.getColumnIndexOrThrow("project_id");
      final int _cursorIndexOfEntitlementToken = _cursor.getColumnIndexOrThrow("entitlement_token");
      final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("start_time");
      final int _cursorIndexOfEndTime = _cursor.getColumnIndexOrThrow("end_time");
      final int _cursorIndexOfProvider = _cursor.getColumnIndexOrThrow("provider");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      // Presized to the row count; an empty table yields an empty list, never null.
      final List<TWXAnalyticsSession> _result = new ArrayList<TWXAnalyticsSession>(_cursor.getCount());
      // moveToNext starts before the first row and returns false past the last, so each row
      // becomes one object.
      while(_cursor.moveToNext()) {
        final TWXAnalyticsSession _item;
        _item = new TWXAnalyticsSession();
        final String _tmpId;
        // getString gives null for a NULL column, so a null String stored by insert comes back as
        // null.
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpSessionId;
        _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        _item.setSessionId(_tmpSessionId);
        final String _tmpProjectId;
        _tmpProjectId = _cursor.getString(_cursorIndexOfProjectId);
        _item.setProjectId(_tmpProjectId);
        final String _tmpEntitlementToken;
        _tmpEntitlementToken = _cursor.getString(_cursorIndexOfEntitlementToken);
        _item.setEntitlementToken(_tmpEntitlementToken);
        final Long _tmp;
        // isNull is checked before getLong so a NULL start time becomes a null Date instead of a
        // number; a stored 1500 becomes new Date(1500).
        if (_cursor.isNull(_cursorIndexOfStartTime)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfStartTime);
        }
        _item.setStartTime(DateTypeConverter.toDate(_tmp));
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfEndTime)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfEndTime);
        }
        _item.setEndTime(DateTypeConverter.toDate(_tmp_1));
        final String _tmpProvider;
        _tmpProvider = _cursor.getString(_cursorIndexOfProvider);
        _item.setProvider(_tmpProvider);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even if mapping throws, closing the cursor and returning the query to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TWXAnalyticsSession> getBySessionId(String sessionId) {
    final String _sql = "SELECT * FROM analytics_sessions WHERE session_id=?";
    // One bind argument, for the session_id placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null sessionId binds NULL; because session_id = NULL is never true, the result is then an
    // empty list, not the rows whose session_id is NULL.
    if (sessionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sessionId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // The mapping below matches getAll column for column, so a change to one must be made to
      // both.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfSessionId = _cursor.getColumnIndexOrThrow("session_id");
      final int _cursorIndexOfProjectId = _cursor.getColumnIndexOrThrow("project_id");
      final int _cursorIndexOfEntitlementToken = _cursor.getColumnIndexOrThrow("entitlement_token");
      final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("start_time");
      final int _cursorIndexOfEndTime = _cursor.getColumnIndexOrThrow("end_time");
      final int _cursorIndexOfProvider = _cursor.getColumnIndexOrThrow("provider");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      // An empty list comes back when no row has this session_id.
      final List<TWXAnalyticsSession> _result = new ArrayList<TWXAnalyticsSession>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TWXAnalyticsSession _item;
        _item = new TWXAnalyticsSession();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpSessionId;
        _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        _item.setSessionId(_tmpSessionId);
        final String _tmpProjectId;
        _tmpProjectId = _cursor.getString(_cursorIndexOfProjectId);
        _item.setProjectId(_tmpProjectId);
        final String _tmpEntitlementToken;
        _tmpEntitlementToken = _cursor.getString(_cursorIndexOfEntitlementToken);
        _item.setEntitlementToken(_tmpEntitlementToken);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfStartTime)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfStartTime);
        }
        _item.setStartTime(DateTypeConverter.toDate(_tmp));
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfEndTime)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfEndTime);
        }
        _item.setEndTime(DateTypeConverter.toDate(_tmp_1));
        final String _tmpProvider;
        _tmpProvider = _cursor.getString(_cursorIndexOfProvider);
        _item.setProvider(_tmpProvider);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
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
