/*
 * Stores and reads project records in a SQLite table named projects through Room, mapping each
 * TWXProject field to one of 44 columns. Writes go through two adapters built once in the
 * constructor: an INSERT OR REPLACE that binds all 44 columns by position, and a DELETE keyed on
 * id. insert and remove each wrap their adapter in a transaction. Reads come in three shapes:
 * one-shot lists or single rows that open a cursor, copy every column into a new TWXProject and
 * close it; paging factories whose LimitOffsetDataSource objects rerun a query bound in advance,
 * one page at a time; and one LiveData that requeries whenever the projects table changes.
 * Booleans travel as 0/1 integers, the two dates go through DateTypeConverter as nullable longs,
 * and three floats are stored as doubles.
 */
package com.allalin.articlelibrary.data.room.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.allalin.articlelibrary.data.room.converter.DateTypeConverter;
import com.allalin.articlelibrary.data.room.models.TWXProject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * Implements TWXProjectsDao over one RoomDatabase. The object keeps no per-call state: each query
 * method acquires its own RoomSQLiteQuery, and the two adapters hold the only statements reused
 * across calls.
 */
public class TWXProjectsDao_Impl implements TWXProjectsDao {
  /**
   * Database that every method reads and writes through. Its transactions bracket insert and
   * remove, and its invalidation tracker drives both the paging sources and
   * getLastVisitedLiveData.
   */
  private final RoomDatabase __db;

  /**
   * Insertion adapter built in the constructor. insert hands it the whole varargs array, and it
   * binds each entity into its INSERT OR REPLACE statement in turn.
   */
  private final EntityInsertionAdapter __insertionAdapterOfTWXProject;

  /**
   * Deletion adapter built in the constructor. remove passes it one project, and only that
   * project's id reaches the statement.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfTWXProject;

  /**
   * Wires both adapters to the given database. No SQL runs here; the statements only do work once
   * insert or remove calls the adapters.
   */
  public TWXProjectsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // createQuery supplies the SQL and bind fills its 44 placeholders from one TWXProject. The
    // column list in the string and the bind positions below must therefore change together, or
    // values land in the wrong columns.
    this.__insertionAdapterOfTWXProject = new EntityInsertionAdapter<TWXProject>(__db) {
      @Override
      public String createQuery() {
        // Columns and placeholders pair up by position: `id` is ?1, `qrCodeUri` is ?5,
        // `title_font_size` is ?31 and `owner` is ?44. With OR REPLACE, a row that collides on a
        // unique or primary key is deleted and the new one is inserted whole, so every column
        // takes the incoming object's value. For example, re-inserting a project whose
        // isFavourite() is false resets a stored favourite flag to 0.
        return "INSERT OR REPLACE INTO `projects`(`id`,`title_font_id`,`is_favourite`,`last_visit`,`qrCodeUri`,`name`,`mode`,`json_etag`,`resource_etag`,`title`,`subscription_type`,`summary`,`logo_url`,`nav_bar_foreground_color`,`nav_bar_background_color`,`nav_bar_tint_color`,`app_tint_color`,`support_email`,`prompt_for_app_store_rating`,`allow_social_sharing`,`google_analytics_key`,`next_full_reload`,`supported_orientations`,`entitlements_url`,`entitlements_url_style`,`entitlements_required`,`entitlements_auto_logout`,`entitlements_login_title`,`entitlements_logout_title`,`entitlement_token`,`title_font_size`,`offline_mode`,`allow_collection_download`,`privacy_policy_button_title`,`privacy_policy_url`,`keep_all_data_offline`,`entitlements_login_description`,`entitlements_logout_description`,`search_cell_style_id`,`search_collection_style_id`,`use_hamburger_menu`,`hamburger_menu_width`,`hamburger_menu_height`,`owner`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Called once per entity with the adapter's statement. Positions 1 to 44 follow the column
      // order in createQuery, and each position is bound on every call, either to a value or to
      // NULL.
      @Override
      public void bind(SupportSQLiteStatement stmt, TWXProject value) {
        // A null id is written as SQL NULL rather than skipped, so every one of the 44
        // placeholders still receives a binding.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        // title_font_id at position 2 is nullable text. Its partner title_font_size at 31 is a
        // number and is bound without a null branch.
        if (value.getTitleFontId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitleFontId());
        }
        // Booleans are stored as integers: isFavourite() true binds 1 and false binds 0. The read
        // paths turn any non-zero value back into true.
        final int _tmp;
        _tmp = value.isFavourite() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        // The visit date goes through DateTypeConverter.toLong. Only a null result from that call
        // is stored as SQL NULL; otherwise the long is bound at position 4, and that is the value
        // the last_visit orderings compare.
        final Long _tmp_1;
        _tmp_1 = DateTypeConverter.toLong(value.getLastVisit());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp_1);
        }
        // getLastRecievedUri feeds the column named qrCodeUri, the fifth in the list. The read
        // paths copy that column back through setLastRecievedUri, so the two names stay linked
        // only through this position.
        if (value.getLastRecievedUri() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLastRecievedUri());
        }
        if (value.getName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getName());
        }
        if (value.getMode() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMode());
        }
        if (value.getJsonEtag() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getJsonEtag());
        }
        if (value.getResourceEtag() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getResourceEtag());
        }
        // title at position 10 and summary at position 12 are two of the three text columns the
        // search queries match, and title is also what the owner-scoped searches sort by. A null
        // title here leaves the project out of title matching.
        if (value.getTitle() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTitle());
        }
        if (value.getSubscriptionType() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getSubscriptionType());
        }
        if (value.getSummary() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getSummary());
        }
        if (value.getLogoUrl() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getLogoUrl());
        }
        if (value.getNavBarForegroundColor() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getNavBarForegroundColor());
        }
        if (value.getNavBarBackgroundColor() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getNavBarBackgroundColor());
        }
        if (value.getNavBarTintColor() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getNavBarTintColor());
        }
        if (value.getAppTintColor() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getAppTintColor());
        }
        if (value.getSupportEmail() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getSupportEmail());
        }
        // Positions 19 and 20 are two more 0/1 flags, encoded the same way as is_favourite.
        final int _tmp_2;
        _tmp_2 = value.isPromptForAppStoreRating() ? 1 : 0;
        stmt.bindLong(19, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isAllowSocialSharing() ? 1 : 0;
        stmt.bindLong(20, _tmp_3);
        if (value.getGoogleAnalyticsKey() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getGoogleAnalyticsKey());
        }
        // next_full_reload takes the same converter path as last_visit. A null conversion result
        // is bound as NULL at position 22, and the read side checks isNull to restore it.
        final Long _tmp_4;
        _tmp_4 = DateTypeConverter.toLong(value.getNextFullReload());
        if (_tmp_4 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, _tmp_4);
        }
        // Orientations are kept as a single text value at position 23. Nothing here splits or
        // validates it.
        if (value.getSupportedOrientations() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getSupportedOrientations());
        }
        if (value.getEntitlementsUrl() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getEntitlementsUrl());
        }
        if (value.getEntitlementsUrlStyle() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getEntitlementsUrlStyle());
        }
        // entitlements_required at 26 and entitlements_auto_logout at 27 are 0/1 flags like the
        // others.
        final int _tmp_5;
        _tmp_5 = value.isEntitlementsRequired() ? 1 : 0;
        stmt.bindLong(26, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.isEntitlementsAutoLogout() ? 1 : 0;
        stmt.bindLong(27, _tmp_6);
        if (value.getEntitlementsLoginTitle() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getEntitlementsLoginTitle());
        }
        if (value.getEntitlementsLogoutTitle() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getEntitlementsLogoutTitle());
        }
        if (value.getEntitlementToken() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getEntitlementToken());
        }
        // The font size is widened to double for bindDouble and narrowed back by getFloat on read,
        // so a value such as 14.5 comes back unchanged. Unlike the strings, this position has no
        // null branch.
        stmt.bindDouble(31, value.getTitleFontSize());
        final int _tmp_7;
        _tmp_7 = value.isOfflineMode() ? 1 : 0;
        stmt.bindLong(32, _tmp_7);
        final int _tmp_8;
        _tmp_8 = value.isAllowCollectionDownload() ? 1 : 0;
        stmt.bindLong(33, _tmp_8);
        if (value.getPrivacyPolicyButtonTitle() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getPrivacyPolicyButtonTitle());
        }
        if (value.getPrivacyPolicyUrl() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getPrivacyPolicyUrl());
        }
        // keep_all_data_offline at 36 uses the same 0/1 encoding.
        final int _tmp_9;
        _tmp_9 = value.isKeepAllDataOffline() ? 1 : 0;
        stmt.bindLong(36, _tmp_9);
        if (value.getEntitlementsLoginDescription() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getEntitlementsLoginDescription());
        }
        if (value.getEntitlementsLogoutDescription() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getEntitlementsLogoutDescription());
        }
        // The two search style ids at 39 and 40 are plain nullable text, bound like the other
        // strings.
        if (value.getSearchCellStyleId() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getSearchCellStyleId());
        }
        if (value.getSearchCollectionStyleId() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.getSearchCollectionStyleId());
        }
        // use_hamburger_menu is a 0/1 flag at 41. It is followed by the menu width and height at
        // 42 and 43, which go through bindDouble like the title font size.
        final int _tmp_10;
        _tmp_10 = value.isUseHamburgerMenu() ? 1 : 0;
        stmt.bindLong(41, _tmp_10);
        stmt.bindDouble(42, value.getHamburgerMenuWidth());
        stmt.bindDouble(43, value.getHamburgerMenuHeight());
        // owner fills the last placeholder, 44. The owner-scoped searches compare this column with
        // =, so a project saved with a null owner never matches them.
        if (value.getOwner() == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindString(44, value.getOwner());
        }
      }
    };
    // Deletion adapter whose statement matches on id alone. The other 43 fields of the passed
    // project play no part in choosing the row to remove.
    this.__deletionAdapterOfTWXProject = new EntityDeletionOrUpdateAdapter<TWXProject>(__db) {
      @Override
      public String createQuery() {
        // Deletes by exact id. If no row has that id, the statement changes nothing and raises no
        // error.
        return "DELETE FROM `projects` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TWXProject value) {
        // A null id binds NULL, and `id` = NULL is never true in SQL, so removing a project
        // without an id deletes nothing.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
  }

  /**
   * Writes all given projects in one transaction. If the adapter throws, setTransactionSuccessful
   * is skipped and endTransaction rolls back, so insert(a, b, c) failing on b leaves none of the
   * three stored. An empty argument list opens and commits a transaction that contains no writes.
   */
  @Override
  public void insert(final TWXProject... projects) {
    // Opened before the adapter runs so every row of the array shares one commit, and observers of
    // the projects table see the whole batch at once.
    __db.beginTransaction();
    try {
      __insertionAdapterOfTWXProject.insert(projects);
      // Marks the transaction for commit. It is reached only when the adapter returned without
      // throwing.
      __db.setTransactionSuccessful();
    } finally {
      // Sits in finally so the transaction always ends: it commits if marked and rolls back
      // otherwise, even while an exception is propagating to the caller.
      __db.endTransaction();
    }
  }

  /**
   * Deletes the row whose id equals project.getId(), inside its own transaction so that a failure
   * leaves the table as it was.
   */
  @Override
  public void remove(final TWXProject project) {
    __db.beginTransaction();
    try {
      // handle binds the id and runs the DELETE. The count of removed rows it returns is not used,
      // so callers cannot tell whether anything matched.
      __deletionAdapterOfTWXProject.handle(project);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns a paging factory over every row of projects, with no filter. Each create() call yields
   * a new LimitOffsetDataSource that counts the rows and loads pages with LIMIT and OFFSET. When
   * projects changes, the source is invalidated and the pager asks the factory for a fresh one.
   * With a page size of 20 and 45 rows, pages start at offsets 0, 20 and 40, and the last page
   * holds 5 projects.
   */
  @Override
  public DataSource.Factory<Integer, TWXProject> getDatasource() {
    // There is no ORDER BY, so rows come in whatever order SQLite yields for a plain scan of the
    // table.
    final String _sql = "SELECT * FROM projects";
    // Takes zero arguments. This one RoomSQLiteQuery is captured by the factory below and reused
    // by every data source the factory creates.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The anonymous factory holds only the captured statement and __db, so the pager can call
    // create() as often as it needs after invalidations.
    return new DataSource.Factory<Integer, TWXProject>() {
      @Override
      public LimitOffsetDataSource<TWXProject> create() {
        // The arguments are the database, the shared statement, false so that counting and page
        // loads are not wrapped in a transaction, and the table name whose changes invalidate this
        // source.
        return new LimitOffsetDataSource<TWXProject>(__db, _statement, false, "projects") {
          // Turns one loaded range's cursor into projects. The data source owns the cursor and
          // calls this once per range, so it is not closed here.
          @Override
          protected List<TWXProject> convertRows(Cursor cursor) {
            // Column positions are looked up by name on every page rather than cached.
            // getColumnIndexOrThrow throws IllegalArgumentException if the result lacks a column,
            // so a renamed column fails at this point instead of being mapped silently.
            final int _cursorIndexOfId = cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfTitleFontId = cursor.getColumnIndexOrThrow("title_font_id");
            final int _cursorIndexOfIsFavourite = cursor.getColumnIndexOrThrow("is_favourite");
            final int _cursorIndexOfLastVisit = cursor.getColumnIndexOrThrow("last_visit");
            // The qrCodeUri column is read into setLastRecievedUri, mirroring position 5 of the
            // insert.
            final int _cursorIndexOfLastRecievedUri = cursor.getColumnIndexOrThrow("qrCodeUri");
            final int _cursorIndexOfName = cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfMode = cursor.getColumnIndexOrThrow("mode");
            final int _cursorIndexOfJsonEtag = cursor.getColumnIndexOrThrow("json_etag");
            final int _cursorIndexOfResourceEtag = cursor.getColumnIndexOrThrow("resource_etag");
            final int _cursorIndexOfTitle = cursor.getColumnIndexOrThrow("title");
            final int _cursorIndexOfSubscriptionType = cursor.getColumnIndexOrThrow("subscription_type");
            final int _cursorIndexOfSummary = cursor.getColumnIndexOrThrow("summary");
            final int _cursorIndexOfLogoUrl = cursor.getColumnIndexOrThrow("logo_url");
            final int _cursorIndexOfNavBarForegroundColor = cursor.getColumnIndexOrThrow("nav_bar_foreground_color");
            final int _cursorIndexOfNavBarBackgroundColor = cursor.getColumnIndexOrThrow("nav_bar_background_color");
            final int _cursorIndexOfNavBarTintColor = cursor.getColumnIndexOrThrow("nav_bar_tint_color");
            final int _cursorIndexOfAppTintColor = cursor.getColumnIndexOrThrow("app_tint_color");
            final int _cursorIndexOfSupportEmail = cursor.getColumnIndexOrThrow("support_email");
            final int _cursorIndexOfPromptForAppStoreRating = cursor.getColumnIndexOrThrow("prompt_for_app_store_rating");
            final int _cursorIndexOfAllowSocialSharing = cursor.getColumnIndexOrThrow("allow_social_sharing");
            final int _cursorIndexOfGoogleAnalyticsKey = cursor.getColumnIndexOrThrow("google_analytics_key");
            final int _cursorIndexOfNextFullReload = cursor.getColumnIndexOrThrow("next_full_reload");
            final int _cursorIndexOfSupportedOrientations = cursor.getColumnIndexOrThrow("supported_orientations");
            final int _cursorIndexOfEntitlementsUrl = cursor.getColumnIndexOrThrow("entitlements_url");
            final int _cursorIndexOfEntitlementsUrlStyle = cursor.getColumnIndexOrThrow("entitlements_url_style");
            final int _cursorIndexOfEntitlementsRequired = cursor.getColumnIndexOrThrow("entitlements_required");
            final int _cursorIndexOfEntitlementsAutoLogout = cursor.getColumnIndexOrThrow("entitlements_auto_logout");
            final int _cursorIndexOfEntitlementsLoginTitle = cursor.getColumnIndexOrThrow("entitlements_login_title");
            final int _cursorIndexOfEntitlementsLogoutTitle = cursor.getColumnIndexOrThrow("entitlements_logout_title");
            final int _cursorIndexOfEntitlementToken = cursor.getColumnIndexOrThrow("entitlement_token");
            final int _cursorIndexOfTitleFontSize = cursor.getColumnIndexOrThrow("title_font_size");
            final int _cursorIndexOfOfflineMode = cursor.getColumnIndexOrThrow("offline_mode");
            final int _cursorIndexOfAllowCollectionDownload = cursor.getColumnIndexOrThrow("allow_collection_download");
            final int _cursorIndexOfPrivacyPolicyButtonTitle = cursor.getColumnIndexOrThrow("privacy_policy_button_title");
            final int _cursorIndexOfPrivacyPolicyUrl = cursor.getColumnIndexOrThrow("privacy_policy_url");
            final int _cursorIndexOfKeepAllDataOffline = cursor.getColumnIndexOrThrow("keep_all_data_offline");
            final int _cursorIndexOfEntitlementsLoginDescription = cursor.getColumnIndexOrThrow("entitlements_login_description");
            final int _cursorIndexOfEntitlementsLogoutDescription = cursor.getColumnIndexOrThrow("entitlements_logout_description");
            final int _cursorIndexOfSearchCellStyleId = cursor.getColumnIndexOrThrow("search_cell_style_id");
            final int _cursorIndexOfSearchCollectionStyleId = cursor.getColumnIndexOrThrow("search_collection_style_id");
            final int _cursorIndexOfUseHamburgerMenu = cursor.getColumnIndexOrThrow("use_hamburger_menu");
            final int _cursorIndexOfHamburgerMenuWidth = cursor.getColumnIndexOrThrow("hamburger_menu_width");
            final int _cursorIndexOfHamburgerMenuHeight = cursor.getColumnIndexOrThrow("hamburger_menu_height");
            final int _cursorIndexOfOwner = cursor.getColumnIndexOrThrow("owner");
            // Sized from the cursor's row count, which for a page is bounded by the LIMIT the data
            // source applied.
            final List<TWXProject> _result = new ArrayList<TWXProject>(cursor.getCount());
            // The cursor starts before its first row, so moveToNext visits each row once. An empty
            // page yields an empty list, never null.
            while(cursor.moveToNext()) {
              final TWXProject _item;
              _item = new TWXProject();
              final String _tmpId;
              _tmpId = cursor.getString(_cursorIndexOfId);
              _item.setId(_tmpId);
              final String _tmpTitleFontId;
              _tmpTitleFontId = cursor.getString(_cursorIndexOfTitleFontId);
              _item.setTitleFontId(_tmpTitleFontId);
              final boolean _tmpIsFavourite;
              // Any non-zero integer in is_favourite reads as true. The insert side only ever
              // writes 0 or 1.
              final int _tmp;
              _tmp = cursor.getInt(_cursorIndexOfIsFavourite);
              _tmpIsFavourite = _tmp != 0;
              _item.setFavourite(_tmpIsFavourite);
              final Date _tmpLastVisit;
              final Long _tmp_1;
              // isNull is checked first because getLong returns a primitive and cannot express
              // NULL. This way a missing last_visit reaches DateTypeConverter.toDate as null
              // instead of as a number.
              if (cursor.isNull(_cursorIndexOfLastVisit)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = cursor.getLong(_cursorIndexOfLastVisit);
              }
              // Converts the stored long back with the same converter class the insert used. A
              // Date survives the round trip only as far as toDate and toLong reverse each other.
              _tmpLastVisit = DateTypeConverter.toDate(_tmp_1);
              _item.setLastVisit(_tmpLastVisit);
              final String _tmpLastRecievedUri;
              _tmpLastRecievedUri = cursor.getString(_cursorIndexOfLastRecievedUri);
              _item.setLastRecievedUri(_tmpLastRecievedUri);
              final String _tmpName;
              _tmpName = cursor.getString(_cursorIndexOfName);
              _item.setName(_tmpName);
              final String _tmpMode;
              _tmpMode = cursor.getString(_cursorIndexOfMode);
              _item.setMode(_tmpMode);
              final String _tmpJsonEtag;
              _tmpJsonEtag = cursor.getString(_cursorIndexOfJsonEtag);
              _item.setJsonEtag(_tmpJsonEtag);
              final String _tmpResourceEtag;
              _tmpResourceEtag = cursor.getString(_cursorIndexOfResourceEtag);
              _item.setResourceEtag(_tmpResourceEtag);
              final String _tmpTitle;
              _tmpTitle = cursor.getString(_cursorIndexOfTitle);
              _item.setTitle(_tmpTitle);
              final String _tmpSubscriptionType;
              _tmpSubscriptionType = cursor.getString(_cursorIndexOfSubscriptionType);
              _item.setSubscriptionType(_tmpSubscriptionType);
              final String _tmpSummary;
              _tmpSummary = cursor.getString(_cursorIndexOfSummary);
              _item.setSummary(_tmpSummary);
              final String _tmpLogoUrl;
              _tmpLogoUrl = cursor.getString(_cursorIndexOfLogoUrl);
              _item.setLogoUrl(_tmpLogoUrl);
              final String _tmpNavBarForegroundColor;
              _tmpNavBarForegroundColor = cursor.getString(_cursorIndexOfNavBarForegroundColor);
              _item.setNavBarForegroundColor(_tmpNavBarForegroundColor);
              final String _tmpNavBarBackgroundColor;
              _tmpNavBarBackgroundColor = cursor.getString(_cursorIndexOfNavBarBackgroundColor);
              _item.setNavBarBackgroundColor(_tmpNavBarBackgroundColor);
              final String _tmpNavBarTintColor;
              _tmpNavBarTintColor = cursor.getString(_cursorIndexOfNavBarTintColor);
              _item.setNavBarTintColor(_tmpNavBarTintColor);
              final String _tmpAppTintColor;
              _tmpAppTintColor = cursor.getString(_cursorIndexOfAppTintColor);
              _item.setAppTintColor(_tmpAppTintColor);
              final String _tmpSupportEmail;
              _tmpSupportEmail = cursor.getString(_cursorIndexOfSupportEmail);
              _item.setSupportEmail(_tmpSupportEmail);
              final boolean _tmpPromptForAppStoreRating;
              final int _tmp_2;
              _tmp_2 = cursor.getInt(_cursorIndexOfPromptForAppStoreRating);
              _tmpPromptForAppStoreRating = _tmp_2 != 0;
              _item.setPromptForAppStoreRating(_tmpPromptForAppStoreRating);
              final boolean _tmpAllowSocialSharing;
              final int _tmp_3;
              _tmp_3 = cursor.getInt(_cursorIndexOfAllowSocialSharing);
              _tmpAllowSocialSharing = _tmp_3 != 0;
              _item.setAllowSocialSharing(_tmpAllowSocialSharing);
              final String _tmpGoogleAnalyticsKey;
              _tmpGoogleAnalyticsKey = cursor.getString(_cursorIndexOfGoogleAnalyticsKey);
              _item.setGoogleAnalyticsKey(_tmpGoogleAnalyticsKey);
              final Date _tmpNextFullReload;
              final Long _tmp_4;
              // next_full_reload gets the same NULL-aware read as last_visit. These two are the
              // only columns read through a nullable Long.
              if (cursor.isNull(_cursorIndexOfNextFullReload)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = cursor.getLong(_cursorIndexOfNextFullReload);
              }
              _tmpNextFullReload = DateTypeConverter.toDate(_tmp_4);
              _item.setNextFullReload(_tmpNextFullReload);
              final String _tmpSupportedOrientations;
              _tmpSupportedOrientations = cursor.getString(_cursorIndexOfSupportedOrientations);
              _item.setSupportedOrientations(_tmpSupportedOrientations);
              final String _tmpEntitlementsUrl;
              _tmpEntitlementsUrl = cursor.getString(_cursorIndexOfEntitlementsUrl);
              _item.setEntitlementsUrl(_tmpEntitlementsUrl);
              final String _tmpEntitlementsUrlStyle;
              _tmpEntitlementsUrlStyle = cursor.getString(_cursorIndexOfEntitlementsUrlStyle);
              _item.setEntitlementsUrlStyle(_tmpEntitlementsUrlStyle);
              final boolean _tmpEntitlementsRequired;
              final int _tmp_5;
              _tmp_5 = cursor.getInt(_cursorIndexOfEntitlementsRequired);
              _tmpEntitlementsRequired = _tmp_5 != 0;
              _item.setEntitlementsRequired(_tmpEntitlementsRequired);
              final boolean _tmpEntitlementsAutoLogout;
              final int _tmp_6;
              _tmp_6 = cursor.getInt(_cursorIndexOfEntitlementsAutoLogout);
              _tmpEntitlementsAutoLogout = _tmp_6 != 0;
              _item.setEntitlementsAutoLogout(_tmpEntitlementsAutoLogout);
              final String _tmpEntitlementsLoginTitle;
              _tmpEntitlementsLoginTitle = cursor.getString(_cursorIndexOfEntitlementsLoginTitle);
              _item.setEntitlementsLoginTitle(_tmpEntitlementsLoginTitle);
              final String _tmpEntitlementsLogoutTitle;
              _tmpEntitlementsLogoutTitle = cursor.getString(_cursorIndexOfEntitlementsLogoutTitle);
              _item.setEntitlementsLogoutTitle(_tmpEntitlementsLogoutTitle);
              final String _tmpEntitlementToken;
              _tmpEntitlementToken = cursor.getString(_cursorIndexOfEntitlementToken);
              _item.setEntitlementToken(_tmpEntitlementToken);
              // Read back as a float from a column that was written by bindDouble.
              final float _tmpTitleFontSize;
              _tmpTitleFontSize = cursor.getFloat(_cursorIndexOfTitleFontSize);
              _item.setTitleFontSize(_tmpTitleFontSize);
              final boolean _tmpOfflineMode;
              final int _tmp_7;
              _tmp_7 = cursor.getInt(_cursorIndexOfOfflineMode);
              _tmpOfflineMode = _tmp_7 != 0;
              _item.setOfflineMode(_tmpOfflineMode);
              final boolean _tmpAllowCollectionDownload;
              final int _tmp_8;
              _tmp_8 = cursor.getInt(_cursorIndexOfAllowCollectionDownload);
              _tmpAllowCollectionDownload = _tmp_8 != 0;
              _item.setAllowCollectionDownload(_tmpAllowCollectionDownload);
              final String _tmpPrivacyPolicyButtonTitle;
              _tmpPrivacyPolicyButtonTitle = cursor.getString(_cursorIndexOfPrivacyPolicyButtonTitle);
              _item.setPrivacyPolicyButtonTitle(_tmpPrivacyPolicyButtonTitle);
              final String _tmpPrivacyPolicyUrl;
              _tmpPrivacyPolicyUrl = cursor.getString(_cursorIndexOfPrivacyPolicyUrl);
              _item.setPrivacyPolicyUrl(_tmpPrivacyPolicyUrl);
              final boolean _tmpKeepAllDataOffline;
              final int _tmp_9;
              _tmp_9 = cursor.getInt(_cursorIndexOfKeepAllDataOffline);
              _tmpKeepAllDataOffline = _tmp_9 != 0;
              _item.setKeepAllDataOffline(_tmpKeepAllDataOffline);
              final String _tmpEntitlementsLoginDescription;
              _tmpEntitlementsLoginDescription = cursor.getString(_cursorIndexOfEntitlementsLoginDescription);
              _item.setEntitlementsLoginDescription(_tmpEntitlementsLoginDescription);
              final String _tmpEntitlementsLogoutDescription;
              _tmpEntitlementsLogoutDescription = cursor.getString(_cursorIndexOfEntitlementsLogoutDescription);
              _item.setEntitlementsLogoutDescription(_tmpEntitlementsLogoutDescription);
              final String _tmpSearchCellStyleId;
              _tmpSearchCellStyleId = cursor.getString(_cursorIndexOfSearchCellStyleId);
              _item.setSearchCellStyleId(_tmpSearchCellStyleId);
              final String _tmpSearchCollectionStyleId;
              _tmpSearchCollectionStyleId = cursor.getString(_cursorIndexOfSearchCollectionStyleId);
              _item.setSearchCollectionStyleId(_tmpSearchCollectionStyleId);
              final boolean _tmpUseHamburgerMenu;
              final int _tmp_10;
              _tmp_10 = cursor.getInt(_cursorIndexOfUseHamburgerMenu);
              _tmpUseHamburgerMenu = _tmp_10 != 0;
              _item.setUseHamburgerMenu(_tmpUseHamburgerMenu);
              final float _tmpHamburgerMenuWidth;
              _tmpHamburgerMenuWidth = cursor.getFloat(_cursorIndexOfHamburgerMenuWidth);
              _item.setHamburgerMenuWidth(_tmpHamburgerMenuWidth);
              final float _tmpHamburgerMenuHeight;
              _tmpHamburgerMenuHeight = cursor.getFloat(_cursorIndexOfHamburgerMenuHeight);
              _item.setHamburgerMenuHeight(_tmpHamburgerMenuHeight);
              final String _tmpOwner;
              _tmpOwner = cursor.getString(_cursorIndexOfOwner);
              _item.setOwner(_tmpOwner);
              // Each row becomes a fresh TWXProject and nothing is cached between pages. Changing
              // a returned object does not reach the database until it is passed to insert.
              _result.add(_item);
            }
            // Returned to the data source in cursor order, which is the order the pages show.
            return _result;
          }
        };
      }
    };
  }

  /**
   * Loads every project at once on the calling thread and returns them as a list. An empty table
   * gives an empty list, not null. The cursor and statement are released in finally, even if a
   * column lookup or conversion throws.
   */
  @Override
  public List<TWXProject> getAll() {
    // Same unordered full scan as getDatasource, but run once instead of in pages.
    final String _sql = "SELECT * FROM projects";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Runs the query immediately. The whole result is copied into objects before returning, so
    // memory use grows with the number of stored projects.
    final Cursor _cursor = __db.query(_statement);
    // The try ensures the cursor is closed and the statement released on every exit path,
    // including exceptions from getColumnIndexOrThrow.
    try {
      // Column positions are resolved once for the whole cursor and reused for each row. Every
      // column of the insert list has a matching lookup here, including qrCodeUri.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTitleFontId = _cursor.getColumnIndexOrThrow("title_font_id");
      final int _cursorIndexOfIsFavourite = _cursor.getColumnIndexOrThrow("is_favourite");
      final int _cursorIndexOfLastVisit = _cursor.getColumnIndexOrThrow("last_visit");
      final int _cursorIndexOfLastRecievedUri = _cursor.getColumnIndexOrThrow("qrCodeUri");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfMode = _cursor.getColumnIndexOrThrow("mode");
      final int _cursorIndexOfJsonEtag = _cursor.getColumnIndexOrThrow("json_etag");
      final int _cursorIndexOfResourceEtag = _cursor.getColumnIndexOrThrow("resource_etag");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfSubscriptionType = _cursor.getColumnIndexOrThrow("subscription_type");
      final int _cursorIndexOfSummary = _cursor.getColumnIndexOrThrow("summary");
      final int _cursorIndexOfLogoUrl = _cursor.getColumnIndexOrThrow("logo_url");
      final int _cursorIndexOfNavBarForegroundColor = _cursor.getColumnIndexOrThrow("nav_bar_foreground_color");
      final int _cursorIndexOfNavBarBackgroundColor = _cursor.getColumnIndexOrThrow("nav_bar_background_color");
      final int _cursorIndexOfNavBarTintColor = _cursor.getColumnIndexOrThrow("nav_bar_tint_color");
      final int _cursorIndexOfAppTintColor = _cursor.getColumnIndexOrThrow("app_tint_color");
      final int _cursorIndexOfSupportEmail = _cursor.getColumnIndexOrThrow("support_email");
      final int _cursorIndexOfPromptForAppStoreRating = _cursor.getColumnIndexOrThrow("prompt_for_app_store_rating");
      final int _cursorIndexOfAllowSocialSharing = _cursor.getColumnIndexOrThrow("allow_social_sharing");
      final int _cursorIndexOfGoogleAnalyticsKey = _cursor.getColumnIndexOrThrow("google_analytics_key");
      final int _cursorIndexOfNextFullReload = _cursor.getColumnIndexOrThrow("next_full_reload");
      final int _cursorIndexOfSupportedOrientations = _cursor.getColumnIndexOrThrow("supported_orientations");
      final int _cursorIndexOfEntitlementsUrl = _cursor.getColumnIndexOrThrow("entitlements_url");
      final int _cursorIndexOfEntitlementsUrlStyle = _cursor.getColumnIndexOrThrow("entitlements_url_style");
      final int _cursorIndexOfEntitlementsRequired = _cursor.getColumnIndexOrThrow("entitlements_required");
      final int _cursorIndexOfEntitlementsAutoLogout = _cursor.getColumnIndexOrThrow("entitlements_auto_logout");
      final int _cursorIndexOfEntitlementsLoginTitle = _cursor.getColumnIndexOrThrow("entitlements_login_title");
      final int _cursorIndexOfEntitlementsLogoutTitle = _cursor.getColumnIndexOrThrow("entitlements_logout_title");
      final int _cursorIndexOfEntitlementToken = _cursor.getColumnIndexOrThrow("entitlement_token");
      final int _cursorIndexOfTitleFontSize = _cursor.getColumnIndexOrThrow("title_font_size");
      final int _cursorIndexOfOfflineMode = _cursor.getColumnIndexOrThrow("offline_mode");
      final int _cursorIndexOfAllowCollectionDownload = _cursor.getColumnIndexOrThrow("allow_collection_download");
      final int _cursorIndexOfPrivacyPolicyButtonTitle = _cursor.getColumnIndexOrThrow("privacy_policy_button_title");
      final int _cursorIndexOfPrivacyPolicyUrl = _cursor.getColumnIndexOrThrow("privacy_policy_url");
      final int _cursorIndexOfKeepAllDataOffline = _cursor.getColumnIndexOrThrow("keep_all_data_offline");
      final int _cursorIndexOfEntitlementsLoginDescription = _cursor.getColumnIndexOrThrow("entitlements_login_description");
      final int _cursorIndexOfEntitlementsLogoutDescription = _cursor.getColumnIndexOrThrow("entitlements_logout_description");
      final int _cursorIndexOfSearchCellStyleId = _cursor.getColumnIndexOrThrow("search_cell_style_id");
      final int _cursorIndexOfSearchCollectionStyleId = _cursor.getColumnIndexOrThrow("search_collection_style_id");
      final int _cursorIndexOfUseHamburgerMenu = _cursor.getColumnIndexOrThrow("use_hamburger_menu");
      final int _cursorIndexOfHamburgerMenuWidth = _cursor.getColumnIndexOrThrow("hamburger_menu_width");
      final int _cursorIndexOfHamburgerMenuHeight = _cursor.getColumnIndexOrThrow("hamburger_menu_height");
      final int _cursorIndexOfOwner = _cursor.getColumnIndexOrThrow("owner");
      // Capacity comes from getCount, so the list does not need to grow while it is filled.
      final List<TWXProject> _result = new ArrayList<TWXProject>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TWXProject _item;
        _item = new TWXProject();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpTitleFontId;
        _tmpTitleFontId = _cursor.getString(_cursorIndexOfTitleFontId);
        _item.setTitleFontId(_tmpTitleFontId);
        final boolean _tmpIsFavourite;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFavourite);
        _tmpIsFavourite = _tmp != 0;
        _item.setFavourite(_tmpIsFavourite);
        final Date _tmpLastVisit;
        final Long _tmp_1;
        // The two date columns are the only ones checked with isNull before reading. Strings go
        // straight through getString and booleans through getInt.
        if (_cursor.isNull(_cursorIndexOfLastVisit)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfLastVisit);
        }
        _tmpLastVisit = DateTypeConverter.toDate(_tmp_1);
        _item.setLastVisit(_tmpLastVisit);
        final String _tmpLastRecievedUri;
        _tmpLastRecievedUri = _cursor.getString(_cursorIndexOfLastRecievedUri);
        _item.setLastRecievedUri(_tmpLastRecievedUri);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpMode;
        _tmpMode = _cursor.getString(_cursorIndexOfMode);
        _item.setMode(_tmpMode);
        final String _tmpJsonEtag;
        _tmpJsonEtag = _cursor.getString(_cursorIndexOfJsonEtag);
        _item.setJsonEtag(_tmpJsonEtag);
        final String _tmpResourceEtag;
        _tmpResourceEtag = _cursor.getString(_cursorIndexOfResourceEtag);
        _item.setResourceEtag(_tmpResourceEtag);
        final String _tmpTitle;
        // The title read here is the same column the owner-scoped searches sort on by
        // lower(trim(title)).
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpSubscriptionType;
        _tmpSubscriptionType = _cursor.getString(_cursorIndexOfSubscriptionType);
        _item.setSubscriptionType(_tmpSubscriptionType);
        final String _tmpSummary;
        _tmpSummary = _cursor.getString(_cursorIndexOfSummary);
        _item.setSummary(_tmpSummary);
        final String _tmpLogoUrl;
        _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
        _item.setLogoUrl(_tmpLogoUrl);
        final String _tmpNavBarForegroundColor;
        _tmpNavBarForegroundColor = _cursor.getString(_cursorIndexOfNavBarForegroundColor);
        _item.setNavBarForegroundColor(_tmpNavBarForegroundColor);
        final String _tmpNavBarBackgroundColor;
        _tmpNavBarBackgroundColor = _cursor.getString(_cursorIndexOfNavBarBackgroundColor);
        _item.setNavBarBackgroundColor(_tmpNavBarBackgroundColor);
        final String _tmpNavBarTintColor;
        _tmpNavBarTintColor = _cursor.getString(_cursorIndexOfNavBarTintColor);
        _item.setNavBarTintColor(_tmpNavBarTintColor);
        final String _tmpAppTintColor;
        _tmpAppTintColor = _cursor.getString(_cursorIndexOfAppTintColor);
        _item.setAppTintColor(_tmpAppTintColor);
        final String _tmpSupportEmail;
        _tmpSupportEmail = _cursor.getString(_cursorIndexOfSupportEmail);
        _item.setSupportEmail(_tmpSupportEmail);
        final boolean _tmpPromptForAppStoreRating;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfPromptForAppStoreRating);
        _tmpPromptForAppStoreRating = _tmp_2 != 0;
        _item.setPromptForAppStoreRating(_tmpPromptForAppStoreRating);
        final boolean _tmpAllowSocialSharing;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfAllowSocialSharing);
        _tmpAllowSocialSharing = _tmp_3 != 0;
        _item.setAllowSocialSharing(_tmpAllowSocialSharing);
        final String _tmpGoogleAnalyticsKey;
        _tmpGoogleAnalyticsKey = _cursor.getString(_cursorIndexOfGoogleAnalyticsKey);
        _item.setGoogleAnalyticsKey(_tmpGoogleAnalyticsKey);
        final Date _tmpNextFullReload;
        final Long _tmp_4;
        if (_cursor.isNull(_cursorIndexOfNextFullReload)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getLong(_cursorIndexOfNextFullReload);
        }
        _tmpNextFullReload = DateTypeConverter.toDate(_tmp_4);
        _item.setNextFullReload(_tmpNextFullReload);
        final String _tmpSupportedOrientations;
        _tmpSupportedOrientations = _cursor.getString(_cursorIndexOfSupportedOrientations);
        _item.setSupportedOrientations(_tmpSupportedOrientations);
        final String _tmpEntitlementsUrl;
        _tmpEntitlementsUrl = _cursor.getString(_cursorIndexOfEntitlementsUrl);
        _item.setEntitlementsUrl(_tmpEntitlementsUrl);
        final String _tmpEntitlementsUrlStyle;
        _tmpEntitlementsUrlStyle = _cursor.getString(_cursorIndexOfEntitlementsUrlStyle);
        _item.setEntitlementsUrlStyle(_tmpEntitlementsUrlStyle);
        final boolean _tmpEntitlementsRequired;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfEntitlementsRequired);
        _tmpEntitlementsRequired = _tmp_5 != 0;
        _item.setEntitlementsRequired(_tmpEntitlementsRequired);
        final boolean _tmpEntitlementsAutoLogout;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfEntitlementsAutoLogout);
        _tmpEntitlementsAutoLogout = _tmp_6 != 0;
        _item.setEntitlementsAutoLogout(_tmpEntitlementsAutoLogout);
        final String _tmpEntitlementsLoginTitle;
        _tmpEntitlementsLoginTitle = _cursor.getString(_cursorIndexOfEntitlementsLoginTitle);
        _item.setEntitlementsLoginTitle(_tmpEntitlementsLoginTitle);
        final String _tmpEntitlementsLogoutTitle;
        _tmpEntitlementsLogoutTitle = _cursor.getString(_cursorIndexOfEntitlementsLogoutTitle);
        _item.setEntitlementsLogoutTitle(_tmpEntitlementsLogoutTitle);
        final String _tmpEntitlementToken;
        _tmpEntitlementToken = _cursor.getString(_cursorIndexOfEntitlementToken);
        _item.setEntitlementToken(_tmpEntitlementToken);
        // The float reads here use getFloat on values stored through bindDouble, matching the
        // paging mapping.
        final float _tmpTitleFontSize;
        _tmpTitleFontSize = _cursor.getFloat(_cursorIndexOfTitleFontSize);
        _item.setTitleFontSize(_tmpTitleFontSize);
        final boolean _tmpOfflineMode;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfOfflineMode);
        _tmpOfflineMode = _tmp_7 != 0;
        _item.setOfflineMode(_tmpOfflineMode);
        final boolean _tmpAllowCollectionDownload;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfAllowCollectionDownload);
        _tmpAllowCollectionDownload = _tmp_8 != 0;
        _item.setAllowCollectionDownload(_tmpAllowCollectionDownload);
        final String _tmpPrivacyPolicyButtonTitle;
        _tmpPrivacyPolicyButtonTitle = _cursor.getString(_cursorIndexOfPrivacyPolicyButtonTitle);
        _item.setPrivacyPolicyButtonTitle(_tmpPrivacyPolicyButtonTitle);
        final String _tmpPrivacyPolicyUrl;
        _tmpPrivacyPolicyUrl = _cursor.getString(_cursorIndexOfPrivacyPolicyUrl);
        _item.setPrivacyPolicyUrl(_tmpPrivacyPolicyUrl);
        final boolean _tmpKeepAllDataOffline;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfKeepAllDataOffline);
        _tmpKeepAllDataOffline = _tmp_9 != 0;
        _item.setKeepAllDataOffline(_tmpKeepAllDataOffline);
        final String _tmpEntitlementsLoginDescription;
        _tmpEntitlementsLoginDescription = _cursor.getString(_cursorIndexOfEntitlementsLoginDescription);
        _item.setEntitlementsLoginDescription(_tmpEntitlementsLoginDescription);
        final String _tmpEntitlementsLogoutDescription;
        _tmpEntitlementsLogoutDescription = _cursor.getString(_cursorIndexOfEntitlementsLogoutDescription);
        _item.setEntitlementsLogoutDescription(_tmpEntitlementsLogoutDescription);
        final String _tmpSearchCellStyleId;
        _tmpSearchCellStyleId = _cursor.getString(_cursorIndexOfSearchCellStyleId);
        _item.setSearchCellStyleId(_tmpSearchCellStyleId);
        final String _tmpSearchCollectionStyleId;
        _tmpSearchCollectionStyleId = _cursor.getString(_cursorIndexOfSearchCollectionStyleId);
        _item.setSearchCollectionStyleId(_tmpSearchCollectionStyleId);
        final boolean _tmpUseHamburgerMenu;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfUseHamburgerMenu);
        _tmpUseHamburgerMenu = _tmp_10 != 0;
        _item.setUseHamburgerMenu(_tmpUseHamburgerMenu);
        final float _tmpHamburgerMenuWidth;
        _tmpHamburgerMenuWidth = _cursor.getFloat(_cursorIndexOfHamburgerMenuWidth);
        _item.setHamburgerMenuWidth(_tmpHamburgerMenuWidth);
        final float _tmpHamburgerMenuHeight;
        _tmpHamburgerMenuHeight = _cursor.getFloat(_cursorIndexOfHamburgerMenuHeight);
        _item.setHamburgerMenuHeight(_tmpHamburgerMenuHeight);
        final String _tmpOwner;
        // owner is read back last, so a loaded project carries the owner value that the
        // owner-scoped searches filter on.
        _tmpOwner = _cursor.getString(_cursorIndexOfOwner);
        _item.setOwner(_tmpOwner);
        _result.add(_item);
      }
      // Returns the list built in cursor order; the finally block still runs before control
      // reaches the caller.
      return _result;
    } finally {
      // Closing the cursor frees its window. release then hands the RoomSQLiteQuery back to Room's
      // shared pool for later acquire calls, so it must not be used after this point.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Pages through one owner's projects that have the given favourite flag and whose title, summary
   * or id contains the query text, sorted by title. All five arguments are bound now, so the
   * returned factory always reruns this same search, and a new term needs a new call. Example:
   * owner "u1", isFavourite true and query "alp" match a favourite of u1 titled "Alpine" as well
   * as one whose summary holds "palpable".
   */
  @Override
  public DataSource.Factory<Integer, TWXProject> searchDatasource(final String owner,
      final boolean isFavourite, final String query) {
    // Five placeholders: ?1 is the owner, ?2 to ?4 are the same query text and ?5 is the flag. '%'
    // || ? || '%' builds a contains-pattern, and SQLite's LIKE ignores ASCII case by default, so
    // "alp" matches "Alpine"; % or _ typed into the query act as wildcards. An empty query gives
    // '%%', which matches any non-null value. Sorting by lower(trim(title)) puts "  Zeta",
    // "alpha", "Beta" in the order alpha, Beta, Zeta.
    final String _sql = "SELECT * FROM projects p WHERE owner=? AND (title LIKE '%' || ? || '%' OR summary LIKE '%' || ? || '%' OR id LIKE '%' || ? || '%')  AND is_favourite=? ORDER BY lower(trim(title)) ASC";
    // The pooled statement is sized for the five bind arguments used below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    // Index 1 is the owner. A null owner is bound as NULL, and owner=NULL is never true, so the
    // search then returns no rows.
    int _argIndex = 1;
    if (owner == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, owner);
    }
    // The query string fills three placeholders, one per searched column. A null query makes '%'
    // || NULL || '%' NULL, so none of the three LIKE tests holds and nothing matches.
    _argIndex = 2;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    // Same text again, this time for the summary test.
    _argIndex = 3;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    // And once more for the id test, so a fragment of a project's id finds that project even when
    // its title and summary do not contain it.
    _argIndex = 4;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    // isFavourite becomes 1 or 0 to match the encoding insert writes. false therefore selects only
    // non-favourites rather than all projects.
    _argIndex = 5;
    final int _tmp;
    _tmp = isFavourite ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    // The factory captures the bound statement, so every data source it creates reruns the same
    // five-argument search.
    return new DataSource.Factory<Integer, TWXProject>() {
      @Override
      public LimitOffsetDataSource<TWXProject> create() {
        // Writes to projects invalidate this source, so inserting or removing a project refreshes
        // the paged search results.
        return new LimitOffsetDataSource<TWXProject>(__db, _statement, false, "projects") {
          @Override
          protected List<TWXProject> convertRows(Cursor cursor) {
            // Reads all 44 columns even though the filter only tests title, summary, id, owner and
            // is_favourite, since SELECT * returns every column of the table.
            final int _cursorIndexOfId = cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfTitleFontId = cursor.getColumnIndexOrThrow("title_font_id");
            final int _cursorIndexOfIsFavourite = cursor.getColumnIndexOrThrow("is_favourite");
            final int _cursorIndexOfLastVisit = cursor.getColumnIndexOrThrow("last_visit");
            final int _cursorIndexOfLastRecievedUri = cursor.getColumnIndexOrThrow("qrCodeUri");
            final int _cursorIndexOfName = cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfMode = cursor.getColumnIndexOrThrow("mode");
            final int _cursorIndexOfJsonEtag = cursor.getColumnIndexOrThrow("json_etag");
            final int _cursorIndexOfResourceEtag = cursor.getColumnIndexOrThrow("resource_etag");
            final int _cursorIndexOfTitle = cursor.getColumnIndexOrThrow("title");
            final int _cursorIndexOfSubscriptionType = cursor.getColumnIndexOrThrow("subscription_type");
            final int _cursorIndexOfSummary = cursor.getColumnIndexOrThrow("summary");
            final int _cursorIndexOfLogoUrl = cursor.getColumnIndexOrThrow("logo_url");
            final int _cursorIndexOfNavBarForegroundColor = cursor.getColumnIndexOrThrow("nav_bar_foreground_color");
            final int _cursorIndexOfNavBarBackgroundColor = cursor.getColumnIndexOrThrow("nav_bar_background_color");
            final int _cursorIndexOfNavBarTintColor = cursor.getColumnIndexOrThrow("nav_bar_tint_color");
            final int _cursorIndexOfAppTintColor = cursor.getColumnIndexOrThrow("app_tint_color");
            final int _cursorIndexOfSupportEmail = cursor.getColumnIndexOrThrow("support_email");
            final int _cursorIndexOfPromptForAppStoreRating = cursor.getColumnIndexOrThrow("prompt_for_app_store_rating");
            final int _cursorIndexOfAllowSocialSharing = cursor.getColumnIndexOrThrow("allow_social_sharing");
            final int _cursorIndexOfGoogleAnalyticsKey = cursor.getColumnIndexOrThrow("google_analytics_key");
            final int _cursorIndexOfNextFullReload = cursor.getColumnIndexOrThrow("next_full_reload");
            final int _cursorIndexOfSupportedOrientations = cursor.getColumnIndexOrThrow("supported_orientations");
            final int _cursorIndexOfEntitlementsUrl = cursor.getColumnIndexOrThrow("entitlements_url");
            final int _cursorIndexOfEntitlementsUrlStyle = cursor.getColumnIndexOrThrow("entitlements_url_style");
            final int _cursorIndexOfEntitlementsRequired = cursor.getColumnIndexOrThrow("entitlements_required");
            final int _cursorIndexOfEntitlementsAutoLogout = cursor.getColumnIndexOrThrow("entitlements_auto_logout");
            final int _cursorIndexOfEntitlementsLoginTitle = cursor.getColumnIndexOrThrow("entitlements_login_title");
            final int _cursorIndexOfEntitlementsLogoutTitle = cursor.getColumnIndexOrThrow("entitlements_logout_title");
            final int _cursorIndexOfEntitlementToken = cursor.getColumnIndexOrThrow("entitlement_token");
            final int _cursorIndexOfTitleFontSize = cursor.getColumnIndexOrThrow("title_font_size");
            final int _cursorIndexOfOfflineMode = cursor.getColumnIndexOrThrow("offline_mode");
            final int _cursorIndexOfAllowCollectionDownload = cursor.getColumnIndexOrThrow("allow_collection_download");
            final int _cursorIndexOfPrivacyPolicyButtonTitle = cursor.getColumnIndexOrThrow("privacy_policy_button_title");
            final int _cursorIndexOfPrivacyPolicyUrl = cursor.getColumnIndexOrThrow("privacy_policy_url");
            final int _cursorIndexOfKeepAllDataOffline = cursor.getColumnIndexOrThrow("keep_all_data_offline");
            final int _cursorIndexOfEntitlementsLoginDescription = cursor.getColumnIndexOrThrow("entitlements_login_description");
            final int _cursorIndexOfEntitlementsLogoutDescription = cursor.getColumnIndexOrThrow("entitlements_logout_description");
            final int _cursorIndexOfSearchCellStyleId = cursor.getColumnIndexOrThrow("search_cell_style_id");
            final int _cursorIndexOfSearchCollectionStyleId = cursor.getColumnIndexOrThrow("search_collection_style_id");
            final int _cursorIndexOfUseHamburgerMenu = cursor.getColumnIndexOrThrow("use_hamburger_menu");
            final int _cursorIndexOfHamburgerMenuWidth = cursor.getColumnIndexOrThrow("hamburger_menu_width");
            final int _cursorIndexOfHamburgerMenuHeight = cursor.getColumnIndexOrThrow("hamburger_menu_height");
            final int _cursorIndexOfOwner = cursor.getColumnIndexOrThrow("owner");
            // Rows arrive already sorted by the SQL, and the list keeps that order.
            final List<TWXProject> _result = new ArrayList<TWXProject>(cursor.getCount());
            while(cursor.moveToNext()) {
              final TWXProject _item;
              _item = new TWXProject();
              final String _tmpId;
              _tmpId = cursor.getString(_cursorIndexOfId);
              _item.setId(_tmpId);
              final String _tmpTitleFontId;
              _tmpTitleFontId = cursor.getString(_cursorIndexOfTitleFontId);
              _item.setTitleFontId(_tmpTitleFontId);
              final boolean _tmpIsFavourite;
              final int _tmp;
              // For stored 0/1 values, this flag always equals the isFavourite argument, because
              // the WHERE clause has already filtered on it.
              _tmp = cursor.getInt(_cursorIndexOfIsFavourite);
              _tmpIsFavourite = _tmp != 0;
              _item.setFavourite(_tmpIsFavourite);
              final Date _tmpLastVisit;
              final Long _tmp_1;
              if (cursor.isNull(_cursorIndexOfLastVisit)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = cursor.getLong(_cursorIndexOfLastVisit);
              }
              _tmpLastVisit = DateTypeConverter.toDate(_tmp_1);
              _item.setLastVisit(_tmpLastVisit);
              final String _tmpLastRecievedUri;
              _tmpLastRecievedUri = cursor.getString(_cursorIndexOfLastRecievedUri);
              _item.setLastRecievedUri(_tmpLastRecievedUri);
              final String _tmpName;
              _tmpName = cursor.getString(_cursorIndexOfName);
              _item.setName(_tmpName);
              final String _tmpMode;
              _tmpMode = cursor.getString(_cursorIndexOfMode);
              _item.setMode(_tmpMode);
              final String _tmpJsonEtag;
              _tmpJsonEtag = cursor.getString(_cursorIndexOfJsonEtag);
              _item.setJsonEtag(_tmpJsonEtag);
              final String _tmpResourceEtag;
              _tmpResourceEtag = cursor.getString(_cursorIndexOfResourceEtag);
              _item.setResourceEtag(_tmpResourceEtag);
              final String _tmpTitle;
              _tmpTitle = cursor.getString(_cursorIndexOfTitle);
              _item.setTitle(_tmpTitle);
              final String _tmpSubscriptionType;
              _tmpSubscriptionType = cursor.getString(_cursorIndexOfSubscriptionType);
              _item.setSubscriptionType(_tmpSubscriptionType);
              final String _tmpSummary;
              _tmpSummary = cursor.getString(_cursorIndexOfSummary);
              _item.setSummary(_tmpSummary);
              final String _tmpLogoUrl;
              _tmpLogoUrl = cursor.getString(_cursorIndexOfLogoUrl);
              _item.setLogoUrl(_tmpLogoUrl);
              final String _tmpNavBarForegroundColor;
              _tmpNavBarForegroundColor = cursor.getString(_cursorIndexOfNavBarForegroundColor);
              _item.setNavBarForegroundColor(_tmpNavBarForegroundColor);
              final String _tmpNavBarBackgroundColor;
              _tmpNavBarBackgroundColor = cursor.getString(_cursorIndexOfNavBarBackgroundColor);
              _item.setNavBarBackgroundColor(_tmpNavBarBackgroundColor);
              final String _tmpNavBarTintColor;
              _tmpNavBarTintColor = cursor.getString(_cursorIndexOfNavBarTintColor);
              _item.setNavBarTintColor(_tmpNavBarTintColor);
              final String _tmpAppTintColor;
              _tmpAppTintColor = cursor.getString(_cursorIndexOfAppTintColor);
              _item.setAppTintColor(_tmpAppTintColor);
              final String _tmpSupportEmail;
              _tmpSupportEmail = cursor.getString(_cursorIndexOfSupportEmail);
              _item.setSupportEmail(_tmpSupportEmail);
              final boolean _tmpPromptForAppStoreRating;
              final int _tmp_2;
              _tmp_2 = cursor.getInt(_cursorIndexOfPromptForAppStoreRating);
              _tmpPromptForAppStoreRating = _tmp_2 != 0;
              _item.setPromptForAppStoreRating(_tmpPromptForAppStoreRating);
              final boolean _tmpAllowSocialSharing;
              final int _tmp_3;
              _tmp_3 = cursor.getInt(_cursorIndexOfAllowSocialSharing);
              _tmpAllowSocialSharing = _tmp_3 != 0;
              _item.setAllowSocialSharing(_tmpAllowSocialSharing);
              final String _tmpGoogleAnalyticsKey;
              _tmpGoogleAnalyticsKey = cursor.getString(_cursorIndexOfGoogleAnalyticsKey);
              _item.setGoogleAnalyticsKey(_tmpGoogleAnalyticsKey);
              final Date _tmpNextFullReload;
              final Long _tmp_4;
              if (cursor.isNull(_cursorIndexOfNextFullReload)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = cursor.getLong(_cursorIndexOfNextFullReload);
              }
              // Dates in search results go through the same converter as every other read path, so
              // a project's dates match what getProjectById would return for it.
              _tmpNextFullReload = DateTypeConverter.toDate(_tmp_4);
              _item.setNextFullReload(_tmpNextFullReload);
              final String _tmpSupportedOrientations;
              _tmpSupportedOrientations = cursor.getString(_cursorIndexOfSupportedOrientations);
              _item.setSupportedOrientations(_tmpSupportedOrientations);
              final String _tmpEntitlementsUrl;
              _tmpEntitlementsUrl = cursor.getString(_cursorIndexOfEntitlementsUrl);
              _item.setEntitlementsUrl(_tmpEntitlementsUrl);
              final String _tmpEntitlementsUrlStyle;
              _tmpEntitlementsUrlStyle = cursor.getString(_cursorIndexOfEntitlementsUrlStyle);
              _item.setEntitlementsUrlStyle(_tmpEntitlementsUrlStyle);
              final boolean _tmpEntitlementsRequired;
              final int _tmp_5;
              _tmp_5 = cursor.getInt(_cursorIndexOfEntitlementsRequired);
              _tmpEntitlementsRequired = _tmp_5 != 0;
              _item.setEntitlementsRequired(_tmpEntitlementsRequired);
              final boolean _tmpEntitlementsAutoLogout;
              final int _tmp_6;
              _tmp_6 = cursor.getInt(_cursorIndexOfEntitlementsAutoLogout);
              _tmpEntitlementsAutoLogout = _tmp_6 != 0;
              _item.setEntitlementsAutoLogout(_tmpEntitlementsAutoLogout);
              final String _tmpEntitlementsLoginTitle;
              _tmpEntitlementsLoginTitle = cursor.getString(_cursorIndexOfEntitlementsLoginTitle);
              _item.setEntitlementsLoginTitle(_tmpEntitlementsLoginTitle);
              final String _tmpEntitlementsLogoutTitle;
              _tmpEntitlementsLogoutTitle = cursor.getString(_cursorIndexOfEntitlementsLogoutTitle);
              _item.setEntitlementsLogoutTitle(_tmpEntitlementsLogoutTitle);
              final String _tmpEntitlementToken;
              _tmpEntitlementToken = cursor.getString(_cursorIndexOfEntitlementToken);
              _item.setEntitlementToken(_tmpEntitlementToken);
              final float _tmpTitleFontSize;
              _tmpTitleFontSize = cursor.getFloat(_cursorIndexOfTitleFontSize);
              _item.setTitleFontSize(_tmpTitleFontSize);
              final boolean _tmpOfflineMode;
              final int _tmp_7;
              _tmp_7 = cursor.getInt(_cursorIndexOfOfflineMode);
              _tmpOfflineMode = _tmp_7 != 0;
              _item.setOfflineMode(_tmpOfflineMode);
              final boolean _tmpAllowCollectionDownload;
              final int _tmp_8;
              _tmp_8 = cursor.getInt(_cursorIndexOfAllowCollectionDownload);
              _tmpAllowCollectionDownload = _tmp_8 != 0;
              _item.setAllowCollectionDownload(_tmpAllowCollectionDownload);
              final String _tmpPrivacyPolicyButtonTitle;
              _tmpPrivacyPolicyButtonTitle = cursor.getString(_cursorIndexOfPrivacyPolicyButtonTitle);
              _item.setPrivacyPolicyButtonTitle(_tmpPrivacyPolicyButtonTitle);
              final String _tmpPrivacyPolicyUrl;
              _tmpPrivacyPolicyUrl = cursor.getString(_cursorIndexOfPrivacyPolicyUrl);
              _item.setPrivacyPolicyUrl(_tmpPrivacyPolicyUrl);
              final boolean _tmpKeepAllDataOffline;
              final int _tmp_9;
              _tmp_9 = cursor.getInt(_cursorIndexOfKeepAllDataOffline);
              _tmpKeepAllDataOffline = _tmp_9 != 0;
              _item.setKeepAllDataOffline(_tmpKeepAllDataOffline);
              final String _tmpEntitlementsLoginDescription;
              _tmpEntitlementsLoginDescription = cursor.getString(_cursorIndexOfEntitlementsLoginDescription);
              _item.setEntitlementsLoginDescription(_tmpEntitlementsLoginDescription);
              final String _tmpEntitlementsLogoutDescription;
              _tmpEntitlementsLogoutDescription = cursor.getString(_cursorIndexOfEntitlementsLogoutDescription);
              _item.setEntitlementsLogoutDescription(_tmpEntitlementsLogoutDescription);
              final String _tmpSearchCellStyleId;
              _tmpSearchCellStyleId = cursor.getString(_cursorIndexOfSearchCellStyleId);
              _item.setSearchCellStyleId(_tmpSearchCellStyleId);
              final String _tmpSearchCollectionStyleId;
              _tmpSearchCollectionStyleId = cursor.getString(_cursorIndexOfSearchCollectionStyleId);
              _item.setSearchCollectionStyleId(_tmpSearchCollectionStyleId);
              final boolean _tmpUseHamburgerMenu;
              final int _tmp_10;
              _tmp_10 = cursor.getInt(_cursorIndexOfUseHamburgerMenu);
              _tmpUseHamburgerMenu = _tmp_10 != 0;
              _item.setUseHamburgerMenu(_tmpUseHamburgerMenu);
              final float _tmpHamburgerMenuWidth;
              _tmpHamburgerMenuWidth = cursor.getFloat(_cursorIndexOfHamburgerMenuWidth);
              _item.setHamburgerMenuWidth(_tmpHamburgerMenuWidth);
              final float _tmpHamburgerMenuHeight;
              _tmpHamburgerMenuHeight = cursor.getFloat(_cursorIndexOfHamburgerMenuHeight);
              _item.setHamburgerMenuHeight(_tmpHamburgerMenuHeight);
              final String _tmpOwner;
              // owner likewise equals the owner argument for every row this search returns.
              _tmpOwner = cursor.getString(_cursorIndexOfOwner);
              _item.setOwner(_tmpOwner);
              _result.add(_item);
            }
            // The page list is returned in title order, as sorted by the SQL.
            return _result;
          }
        };
      }
    };
  }

  /**
   * Pages through all projects, whatever their owner or favourite flag, whose title, summary or id
   * contains query, with the most recent last_visit first. The three placeholders all take the
   * same text, and binding happens once here, so the factory reruns exactly this search.
   */
  @Override
  public DataSource.Factory<Integer, TWXProject> searchDatasource(final String query) {
    // ORDER BY last_visit DESC compares the stored converter longs, largest first. SQLite treats
    // NULL as smaller than any value, so projects with no last_visit come after all the others.
    // Ties, including rows that are all NULL, have no fixed order.
    final String _sql = "SELECT * FROM projects p WHERE (title LIKE '%' || ? || '%' OR summary LIKE '%' || ? || '%' OR id LIKE '%' || ? || '%')   ORDER BY  last_visit DESC";
    // Three bind arguments, one for each LIKE test.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // As in the owner-scoped search, a null query makes every LIKE test NULL, so the factory then
    // produces only empty pages.
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    // Second copy of the text, for the summary test.
    _argIndex = 2;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    // Third copy, for the id test.
    _argIndex = 3;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    // The factory keeps the three-argument statement, so every data source it makes repeats this
    // unscoped search.
    return new DataSource.Factory<Integer, TWXProject>() {
      @Override
      public LimitOffsetDataSource<TWXProject> create() {
        // Invalidated by any change to projects, including changes to last_visit, which can
        // reorder the results.
        return new LimitOffsetDataSource<TWXProject>(__db, _statement, false, "projects") {
          @Override
          protected List<TWXProject> convertRows(Cursor cursor) {
            // No owner filter applies here, so projects of every owner come back with their own
            // owner value set.
            final int _cursorIndexOfId = cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfTitleFontId = cursor.getColumnIndexOrThrow("title_font_id");
            final int _cursorIndexOfIsFavourite = cursor.getColumnIndexOrThrow("is_favourite");
            final int _cursorIndexOfLastVisit = cursor.getColumnIndexOrThrow("last_visit");
            final int _cursorIndexOfLastRecievedUri = cursor.getColumnIndexOrThrow("qrCodeUri");
            final int _cursorIndexOfName = cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfMode = cursor.getColumnIndexOrThrow("mode");
            final int _cursorIndexOfJsonEtag = cursor.getColumnIndexOrThrow("json_etag");
            final int _cursorIndexOfResourceEtag = cursor.getColumnIndexOrThrow("resource_etag");
            final int _cursorIndexOfTitle = cursor.getColumnIndexOrThrow("title");
            final int _cursorIndexOfSubscriptionType = cursor.getColumnIndexOrThrow("subscription_type");
            final int _cursorIndexOfSummary = cursor.getColumnIndexOrThrow("summary");
            final int _cursorIndexOfLogoUrl = cursor.getColumnIndexOrThrow("logo_url");
            final int _cursorIndexOfNavBarForegroundColor = cursor.getColumnIndexOrThrow("nav_bar_foreground_color");
            final int _cursorIndexOfNavBarBackgroundColor = cursor.getColumnIndexOrThrow("nav_bar_background_color");
            final int _cursorIndexOfNavBarTintColor = cursor.getColumnIndexOrThrow("nav_bar_tint_color");
            final int _cursorIndexOfAppTintColor = cursor.getColumnIndexOrThrow("app_tint_color");
            final int _cursorIndexOfSupportEmail = cursor.getColumnIndexOrThrow("support_email");
            final int _cursorIndexOfPromptForAppStoreRating = cursor.getColumnIndexOrThrow("prompt_for_app_store_rating");
            final int _cursorIndexOfAllowSocialSharing = cursor.getColumnIndexOrThrow("allow_social_sharing");
            final int _cursorIndexOfGoogleAnalyticsKey = cursor.getColumnIndexOrThrow("google_analytics_key");
            final int _cursorIndexOfNextFullReload = cursor.getColumnIndexOrThrow("next_full_reload");
            final int _cursorIndexOfSupportedOrientations = cursor.getColumnIndexOrThrow("supported_orientations");
            final int _cursorIndexOfEntitlementsUrl = cursor.getColumnIndexOrThrow("entitlements_url");
            final int _cursorIndexOfEntitlementsUrlStyle = cursor.getColumnIndexOrThrow("entitlements_url_style");
            final int _cursorIndexOfEntitlementsRequired = cursor.getColumnIndexOrThrow("entitlements_required");
            final int _cursorIndexOfEntitlementsAutoLogout = cursor.getColumnIndexOrThrow("entitlements_auto_logout");
            final int _cursorIndexOfEntitlementsLoginTitle = cursor.getColumnIndexOrThrow("entitlements_login_title");
            final int _cursorIndexOfEntitlementsLogoutTitle = cursor.getColumnIndexOrThrow("entitlements_logout_title");
            final int _cursorIndexOfEntitlementToken = cursor.getColumnIndexOrThrow("entitlement_token");
            final int _cursorIndexOfTitleFontSize = cursor.getColumnIndexOrThrow("title_font_size");
            final int _cursorIndexOfOfflineMode = cursor.getColumnIndexOrThrow("offline_mode");
            final int _cursorIndexOfAllowCollectionDownload = cursor.getColumnIndexOrThrow("allow_collection_download");
            final int _cursorIndexOfPrivacyPolicyButtonTitle = cursor.getColumnIndexOrThrow("privacy_policy_button_title");
            final int _cursorIndexOfPrivacyPolicyUrl = cursor.getColumnIndexOrThrow("privacy_policy_url");
            final int _cursorIndexOfKeepAllDataOffline = cursor.getColumnIndexOrThrow("keep_all_data_offline");
            final int _cursorIndexOfEntitlementsLoginDescription = cursor.getColumnIndexOrThrow("entitlements_login_description");
            final int _cursorIndexOfEntitlementsLogoutDescription = cursor.getColumnIndexOrThrow("entitlements_logout_description");
            final int _cursorIndexOfSearchCellStyleId = cursor.getColumnIndexOrThrow("search_cell_style_id");
            final int _cursorIndexOfSearchCollectionStyleId = cursor.getColumnIndexOrThrow("search_collection_style_id");
            final int _cursorIndexOfUseHamburgerMenu = cursor.getColumnIndexOrThrow("use_hamburger_menu");
            final int _cursorIndexOfHamburgerMenuWidth = cursor.getColumnIndexOrThrow("hamburger_menu_width");
            final int _cursorIndexOfHamburgerMenuHeight = cursor.getColumnIndexOrThrow("hamburger_menu_height");
            final int _cursorIndexOfOwner = cursor.getColumnIndexOrThrow("owner");
            final List<TWXProject> _result = new ArrayList<TWXProject>(cursor.getCount());
            while(cursor.moveToNext()) {
              final TWXProject _item;
              _item = new TWXProject();
              final String _tmpId;
              _tmpId = cursor.getString(_cursorIndexOfId);
              _item.setId(_tmpId);
              final String _tmpTitleFontId;
              _tmpTitleFontId = cursor.getString(_cursorIndexOfTitleFontId);
              _item.setTitleFontId(_tmpTitleFontId);
              final boolean _tmpIsFavourite;
              final int _tmp;
              _tmp = cursor.getInt(_cursorIndexOfIsFavourite);
              _tmpIsFavourite = _tmp != 0;
              _item.setFavourite(_tmpIsFavourite);
              final Date _tmpLastVisit;
              final Long _tmp_1;
              // A NULL last_visit read here belongs to a row that the DESC ordering placed after
              // all projects that have a stored visit.
              if (cursor.isNull(_cursorIndexOfLastVisit)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = cursor.getLong(_cursorIndexOfLastVisit);
              }
              _tmpLastVisit = DateTypeConverter.toDate(_tmp_1);
              _item.setLastVisit(_tmpLastVisit);
              final String _tmpLastRecievedUri;
              _tmpLastRecievedUri = cursor.getString(_cursorIndexOfLastRecievedUri);
              _item.setLastRecievedUri(_tmpLastRecievedUri);
              final String _tmpName;
              _tmpName = cursor.getString(_cursorIndexOfName);
              _item.setName(_tmpName);
              final String _tmpMode;
              _tmpMode = cursor.getString(_cursorIndexOfMode);
              _item.setMode(_tmpMode);
              final String _tmpJsonEtag;
              _tmpJsonEtag = cursor.getString(_cursorIndexOfJsonEtag);
              _item.setJsonEtag(_tmpJsonEtag);
              final String _tmpResourceEtag;
              _tmpResourceEtag = cursor.getString(_cursorIndexOfResourceEtag);
              _item.setResourceEtag(_tmpResourceEtag);
              final String _tmpTitle;
              _tmpTitle = cursor.getString(_cursorIndexOfTitle);
              _item.setTitle(_tmpTitle);
              final String _tmpSubscriptionType;
              _tmpSubscriptionType = cursor.getString(_cursorIndexOfSubscriptionType);
              _item.setSubscriptionType(_tmpSubscriptionType);
              final String _tmpSummary;
              _tmpSummary = cursor.getString(_cursorIndexOfSummary);
              _item.setSummary(_tmpSummary);
              final String _tmpLogoUrl;
              _tmpLogoUrl = cursor.getString(_cursorIndexOfLogoUrl);
              _item.setLogoUrl(_tmpLogoUrl);
              final String _tmpNavBarForegroundColor;
              _tmpNavBarForegroundColor = cursor.getString(_cursorIndexOfNavBarForegroundColor);
              _item.setNavBarForegroundColor(_tmpNavBarForegroundColor);
              final String _tmpNavBarBackgroundColor;
              _tmpNavBarBackgroundColor = cursor.getString(_cursorIndexOfNavBarBackgroundColor);
              _item.setNavBarBackgroundColor(_tmpNavBarBackgroundColor);
              final String _tmpNavBarTintColor;
              _tmpNavBarTintColor = cursor.getString(_cursorIndexOfNavBarTintColor);
              _item.setNavBarTintColor(_tmpNavBarTintColor);
              final String _tmpAppTintColor;
              _tmpAppTintColor = cursor.getString(_cursorIndexOfAppTintColor);
              _item.setAppTintColor(_tmpAppTintColor);
              final String _tmpSupportEmail;
              _tmpSupportEmail = cursor.getString(_cursorIndexOfSupportEmail);
              _item.setSupportEmail(_tmpSupportEmail);
              final boolean _tmpPromptForAppStoreRating;
              final int _tmp_2;
              _tmp_2 = cursor.getInt(_cursorIndexOfPromptForAppStoreRating);
              _tmpPromptForAppStoreRating = _tmp_2 != 0;
              _item.setPromptForAppStoreRating(_tmpPromptForAppStoreRating);
              final boolean _tmpAllowSocialSharing;
              final int _tmp_3;
              _tmp_3 = cursor.getInt(_cursorIndexOfAllowSocialSharing);
              _tmpAllowSocialSharing = _tmp_3 != 0;
              _item.setAllowSocialSharing(_tmpAllowSocialSharing);
              final String _tmpGoogleAnalyticsKey;
              _tmpGoogleAnalyticsKey = cursor.getString(_cursorIndexOfGoogleAnalyticsKey);
              _item.setGoogleAnalyticsKey(_tmpGoogleAnalyticsKey);
              final Date _tmpNextFullReload;
              final Long _tmp_4;
              if (cursor.isNull(_cursorIndexOfNextFullReload)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = cursor.getLong(_cursorIndexOfNextFullReload);
              }
              _tmpNextFullReload = DateTypeConverter.toDate(_tmp_4);
              _item.setNextFullReload(_tmpNextFullReload);
              final String _tmpSupportedOrientations;
              _tmpSupportedOrientations = cursor.getString(_cursorIndexOfSupportedOrientations);
              _item.setSupportedOrientations(_tmpSupportedOrientations);
              final String _tmpEntitlementsUrl;
              _tmpEntitlementsUrl = cursor.getString(_cursorIndexOfEntitlementsUrl);
              _item.setEntitlementsUrl(_tmpEntitlementsUrl);
              final String _tmpEntitlementsUrlStyle;
              _tmpEntitlementsUrlStyle = cursor.getString(_cursorIndexOfEntitlementsUrlStyle);
              _item.setEntitlementsUrlStyle(_tmpEntitlementsUrlStyle);
              final boolean _tmpEntitlementsRequired;
              final int _tmp_5;
              _tmp_5 = cursor.getInt(_cursorIndexOfEntitlementsRequired);
              _tmpEntitlementsRequired = _tmp_5 != 0;
              _item.setEntitlementsRequired(_tmpEntitlementsRequired);
              final boolean _tmpEntitlementsAutoLogout;
              final int _tmp_6;
              _tmp_6 = cursor.getInt(_cursorIndexOfEntitlementsAutoLogout);
              _tmpEntitlementsAutoLogout = _tmp_6 != 0;
              _item.setEntitlementsAutoLogout(_tmpEntitlementsAutoLogout);
              final String _tmpEntitlementsLoginTitle;
              _tmpEntitlementsLoginTitle = cursor.getString(_cursorIndexOfEntitlementsLoginTitle);
              _item.setEntitlementsLoginTitle(_tmpEntitlementsLoginTitle);
              final String _tmpEntitlementsLogoutTitle;
              _tmpEntitlementsLogoutTitle = cursor.getString(_cursorIndexOfEntitlementsLogoutTitle);
              _item.setEntitlementsLogoutTitle(_tmpEntitlementsLogoutTitle);
              final String _tmpEntitlementToken;
              _tmpEntitlementToken = cursor.getString(_cursorIndexOfEntitlementToken);
              _item.setEntitlementToken(_tmpEntitlementToken);
              final float _tmpTitleFontSize;
              _tmpTitleFontSize = cursor.getFloat(_cursorIndexOfTitleFontSize);
              _item.setTitleFontSize(_tmpTitleFontSize);
              final boolean _tmpOfflineMode;
              final int _tmp_7;
              _tmp_7 = cursor.getInt(_cursorIndexOfOfflineMode);
              _tmpOfflineMode = _tmp_7 != 0;
              _item.setOfflineMode(_tmpOfflineMode);
              final boolean _tmpAllowCollectionDownload;
              final int _tmp_8;
              _tmp_8 = cursor.getInt(_cursorIndexOfAllowCollectionDownload);
              _tmpAllowCollectionDownload = _tmp_8 != 0;
              _item.setAllowCollectionDownload(_tmpAllowCollectionDownload);
              final String _tmpPrivacyPolicyButtonTitle;
              _tmpPrivacyPolicyButtonTitle = cursor.getString(_cursorIndexOfPrivacyPolicyButtonTitle);
              _item.setPrivacyPolicyButtonTitle(_tmpPrivacyPolicyButtonTitle);
              final String _tmpPrivacyPolicyUrl;
              _tmpPrivacyPolicyUrl = cursor.getString(_cursorIndexOfPrivacyPolicyUrl);
              _item.setPrivacyPolicyUrl(_tmpPrivacyPolicyUrl);
              final boolean _tmpKeepAllDataOffline;
              final int _tmp_9;
              _tmp_9 = cursor.getInt(_cursorIndexOfKeepAllDataOffline);
              _tmpKeepAllDataOffline = _tmp_9 != 0;
              _item.setKeepAllDataOffline(_tmpKeepAllDataOffline);
              final String _tmpEntitlementsLoginDescription;
              _tmpEntitlementsLoginDescription = cursor.getString(_cursorIndexOfEntitlementsLoginDescription);
              _item.setEntitlementsLoginDescription(_tmpEntitlementsLoginDescription);
              final String _tmpEntitlementsLogoutDescription;
              _tmpEntitlementsLogoutDescription = cursor.getString(_cursorIndexOfEntitlementsLogoutDescription);
              _item.setEntitlementsLogoutDescription(_tmpEntitlementsLogoutDescription);
              final String _tmpSearchCellStyleId;
              _tmpSearchCellStyleId = cursor.getString(_cursorIndexOfSearchCellStyleId);
              _item.setSearchCellStyleId(_tmpSearchCellStyleId);
              final String _tmpSearchCollectionStyleId;
              _tmpSearchCollectionStyleId = cursor.getString(_cursorIndexOfSearchCollectionStyleId);
              _item.setSearchCollectionStyleId(_tmpSearchCollectionStyleId);
              final boolean _tmpUseHamburgerMenu;
              final int _tmp_10;
              _tmp_10 = cursor.getInt(_cursorIndexOfUseHamburgerMenu);
              _tmpUseHamburgerMenu = _tmp_10 != 0;
              _item.setUseHamburgerMenu(_tmpUseHamburgerMenu);
              final float _tmpHamburgerMenuWidth;
              _tmpHamburgerMenuWidth = cursor.getFloat(_cursorIndexOfHamburgerMenuWidth);
              _item.setHamburgerMenuWidth(_tmpHamburgerMenuWidth);
              final float _tmpHamburgerMenuHeight;
              _tmpHamburgerMenuHeight = cursor.getFloat(_cursorIndexOfHamburgerMenuHeight);
              _item.setHamburgerMenuHeight(_tmpHamburgerMenuHeight);
              final String _tmpOwner;
              _tmpOwner = cursor.getString(_cursorIndexOfOwner);
              _item.setOwner(_tmpOwner);
              // Each matching row is appended in last_visit order, newest first.
              _result.add(_item);
            }
            // Returned to the data source for the current range of positions.
            return _result;
          }
        };
      }
    };
  }

  /**
   * Works like the five-argument search but without the favourite filter, so one owner's
   * favourites and non-favourites both appear, sorted by trimmed, lower-cased title. Example:
   * owner "u1" with query "" returns every u1 project that has at least one of title, summary or
   * id non-null, in title order.
   */
  @Override
  public DataSource.Factory<Integer, TWXProject> searchDatasource(final String owner,
      final String query) {
    // Four placeholders: the owner, then the query three times. Ordering is the same
    // lower(trim(title)) ascending as the favourite-filtered search, so projects with a NULL title
    // sort first.
    final String _sql = "SELECT * FROM projects p WHERE owner=? AND (title LIKE '%' || ? || '%' OR summary LIKE '%' || ? || '%' OR id LIKE '%' || ? || '%')   ORDER BY  lower(trim(title)) ASC";
    // The pooled statement is sized for the four arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // A null owner binds NULL and matches no row, because owner=NULL is never true.
    if (owner == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, owner);
    }
    // The query text goes to ?2, ?3 and ?4, one each for title, summary and id.
    _argIndex = 2;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex = 3;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex = 4;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    // The factory's data sources reuse these four bound values on every reload.
    return new DataSource.Factory<Integer, TWXProject>() {
      @Override
      public LimitOffsetDataSource<TWXProject> create() {
        // Like the other search sources, it is tied to the projects table for invalidation.
        return new LimitOffsetDataSource<TWXProject>(__db, _statement, false, "projects") {
          @Override
          protected List<TWXProject> convertRows(Cursor cursor) {
            final int _cursorIndexOfId = cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfTitleFontId = cursor.getColumnIndexOrThrow("title_font_id");
            final int _cursorIndexOfIsFavourite = cursor.getColumnIndexOrThrow("is_favourite");
            final int _cursorIndexOfLastVisit = cursor.getColumnIndexOrThrow("last_visit");
            final int _cursorIndexOfLastRecievedUri = cursor.getColumnIndexOrThrow("qrCodeUri");
            final int _cursorIndexOfName = cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfMode = cursor.getColumnIndexOrThrow("mode");
            final int _cursorIndexOfJsonEtag = cursor.getColumnIndexOrThrow("json_etag");
            final int _cursorIndexOfResourceEtag = cursor.getColumnIndexOrThrow("resource_etag");
            final int _cursorIndexOfTitle = cursor.getColumnIndexOrThrow("title");
            final int _cursorIndexOfSubscriptionType = cursor.getColumnIndexOrThrow("subscription_type");
            final int _cursorIndexOfSummary = cursor.getColumnIndexOrThrow("summary");
            final int _cursorIndexOfLogoUrl = cursor.getColumnIndexOrThrow("logo_url");
            final int _cursorIndexOfNavBarForegroundColor = cursor.getColumnIndexOrThrow("nav_bar_foreground_color");
            final int _cursorIndexOfNavBarBackgroundColor = cursor.getColumnIndexOrThrow("nav_bar_background_color");
            final int _cursorIndexOfNavBarTintColor = cursor.getColumnIndexOrThrow("nav_bar_tint_color");
            final int _cursorIndexOfAppTintColor = cursor.getColumnIndexOrThrow("app_tint_color");
            final int _cursorIndexOfSupportEmail = cursor.getColumnIndexOrThrow("support_email");
            final int _cursorIndexOfPromptForAppStoreRating = cursor.getColumnIndexOrThrow("prompt_for_app_store_rating");
            final int _cursorIndexOfAllowSocialSharing = cursor.getColumnIndexOrThrow("allow_social_sharing");
            final int _cursorIndexOfGoogleAnalyticsKey = cursor.getColumnIndexOrThrow("google_analytics_key");
            final int _cursorIndexOfNextFullReload = cursor.getColumnIndexOrThrow("next_full_reload");
            final int _cursorIndexOfSupportedOrientations = cursor.getColumnIndexOrThrow("supported_orientations");
            final int _cursorIndexOfEntitlementsUrl = cursor.getColumnIndexOrThrow("entitlements_url");
            final int _cursorIndexOfEntitlementsUrlStyle = cursor.getColumnIndexOrThrow("entitlements_url_style");
            final int _cursorIndexOfEntitlementsRequired = cursor.getColumnIndexOrThrow("entitlements_required");
            final int _cursorIndexOfEntitlementsAutoLogout = cursor.getColumnIndexOrThrow("entitlements_auto_logout");
            final int _cursorIndexOfEntitlementsLoginTitle = cursor.getColumnIndexOrThrow("entitlements_login_title");
            final int _cursorIndexOfEntitlementsLogoutTitle = cursor.getColumnIndexOrThrow("entitlements_logout_title");
            final int _cursorIndexOfEntitlementToken = cursor.getColumnIndexOrThrow("entitlement_token");
            final int _cursorIndexOfTitleFontSize = cursor.getColumnIndexOrThrow("title_font_size");
            final int _cursorIndexOfOfflineMode = cursor.getColumnIndexOrThrow("offline_mode");
            final int _cursorIndexOfAllowCollectionDownload = cursor.getColumnIndexOrThrow("allow_collection_download");
            final int _cursorIndexOfPrivacyPolicyButtonTitle = cursor.getColumnIndexOrThrow("privacy_policy_button_title");
            final int _cursorIndexOfPrivacyPolicyUrl = cursor.getColumnIndexOrThrow("privacy_policy_url");
            final int _cursorIndexOfKeepAllDataOffline = cursor.getColumnIndexOrThrow("keep_all_data_offline");
            final int _cursorIndexOfEntitlementsLoginDescription = cursor.getColumnIndexOrThrow("entitlements_login_description");
            final int _cursorIndexOfEntitlementsLogoutDescription = cursor.getColumnIndexOrThrow("entitlements_logout_description");
            final int _cursorIndexOfSearchCellStyleId = cursor.getColumnIndexOrThrow("search_cell_style_id");
            final int _cursorIndexOfSearchCollectionStyleId = cursor.getColumnIndexOrThrow("search_collection_style_id");
            final int _cursorIndexOfUseHamburgerMenu = cursor.getColumnIndexOrThrow("use_hamburger_menu");
            final int _cursorIndexOfHamburgerMenuWidth = cursor.getColumnIndexOrThrow("hamburger_menu_width");
            final int _cursorIndexOfHamburgerMenuHeight = cursor.getColumnIndexOrThrow("hamburger_menu_height");
            final int _cursorIndexOfOwner = cursor.getColumnIndexOrThrow("owner");
            final List<TWXProject> _result = new ArrayList<TWXProject>(cursor.getCount());
            while(cursor.moveToNext()) {
              final TWXProject _item;
              _item = new TWXProject();
              final String _tmpId;
              _tmpId = cursor.getString(_cursorIndexOfId);
              _item.setId(_tmpId);
              final String _tmpTitleFontId;
              _tmpTitleFontId = cursor.getString(_cursorIndexOfTitleFontId);
              _item.setTitleFontId(_tmpTitleFontId);
              final boolean _tmpIsFavourite;
              final int _tmp;
              // No favourite filter applies here, so this flag can read as either true or false
              // within one page.
              _tmp = cursor.getInt(_cursorIndexOfIsFavourite);
              _tmpIsFavourite = _tmp != 0;
              _item.setFavourite(_tmpIsFavourite);
              final Date _tmpLastVisit;
              final Long _tmp_1;
              if (cursor.isNull(_cursorIndexOfLastVisit)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = cursor.getLong(_cursorIndexOfLastVisit);
              }
              _tmpLastVisit = DateTypeConverter.toDate(_tmp_1);
              _item.setLastVisit(_tmpLastVisit);
              final String _tmpLastRecievedUri;
              _tmpLastRecievedUri = cursor.getString(_cursorIndexOfLastRecievedUri);
              _item.setLastRecievedUri(_tmpLastRecievedUri);
              final String _tmpName;
              _tmpName = cursor.getString(_cursorIndexOfName);
              _item.setName(_tmpName);
              final String _tmpMode;
              _tmpMode = cursor.getString(_cursorIndexOfMode);
              _item.setMode(_tmpMode);
              final String _tmpJsonEtag;
              _tmpJsonEtag = cursor.getString(_cursorIndexOfJsonEtag);
              _item.setJsonEtag(_tmpJsonEtag);
              final String _tmpResourceEtag;
              _tmpResourceEtag = cursor.getString(_cursorIndexOfResourceEtag);
              _item.setResourceEtag(_tmpResourceEtag);
              final String _tmpTitle;
              _tmpTitle = cursor.getString(_cursorIndexOfTitle);
              _item.setTitle(_tmpTitle);
              final String _tmpSubscriptionType;
              _tmpSubscriptionType = cursor.getString(_cursorIndexOfSubscriptionType);
              _item.setSubscriptionType(_tmpSubscriptionType);
              final String _tmpSummary;
              _tmpSummary = cursor.getString(_cursorIndexOfSummary);
              _item.setSummary(_tmpSummary);
              final String _tmpLogoUrl;
              _tmpLogoUrl = cursor.getString(_cursorIndexOfLogoUrl);
              _item.setLogoUrl(_tmpLogoUrl);
              final String _tmpNavBarForegroundColor;
              _tmpNavBarForegroundColor = cursor.getString(_cursorIndexOfNavBarForegroundColor);
              _item.setNavBarForegroundColor(_tmpNavBarForegroundColor);
              final String _tmpNavBarBackgroundColor;
              _tmpNavBarBackgroundColor = cursor.getString(_cursorIndexOfNavBarBackgroundColor);
              _item.setNavBarBackgroundColor(_tmpNavBarBackgroundColor);
              final String _tmpNavBarTintColor;
              _tmpNavBarTintColor = cursor.getString(_cursorIndexOfNavBarTintColor);
              _item.setNavBarTintColor(_tmpNavBarTintColor);
              final String _tmpAppTintColor;
              _tmpAppTintColor = cursor.getString(_cursorIndexOfAppTintColor);
              _item.setAppTintColor(_tmpAppTintColor);
              final String _tmpSupportEmail;
              _tmpSupportEmail = cursor.getString(_cursorIndexOfSupportEmail);
              _item.setSupportEmail(_tmpSupportEmail);
              final boolean _tmpPromptForAppStoreRating;
              final int _tmp_2;
              _tmp_2 = cursor.getInt(_cursorIndexOfPromptForAppStoreRating);
              _tmpPromptForAppStoreRating = _tmp_2 != 0;
              _item.setPromptForAppStoreRating(_tmpPromptForAppStoreRating);
              final boolean _tmpAllowSocialSharing;
              final int _tmp_3;
              _tmp_3 = cursor.getInt(_cursorIndexOfAllowSocialSharing);
              _tmpAllowSocialSharing = _tmp_3 != 0;
              _item.setAllowSocialSharing(_tmpAllowSocialSharing);
              final String _tmpGoogleAnalyticsKey;
              _tmpGoogleAnalyticsKey = cursor.getString(_cursorIndexOfGoogleAnalyticsKey);
              _item.setGoogleAnalyticsKey(_tmpGoogleAnalyticsKey);
              final Date _tmpNextFullReload;
              final Long _tmp_4;
              if (cursor.isNull(_cursorIndexOfNextFullReload)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = cursor.getLong(_cursorIndexOfNextFullReload);
              }
              _tmpNextFullReload = DateTypeConverter.toDate(_tmp_4);
              _item.setNextFullReload(_tmpNextFullReload);
              final String _tmpSupportedOrientations;
              _tmpSupportedOrientations = cursor.getString(_cursorIndexOfSupportedOrientations);
              _item.setSupportedOrientations(_tmpSupportedOrientations);
              final String _tmpEntitlementsUrl;
              _tmpEntitlementsUrl = cursor.getString(_cursorIndexOfEntitlementsUrl);
              _item.setEntitlementsUrl(_tmpEntitlementsUrl);
              final String _tmpEntitlementsUrlStyle;
              _tmpEntitlementsUrlStyle = cursor.getString(_cursorIndexOfEntitlementsUrlStyle);
              _item.setEntitlementsUrlStyle(_tmpEntitlementsUrlStyle);
              final boolean _tmpEntitlementsRequired;
              final int _tmp_5;
              _tmp_5 = cursor.getInt(_cursorIndexOfEntitlementsRequired);
              _tmpEntitlementsRequired = _tmp_5 != 0;
              _item.setEntitlementsRequired(_tmpEntitlementsRequired);
              final boolean _tmpEntitlementsAutoLogout;
              final int _tmp_6;
              _tmp_6 = cursor.getInt(_cursorIndexOfEntitlementsAutoLogout);
              _tmpEntitlementsAutoLogout = _tmp_6 != 0;
              _item.setEntitlementsAutoLogout(_tmpEntitlementsAutoLogout);
              final String _tmpEntitlementsLoginTitle;
              _tmpEntitlementsLoginTitle = cursor.getString(_cursorIndexOfEntitlementsLoginTitle);
              _item.setEntitlementsLoginTitle(_tmpEntitlementsLoginTitle);
              final String _tmpEntitlementsLogoutTitle;
              _tmpEntitlementsLogoutTitle = cursor.getString(_cursorIndexOfEntitlementsLogoutTitle);
              _item.setEntitlementsLogoutTitle(_tmpEntitlementsLogoutTitle);
              final String _tmpEntitlementToken;
              _tmpEntitlementToken = cursor.getString(_cursorIndexOfEntitlementToken);
              _item.setEntitlementToken(_tmpEntitlementToken);
              final float _tmpTitleFontSize;
              _tmpTitleFontSize = cursor.getFloat(_cursorIndexOfTitleFontSize);
              _item.setTitleFontSize(_tmpTitleFontSize);
              final boolean _tmpOfflineMode;
              final int _tmp_7;
              _tmp_7 = cursor.getInt(_cursorIndexOfOfflineMode);
              _tmpOfflineMode = _tmp_7 != 0;
              _item.setOfflineMode(_tmpOfflineMode);
              final boolean _tmpAllowCollectionDownload;
              final int _tmp_8;
              _tmp_8 = cursor.getInt(_cursorIndexOfAllowCollectionDownload);
              _tmpAllowCollectionDownload = _tmp_8 != 0;
              _item.setAllowCollectionDownload(_tmpAllowCollectionDownload);
              final String _tmpPrivacyPolicyButtonTitle;
              _tmpPrivacyPolicyButtonTitle = cursor.getString(_cursorIndexOfPrivacyPolicyButtonTitle);
              _item.setPrivacyPolicyButtonTitle(_tmpPrivacyPolicyButtonTitle);
              final String _tmpPrivacyPolicyUrl;
              _tmpPrivacyPolicyUrl = cursor.getString(_cursorIndexOfPrivacyPolicyUrl);
              _item.setPrivacyPolicyUrl(_tmpPrivacyPolicyUrl);
              final boolean _tmpKeepAllDataOffline;
              final int _tmp_9;
              _tmp_9 = cursor.getInt(_cursorIndexOfKeepAllDataOffline);
              _tmpKeepAllDataOffline = _tmp_9 != 0;
              _item.setKeepAllDataOffline(_tmpKeepAllDataOffline);
              final String _tmpEntitlementsLoginDescription;
              _tmpEntitlementsLoginDescription = cursor.getString(_cursorIndexOfEntitlementsLoginDescription);
              _item.setEntitlementsLoginDescription(_tmpEntitlementsLoginDescription);
              final String _tmpEntitlementsLogoutDescription;
              _tmpEntitlementsLogoutDescription = cursor.getString(_cursorIndexOfEntitlementsLogoutDescription);
              _item.setEntitlementsLogoutDescription(_tmpEntitlementsLogoutDescription);
              final String _tmpSearchCellStyleId;
              _tmpSearchCellStyleId = cursor.getString(_cursorIndexOfSearchCellStyleId);
              _item.setSearchCellStyleId(_tmpSearchCellStyleId);
              final String _tmpSearchCollectionStyleId;
              _tmpSearchCollectionStyleId = cursor.getString(_cursorIndexOfSearchCollectionStyleId);
              _item.setSearchCollectionStyleId(_tmpSearchCollectionStyleId);
              final boolean _tmpUseHamburgerMenu;
              final int _tmp_10;
              _tmp_10 = cursor.getInt(_cursorIndexOfUseHamburgerMenu);
              _tmpUseHamburgerMenu = _tmp_10 != 0;
              _item.setUseHamburgerMenu(_tmpUseHamburgerMenu);
              final float _tmpHamburgerMenuWidth;
              _tmpHamburgerMenuWidth = cursor.getFloat(_cursorIndexOfHamburgerMenuWidth);
              _item.setHamburgerMenuWidth(_tmpHamburgerMenuWidth);
              final float _tmpHamburgerMenuHeight;
              _tmpHamburgerMenuHeight = cursor.getFloat(_cursorIndexOfHamburgerMenuHeight);
              _item.setHamburgerMenuHeight(_tmpHamburgerMenuHeight);
              final String _tmpOwner;
              _tmpOwner = cursor.getString(_cursorIndexOfOwner);
              _item.setOwner(_tmpOwner);
              // Each page is built from new objects, so sources created after an invalidation
              // never share instances with earlier ones.
              _result.add(_item);
            }
            // The list for the requested range is returned in title order.
            return _result;
          }
        };
      }
    };
  }

  /**
   * Returns the row whose id equals the argument, or null when none does; a null id also yields
   * null, since id=NULL matches nothing. It runs synchronously on the calling thread and releases
   * its cursor and statement before returning.
   */
  @Override
  public TWXProject getProjectById(final String id) {
    // Matches the id exactly and case-sensitively with =, unlike the LIKE searches.
    final String _sql = "SELECT * FROM projects WHERE id=?";
    // One bind argument, the id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // The query runs at once; the object is built from at most the first row.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTitleFontId = _cursor.getColumnIndexOrThrow("title_font_id");
      final int _cursorIndexOfIsFavourite = _cursor.getColumnIndexOrThrow("is_favourite");
      final int _cursorIndexOfLastVisit = _cursor.getColumnIndexOrThrow("last_visit");
      final int _cursorIndexOfLastRecievedUri = _cursor.getColumnIndexOrThrow("qrCodeUri");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfMode = _cursor.getColumnIndexOrThrow("mode");
      final int _cursorIndexOfJsonEtag = _cursor.getColumnIndexOrThrow("json_etag");
      final int _cursorIndexOfResourceEtag = _cursor.getColumnIndexOrThrow("resource_etag");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfSubscriptionType = _cursor.getColumnIndexOrThrow("subscription_type");
      final int _cursorIndexOfSummary = _cursor.getColumnIndexOrThrow("summary");
      final int _cursorIndexOfLogoUrl = _cursor.getColumnIndexOrThrow("logo_url");
      final int _cursorIndexOfNavBarForegroundColor = _cursor.getColumnIndexOrThrow("nav_bar_foreground_color");
      final int _cursorIndexOfNavBarBackgroundColor = _cursor.getColumnIndexOrThrow("nav_bar_background_color");
      final int _cursorIndexOfNavBarTintColor = _cursor.getColumnIndexOrThrow("nav_bar_tint_color");
      final int _cursorIndexOfAppTintColor = _cursor.getColumnIndexOrThrow("app_tint_color");
      final int _cursorIndexOfSupportEmail = _cursor.getColumnIndexOrThrow("support_email");
      final int _cursorIndexOfPromptForAppStoreRating = _cursor.getColumnIndexOrThrow("prompt_for_app_store_rating");
      final int _cursorIndexOfAllowSocialSharing = _cursor.getColumnIndexOrThrow("allow_social_sharing");
      final int _cursorIndexOfGoogleAnalyticsKey = _cursor.getColumnIndexOrThrow("google_analytics_key");
      final int _cursorIndexOfNextFullReload = _cursor.getColumnIndexOrThrow("next_full_reload");
      final int _cursorIndexOfSupportedOrientations = _cursor.getColumnIndexOrThrow("supported_orientations");
      final int _cursorIndexOfEntitlementsUrl = _cursor.getColumnIndexOrThrow("entitlements_url");
      final int _cursorIndexOfEntitlementsUrlStyle = _cursor.getColumnIndexOrThrow("entitlements_url_style");
      final int _cursorIndexOfEntitlementsRequired = _cursor.getColumnIndexOrThrow("entitlements_required");
      final int _cursorIndexOfEntitlementsAutoLogout = _cursor.getColumnIndexOrThrow("entitlements_auto_logout");
      final int _cursorIndexOfEntitlementsLoginTitle = _cursor.getColumnIndexOrThrow("entitlements_login_title");
      final int _cursorIndexOfEntitlementsLogoutTitle = _cursor.getColumnIndexOrThrow("entitlements_logout_title");
      final int _cursorIndexOfEntitlementToken = _cursor.getColumnIndexOrThrow("entitlement_token");
      final int _cursorIndexOfTitleFontSize = _cursor.getColumnIndexOrThrow("title_font_size");
      final int _cursorIndexOfOfflineMode = _cursor.getColumnIndexOrThrow("offline_mode");
      final int _cursorIndexOfAllowCollectionDownload = _cursor.getColumnIndexOrThrow("allow_collection_download");
      final int _cursorIndexOfPrivacyPolicyButtonTitle = _cursor.getColumnIndexOrThrow("privacy_policy_button_title");
      final int _cursorIndexOfPrivacyPolicyUrl = _cursor.getColumnIndexOrThrow("privacy_policy_url");
      final int _cursorIndexOfKeepAllDataOffline = _cursor.getColumnIndexOrThrow("keep_all_data_offline");
      final int _cursorIndexOfEntitlementsLoginDescription = _cursor.getColumnIndexOrThrow("entitlements_login_description");
      final int _cursorIndexOfEntitlementsLogoutDescription = _cursor.getColumnIndexOrThrow("entitlements_logout_description");
      final int _cursorIndexOfSearchCellStyleId = _cursor.getColumnIndexOrThrow("search_cell_style_id");
      final int _cursorIndexOfSearchCollectionStyleId = _cursor.getColumnIndexOrThrow("search_collection_style_id");
      final int _cursorIndexOfUseHamburgerMenu = _cursor.getColumnIndexOrThrow("use_hamburger_menu");
      final int _cursorIndexOfHamburgerMenuWidth = _cursor.getColumnIndexOrThrow("hamburger_menu_width");
      final int _cursorIndexOfHamburgerMenuHeight = _cursor.getColumnIndexOrThrow("hamburger_menu_height");
      final int _cursorIndexOfOwner = _cursor.getColumnIndexOrThrow("owner");
      final TWXProject _result;
      // moveToFirst is false on an empty cursor, which is the not-found case. If several rows
      // shared an id, only the first would be mapped.
      if(_cursor.moveToFirst()) {
        _result = new TWXProject();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpTitleFontId;
        _tmpTitleFontId = _cursor.getString(_cursorIndexOfTitleFontId);
        _result.setTitleFontId(_tmpTitleFontId);
        final boolean _tmpIsFavourite;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFavourite);
        _tmpIsFavourite = _tmp != 0;
        _result.setFavourite(_tmpIsFavourite);
        final Date _tmpLastVisit;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfLastVisit)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfLastVisit);
        }
        // The visit date is restored through the converter, giving the same value that the
        // last_visit orderings compared.
        _tmpLastVisit = DateTypeConverter.toDate(_tmp_1);
        _result.setLastVisit(_tmpLastVisit);
        final String _tmpLastRecievedUri;
        _tmpLastRecievedUri = _cursor.getString(_cursorIndexOfLastRecievedUri);
        _result.setLastRecievedUri(_tmpLastRecievedUri);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpMode;
        _tmpMode = _cursor.getString(_cursorIndexOfMode);
        _result.setMode(_tmpMode);
        final String _tmpJsonEtag;
        _tmpJsonEtag = _cursor.getString(_cursorIndexOfJsonEtag);
        _result.setJsonEtag(_tmpJsonEtag);
        final String _tmpResourceEtag;
        _tmpResourceEtag = _cursor.getString(_cursorIndexOfResourceEtag);
        _result.setResourceEtag(_tmpResourceEtag);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _result.setTitle(_tmpTitle);
        final String _tmpSubscriptionType;
        _tmpSubscriptionType = _cursor.getString(_cursorIndexOfSubscriptionType);
        _result.setSubscriptionType(_tmpSubscriptionType);
        final String _tmpSummary;
        _tmpSummary = _cursor.getString(_cursorIndexOfSummary);
        _result.setSummary(_tmpSummary);
        final String _tmpLogoUrl;
        _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
        _result.setLogoUrl(_tmpLogoUrl);
        final String _tmpNavBarForegroundColor;
        _tmpNavBarForegroundColor = _cursor.getString(_cursorIndexOfNavBarForegroundColor);
        _result.setNavBarForegroundColor(_tmpNavBarForegroundColor);
        final String _tmpNavBarBackgroundColor;
        _tmpNavBarBackgroundColor = _cursor.getString(_cursorIndexOfNavBarBackgroundColor);
        _result.setNavBarBackgroundColor(_tmpNavBarBackgroundColor);
        final String _tmpNavBarTintColor;
        _tmpNavBarTintColor = _cursor.getString(_cursorIndexOfNavBarTintColor);
        _result.setNavBarTintColor(_tmpNavBarTintColor);
        final String _tmpAppTintColor;
        _tmpAppTintColor = _cursor.getString(_cursorIndexOfAppTintColor);
        _result.setAppTintColor(_tmpAppTintColor);
        final String _tmpSupportEmail;
        _tmpSupportEmail = _cursor.getString(_cursorIndexOfSupportEmail);
        _result.setSupportEmail(_tmpSupportEmail);
        final boolean _tmpPromptForAppStoreRating;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfPromptForAppStoreRating);
        _tmpPromptForAppStoreRating = _tmp_2 != 0;
        _result.setPromptForAppStoreRating(_tmpPromptForAppStoreRating);
        final boolean _tmpAllowSocialSharing;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfAllowSocialSharing);
        _tmpAllowSocialSharing = _tmp_3 != 0;
        _result.setAllowSocialSharing(_tmpAllowSocialSharing);
        final String _tmpGoogleAnalyticsKey;
        _tmpGoogleAnalyticsKey = _cursor.getString(_cursorIndexOfGoogleAnalyticsKey);
        _result.setGoogleAnalyticsKey(_tmpGoogleAnalyticsKey);
        final Date _tmpNextFullReload;
        final Long _tmp_4;
        if (_cursor.isNull(_cursorIndexOfNextFullReload)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getLong(_cursorIndexOfNextFullReload);
        }
        _tmpNextFullReload = DateTypeConverter.toDate(_tmp_4);
        _result.setNextFullReload(_tmpNextFullReload);
        final String _tmpSupportedOrientations;
        _tmpSupportedOrientations = _cursor.getString(_cursorIndexOfSupportedOrientations);
        _result.setSupportedOrientations(_tmpSupportedOrientations);
        final String _tmpEntitlementsUrl;
        _tmpEntitlementsUrl = _cursor.getString(_cursorIndexOfEntitlementsUrl);
        _result.setEntitlementsUrl(_tmpEntitlementsUrl);
        final String _tmpEntitlementsUrlStyle;
        _tmpEntitlementsUrlStyle = _cursor.getString(_cursorIndexOfEntitlementsUrlStyle);
        _result.setEntitlementsUrlStyle(_tmpEntitlementsUrlStyle);
        final boolean _tmpEntitlementsRequired;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfEntitlementsRequired);
        _tmpEntitlementsRequired = _tmp_5 != 0;
        _result.setEntitlementsRequired(_tmpEntitlementsRequired);
        final boolean _tmpEntitlementsAutoLogout;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfEntitlementsAutoLogout);
        _tmpEntitlementsAutoLogout = _tmp_6 != 0;
        _result.setEntitlementsAutoLogout(_tmpEntitlementsAutoLogout);
        final String _tmpEntitlementsLoginTitle;
        _tmpEntitlementsLoginTitle = _cursor.getString(_cursorIndexOfEntitlementsLoginTitle);
        _result.setEntitlementsLoginTitle(_tmpEntitlementsLoginTitle);
        final String _tmpEntitlementsLogoutTitle;
        _tmpEntitlementsLogoutTitle = _cursor.getString(_cursorIndexOfEntitlementsLogoutTitle);
        _result.setEntitlementsLogoutTitle(_tmpEntitlementsLogoutTitle);
        final String _tmpEntitlementToken;
        _tmpEntitlementToken = _cursor.getString(_cursorIndexOfEntitlementToken);
        _result.setEntitlementToken(_tmpEntitlementToken);
        final float _tmpTitleFontSize;
        _tmpTitleFontSize = _cursor.getFloat(_cursorIndexOfTitleFontSize);
        _result.setTitleFontSize(_tmpTitleFontSize);
        final boolean _tmpOfflineMode;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfOfflineMode);
        _tmpOfflineMode = _tmp_7 != 0;
        _result.setOfflineMode(_tmpOfflineMode);
        final boolean _tmpAllowCollectionDownload;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfAllowCollectionDownload);
        _tmpAllowCollectionDownload = _tmp_8 != 0;
        _result.setAllowCollectionDownload(_tmpAllowCollectionDownload);
        final String _tmpPrivacyPolicyButtonTitle;
        _tmpPrivacyPolicyButtonTitle = _cursor.getString(_cursorIndexOfPrivacyPolicyButtonTitle);
        _result.setPrivacyPolicyButtonTitle(_tmpPrivacyPolicyButtonTitle);
        final String _tmpPrivacyPolicyUrl;
        _tmpPrivacyPolicyUrl = _cursor.getString(_cursorIndexOfPrivacyPolicyUrl);
        _result.setPrivacyPolicyUrl(_tmpPrivacyPolicyUrl);
        final boolean _tmpKeepAllDataOffline;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfKeepAllDataOffline);
        _tmpKeepAllDataOffline = _tmp_9 != 0;
        _result.setKeepAllDataOffline(_tmpKeepAllDataOffline);
        final String _tmpEntitlementsLoginDescription;
        _tmpEntitlementsLoginDescription = _cursor.getString(_cursorIndexOfEntitlementsLoginDescription);
        _result.setEntitlementsLoginDescription(_tmpEntitlementsLoginDescription);
        final String _tmpEntitlementsLogoutDescription;
        _tmpEntitlementsLogoutDescription = _cursor.getString(_cursorIndexOfEntitlementsLogoutDescription);
        _result.setEntitlementsLogoutDescription(_tmpEntitlementsLogoutDescription);
        final String _tmpSearchCellStyleId;
        _tmpSearchCellStyleId = _cursor.getString(_cursorIndexOfSearchCellStyleId);
        _result.setSearchCellStyleId(_tmpSearchCellStyleId);
        final String _tmpSearchCollectionStyleId;
        _tmpSearchCollectionStyleId = _cursor.getString(_cursorIndexOfSearchCollectionStyleId);
        _result.setSearchCollectionStyleId(_tmpSearchCollectionStyleId);
        final boolean _tmpUseHamburgerMenu;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfUseHamburgerMenu);
        _tmpUseHamburgerMenu = _tmp_10 != 0;
        _result.setUseHamburgerMenu(_tmpUseHamburgerMenu);
        final float _tmpHamburgerMenuWidth;
        _tmpHamburgerMenuWidth = _cursor.getFloat(_cursorIndexOfHamburgerMenuWidth);
        _result.setHamburgerMenuWidth(_tmpHamburgerMenuWidth);
        final float _tmpHamburgerMenuHeight;
        _tmpHamburgerMenuHeight = _cursor.getFloat(_cursorIndexOfHamburgerMenuHeight);
        _result.setHamburgerMenuHeight(_tmpHamburgerMenuHeight);
        final String _tmpOwner;
        _tmpOwner = _cursor.getString(_cursorIndexOfOwner);
        _result.setOwner(_tmpOwner);
      } else {
        // Not found is signalled by null rather than an exception, so callers must check for it.
        _result = null;
      }
      // Returned before the finally block closes the cursor; the object does not depend on the
      // cursor after this point.
      return _result;
    } finally {
      // Closed and released in the same order as getAll, so the pooled statement is never handed
      // back while its cursor is still open.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the project with the largest stored last_visit, or null for an empty table. LIMIT 1
   * means only one row is read. When no project has a last_visit, the row returned is whichever
   * NULL row SQLite yields first.
   */
  @Override
  public TWXProject getLastVisitedProject() {
    // Same SQL as getLastVisitedLiveData; this is the one-shot form for callers that need the
    // value now.
    final String _sql = "SELECT * FROM projects ORDER BY last_visit DESC LIMIT 1";
    // Takes no arguments, so nothing is bound before the query runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTitleFontId = _cursor.getColumnIndexOrThrow("title_font_id");
      final int _cursorIndexOfIsFavourite = _cursor.getColumnIndexOrThrow("is_favourite");
      final int _cursorIndexOfLastVisit = _cursor.getColumnIndexOrThrow("last_visit");
      final int _cursorIndexOfLastRecievedUri = _cursor.getColumnIndexOrThrow("qrCodeUri");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfMode = _cursor.getColumnIndexOrThrow("mode");
      final int _cursorIndexOfJsonEtag = _cursor.getColumnIndexOrThrow("json_etag");
      final int _cursorIndexOfResourceEtag = _cursor.getColumnIndexOrThrow("resource_etag");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfSubscriptionType = _cursor.getColumnIndexOrThrow("subscription_type");
      final int _cursorIndexOfSummary = _cursor.getColumnIndexOrThrow("summary");
      final int _cursorIndexOfLogoUrl = _cursor.getColumnIndexOrThrow("logo_url");
      final int _cursorIndexOfNavBarForegroundColor = _cursor.getColumnIndexOrThrow("nav_bar_foreground_color");
      final int _cursorIndexOfNavBarBackgroundColor = _cursor.getColumnIndexOrThrow("nav_bar_background_color");
      final int _cursorIndexOfNavBarTintColor = _cursor.getColumnIndexOrThrow("nav_bar_tint_color");
      final int _cursorIndexOfAppTintColor = _cursor.getColumnIndexOrThrow("app_tint_color");
      final int _cursorIndexOfSupportEmail = _cursor.getColumnIndexOrThrow("support_email");
      final int _cursorIndexOfPromptForAppStoreRating = _cursor.getColumnIndexOrThrow("prompt_for_app_store_rating");
      final int _cursorIndexOfAllowSocialSharing = _cursor.getColumnIndexOrThrow("allow_social_sharing");
      final int _cursorIndexOfGoogleAnalyticsKey = _cursor.getColumnIndexOrThrow("google_analytics_key");
      final int _cursorIndexOfNextFullReload = _cursor.getColumnIndexOrThrow("next_full_reload");
      final int _cursorIndexOfSupportedOrientations = _cursor.getColumnIndexOrThrow("supported_orientations");
      final int _cursorIndexOfEntitlementsUrl = _cursor.getColumnIndexOrThrow("entitlements_url");
      final int _cursorIndexOfEntitlementsUrlStyle = _cursor.getColumnIndexOrThrow("entitlements_url_style");
      final int _cursorIndexOfEntitlementsRequired = _cursor.getColumnIndexOrThrow("entitlements_required");
      final int _cursorIndexOfEntitlementsAutoLogout = _cursor.getColumnIndexOrThrow("entitlements_auto_logout");
      final int _cursorIndexOfEntitlementsLoginTitle = _cursor.getColumnIndexOrThrow("entitlements_login_title");
      final int _cursorIndexOfEntitlementsLogoutTitle = _cursor.getColumnIndexOrThrow("entitlements_logout_title");
      final int _cursorIndexOfEntitlementToken = _cursor.getColumnIndexOrThrow("entitlement_token");
      final int _cursorIndexOfTitleFontSize = _cursor.getColumnIndexOrThrow("title_font_size");
      final int _cursorIndexOfOfflineMode = _cursor.getColumnIndexOrThrow("offline_mode");
      final int _cursorIndexOfAllowCollectionDownload = _cursor.getColumnIndexOrThrow("allow_collection_download");
      final int _cursorIndexOfPrivacyPolicyButtonTitle = _cursor.getColumnIndexOrThrow("privacy_policy_button_title");
      final int _cursorIndexOfPrivacyPolicyUrl = _cursor.getColumnIndexOrThrow("privacy_policy_url");
      final int _cursorIndexOfKeepAllDataOffline = _cursor.getColumnIndexOrThrow("keep_all_data_offline");
      final int _cursorIndexOfEntitlementsLoginDescription = _cursor.getColumnIndexOrThrow("entitlements_login_description");
      final int _cursorIndexOfEntitlementsLogoutDescription = _cursor.getColumnIndexOrThrow("entitlements_logout_description");
      final int _cursorIndexOfSearchCellStyleId = _cursor.getColumnIndexOrThrow("search_cell_style_id");
      final int _cursorIndexOfSearchCollectionStyleId = _cursor.getColumnIndexOrThrow("search_collection_style_id");
      final int _cursorIndexOfUseHamburgerMenu = _cursor.getColumnIndexOrThrow("use_hamburger_menu");
      final int _cursorIndexOfHamburgerMenuWidth = _cursor.getColumnIndexOrThrow("hamburger_menu_width");
      final int _cursorIndexOfHamburgerMenuHeight = _cursor.getColumnIndexOrThrow("hamburger_menu_height");
      final int _cursorIndexOfOwner = _cursor.getColumnIndexOrThrow("owner");
      final TWXProject _result;
      // With LIMIT 1 the cursor holds at most one row, and this branch maps it.
      if(_cursor.moveToFirst()) {
        _result = new TWXProject();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpTitleFontId;
        _tmpTitleFontId = _cursor.getString(_cursorIndexOfTitleFontId);
        _result.setTitleFontId(_tmpTitleFontId);
        final boolean _tmpIsFavourite;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFavourite);
        _tmpIsFavourite = _tmp != 0;
        _result.setFavourite(_tmpIsFavourite);
        final Date _tmpLastVisit;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfLastVisit)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfLastVisit);
        }
        // On a project that was never visited this reads a NULL last_visit, which only happens
        // when every stored row lacks one.
        _tmpLastVisit = DateTypeConverter.toDate(_tmp_1);
        _result.setLastVisit(_tmpLastVisit);
        final String _tmpLastRecievedUri;
        _tmpLastRecievedUri = _cursor.getString(_cursorIndexOfLastRecievedUri);
        _result.setLastRecievedUri(_tmpLastRecievedUri);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpMode;
        _tmpMode = _cursor.getString(_cursorIndexOfMode);
        _result.setMode(_tmpMode);
        final String _tmpJsonEtag;
        _tmpJsonEtag = _cursor.getString(_cursorIndexOfJsonEtag);
        _result.setJsonEtag(_tmpJsonEtag);
        final String _tmpResourceEtag;
        _tmpResourceEtag = _cursor.getString(_cursorIndexOfResourceEtag);
        _result.setResourceEtag(_tmpResourceEtag);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _result.setTitle(_tmpTitle);
        final String _tmpSubscriptionType;
        _tmpSubscriptionType = _cursor.getString(_cursorIndexOfSubscriptionType);
        _result.setSubscriptionType(_tmpSubscriptionType);
        final String _tmpSummary;
        _tmpSummary = _cursor.getString(_cursorIndexOfSummary);
        _result.setSummary(_tmpSummary);
        final String _tmpLogoUrl;
        _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
        _result.setLogoUrl(_tmpLogoUrl);
        final String _tmpNavBarForegroundColor;
        _tmpNavBarForegroundColor = _cursor.getString(_cursorIndexOfNavBarForegroundColor);
        _result.setNavBarForegroundColor(_tmpNavBarForegroundColor);
        final String _tmpNavBarBackgroundColor;
        _tmpNavBarBackgroundColor = _cursor.getString(_cursorIndexOfNavBarBackgroundColor);
        _result.setNavBarBackgroundColor(_tmpNavBarBackgroundColor);
        final String _tmpNavBarTintColor;
        _tmpNavBarTintColor = _cursor.getString(_cursorIndexOfNavBarTintColor);
        _result.setNavBarTintColor(_tmpNavBarTintColor);
        final String _tmpAppTintColor;
        _tmpAppTintColor = _cursor.getString(_cursorIndexOfAppTintColor);
        _result.setAppTintColor(_tmpAppTintColor);
        final String _tmpSupportEmail;
        _tmpSupportEmail = _cursor.getString(_cursorIndexOfSupportEmail);
        _result.setSupportEmail(_tmpSupportEmail);
        final boolean _tmpPromptForAppStoreRating;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfPromptForAppStoreRating);
        _tmpPromptForAppStoreRating = _tmp_2 != 0;
        _result.setPromptForAppStoreRating(_tmpPromptForAppStoreRating);
        final boolean _tmpAllowSocialSharing;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfAllowSocialSharing);
        _tmpAllowSocialSharing = _tmp_3 != 0;
        _result.setAllowSocialSharing(_tmpAllowSocialSharing);
        final String _tmpGoogleAnalyticsKey;
        _tmpGoogleAnalyticsKey = _cursor.getString(_cursorIndexOfGoogleAnalyticsKey);
        _result.setGoogleAnalyticsKey(_tmpGoogleAnalyticsKey);
        final Date _tmpNextFullReload;
        final Long _tmp_4;
        if (_cursor.isNull(_cursorIndexOfNextFullReload)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getLong(_cursorIndexOfNextFullReload);
        }
        _tmpNextFullReload = DateTypeConverter.toDate(_tmp_4);
        _result.setNextFullReload(_tmpNextFullReload);
        final String _tmpSupportedOrientations;
        _tmpSupportedOrientations = _cursor.getString(_cursorIndexOfSupportedOrientations);
        _result.setSupportedOrientations(_tmpSupportedOrientations);
        final String _tmpEntitlementsUrl;
        _tmpEntitlementsUrl = _cursor.getString(_cursorIndexOfEntitlementsUrl);
        _result.setEntitlementsUrl(_tmpEntitlementsUrl);
        final String _tmpEntitlementsUrlStyle;
        _tmpEntitlementsUrlStyle = _cursor.getString(_cursorIndexOfEntitlementsUrlStyle);
        _result.setEntitlementsUrlStyle(_tmpEntitlementsUrlStyle);
        final boolean _tmpEntitlementsRequired;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfEntitlementsRequired);
        _tmpEntitlementsRequired = _tmp_5 != 0;
        _result.setEntitlementsRequired(_tmpEntitlementsRequired);
        final boolean _tmpEntitlementsAutoLogout;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfEntitlementsAutoLogout);
        _tmpEntitlementsAutoLogout = _tmp_6 != 0;
        _result.setEntitlementsAutoLogout(_tmpEntitlementsAutoLogout);
        final String _tmpEntitlementsLoginTitle;
        _tmpEntitlementsLoginTitle = _cursor.getString(_cursorIndexOfEntitlementsLoginTitle);
        _result.setEntitlementsLoginTitle(_tmpEntitlementsLoginTitle);
        final String _tmpEntitlementsLogoutTitle;
        _tmpEntitlementsLogoutTitle = _cursor.getString(_cursorIndexOfEntitlementsLogoutTitle);
        _result.setEntitlementsLogoutTitle(_tmpEntitlementsLogoutTitle);
        final String _tmpEntitlementToken;
        _tmpEntitlementToken = _cursor.getString(_cursorIndexOfEntitlementToken);
        _result.setEntitlementToken(_tmpEntitlementToken);
        final float _tmpTitleFontSize;
        _tmpTitleFontSize = _cursor.getFloat(_cursorIndexOfTitleFontSize);
        _result.setTitleFontSize(_tmpTitleFontSize);
        final boolean _tmpOfflineMode;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfOfflineMode);
        _tmpOfflineMode = _tmp_7 != 0;
        _result.setOfflineMode(_tmpOfflineMode);
        final boolean _tmpAllowCollectionDownload;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfAllowCollectionDownload);
        _tmpAllowCollectionDownload = _tmp_8 != 0;
        _result.setAllowCollectionDownload(_tmpAllowCollectionDownload);
        final String _tmpPrivacyPolicyButtonTitle;
        _tmpPrivacyPolicyButtonTitle = _cursor.getString(_cursorIndexOfPrivacyPolicyButtonTitle);
        _result.setPrivacyPolicyButtonTitle(_tmpPrivacyPolicyButtonTitle);
        final String _tmpPrivacyPolicyUrl;
        _tmpPrivacyPolicyUrl = _cursor.getString(_cursorIndexOfPrivacyPolicyUrl);
        _result.setPrivacyPolicyUrl(_tmpPrivacyPolicyUrl);
        final boolean _tmpKeepAllDataOffline;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfKeepAllDataOffline);
        _tmpKeepAllDataOffline = _tmp_9 != 0;
        _result.setKeepAllDataOffline(_tmpKeepAllDataOffline);
        final String _tmpEntitlementsLoginDescription;
        _tmpEntitlementsLoginDescription = _cursor.getString(_cursorIndexOfEntitlementsLoginDescription);
        _result.setEntitlementsLoginDescription(_tmpEntitlementsLoginDescription);
        final String _tmpEntitlementsLogoutDescription;
        _tmpEntitlementsLogoutDescription = _cursor.getString(_cursorIndexOfEntitlementsLogoutDescription);
        _result.setEntitlementsLogoutDescription(_tmpEntitlementsLogoutDescription);
        final String _tmpSearchCellStyleId;
        _tmpSearchCellStyleId = _cursor.getString(_cursorIndexOfSearchCellStyleId);
        _result.setSearchCellStyleId(_tmpSearchCellStyleId);
        final String _tmpSearchCollectionStyleId;
        _tmpSearchCollectionStyleId = _cursor.getString(_cursorIndexOfSearchCollectionStyleId);
        _result.setSearchCollectionStyleId(_tmpSearchCollectionStyleId);
        final boolean _tmpUseHamburgerMenu;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfUseHamburgerMenu);
        _tmpUseHamburgerMenu = _tmp_10 != 0;
        _result.setUseHamburgerMenu(_tmpUseHamburgerMenu);
        final float _tmpHamburgerMenuWidth;
        _tmpHamburgerMenuWidth = _cursor.getFloat(_cursorIndexOfHamburgerMenuWidth);
        _result.setHamburgerMenuWidth(_tmpHamburgerMenuWidth);
        final float _tmpHamburgerMenuHeight;
        _tmpHamburgerMenuHeight = _cursor.getFloat(_cursorIndexOfHamburgerMenuHeight);
        _result.setHamburgerMenuHeight(_tmpHamburgerMenuHeight);
        final String _tmpOwner;
        _tmpOwner = _cursor.getString(_cursorIndexOfOwner);
        _result.setOwner(_tmpOwner);
      } else {
        // An empty projects table ends here with null.
        _result = null;
      }
      // The caller receives either the single mapped project or null.
      return _result;
    } finally {
      // Runs after the result is built, so the returned object is fully filled in before the
      // cursor closes.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Exposes the most recently visited project as LiveData that recomputes whenever the projects
   * table is written. compute runs off the main thread while the LiveData is observed, and it
   * emits null when the table is empty. The statement is acquired once and reused by every
   * recomputation.
   */
  @Override
  public LiveData<TWXProject> getLastVisitedLiveData() {
    final String _sql = "SELECT * FROM projects ORDER BY last_visit DESC LIMIT 1";
    // Acquired once for the life of the LiveData, not on each compute. It is released only in
    // finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // ComputableLiveData calls compute on a background executor when the LiveData first becomes
    // active and again after each invalidate. getLiveData at the end returns the object callers
    // observe.
    return new ComputableLiveData<TWXProject>() {
      // Created lazily inside compute and kept in this field so the table observer is registered
      // only once per LiveData, however many times compute runs. The field is also the strong
      // reference that keeps the weakly registered observer alive.
      private InvalidationTracker.Observer _observer;

      // Each run requeries the table and returns the newest project, and ComputableLiveData posts
      // that value to observers.
      @Override
      protected TWXProject compute() {
        // This is null only on the first run, so the registration below happens exactly once.
        if (_observer == null) {
          // Watches the projects table, so writes to it through this database reach onInvalidated.
          _observer = new InvalidationTracker.Observer("projects") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // invalidate schedules another compute, which requeries and posts the new row.
              // Several writes close together may lead to fewer recomputations than writes.
              invalidate();
            }
          };
          // Added as a weak observer, so the tracker does not keep this LiveData alive once
          // callers drop it.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Reruns the shared statement. Its argument list is empty, so reusing it needs no
        // rebinding.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfTitleFontId = _cursor.getColumnIndexOrThrow("title_font_id");
          final int _cursorIndexOfIsFavourite = _cursor.getColumnIndexOrThrow("is_favourite");
          final int _cursorIndexOfLastVisit = _cursor.getColumnIndexOrThrow("last_visit");
          final int _cursorIndexOfLastRecievedUri = _cursor.getColumnIndexOrThrow("qrCodeUri");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfMode = _cursor.getColumnIndexOrThrow("mode");
          final int _cursorIndexOfJsonEtag = _cursor.getColumnIndexOrThrow("json_etag");
          final int _cursorIndexOfResourceEtag = _cursor.getColumnIndexOrThrow("resource_etag");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfSubscriptionType = _cursor.getColumnIndexOrThrow("subscription_type");
          final int _cursorIndexOfSummary = _cursor.getColumnIndexOrThrow("summary");
          final int _cursorIndexOfLogoUrl = _cursor.getColumnIndexOrThrow("logo_url");
          final int _cursorIndexOfNavBarForegroundColor = _cursor.getColumnIndexOrThrow("nav_bar_foreground_color");
          final int _cursorIndexOfNavBarBackgroundColor = _cursor.getColumnIndexOrThrow("nav_bar_background_color");
          final int _cursorIndexOfNavBarTintColor = _cursor.getColumnIndexOrThrow("nav_bar_tint_color");
          final int _cursorIndexOfAppTintColor = _cursor.getColumnIndexOrThrow("app_tint_color");
          final int _cursorIndexOfSupportEmail = _cursor.getColumnIndexOrThrow("support_email");
          final int _cursorIndexOfPromptForAppStoreRating = _cursor.getColumnIndexOrThrow("prompt_for_app_store_rating");
          final int _cursorIndexOfAllowSocialSharing = _cursor.getColumnIndexOrThrow("allow_social_sharing");
          final int _cursorIndexOfGoogleAnalyticsKey = _cursor.getColumnIndexOrThrow("google_analytics_key");
          final int _cursorIndexOfNextFullReload = _cursor.getColumnIndexOrThrow("next_full_reload");
          final int _cursorIndexOfSupportedOrientations = _cursor.getColumnIndexOrThrow("supported_orientations");
          final int _cursorIndexOfEntitlementsUrl = _cursor.getColumnIndexOrThrow("entitlements_url");
          final int _cursorIndexOfEntitlementsUrlStyle = _cursor.getColumnIndexOrThrow("entitlements_url_style");
          final int _cursorIndexOfEntitlementsRequired = _cursor.getColumnIndexOrThrow("entitlements_required");
          final int _cursorIndexOfEntitlementsAutoLogout = _cursor.getColumnIndexOrThrow("entitlements_auto_logout");
          final int _cursorIndexOfEntitlementsLoginTitle = _cursor.getColumnIndexOrThrow("entitlements_login_title");
          final int _cursorIndexOfEntitlementsLogoutTitle = _cursor.getColumnIndexOrThrow("entitlements_logout_title");
          final int _cursorIndexOfEntitlementToken = _cursor.getColumnIndexOrThrow("entitlement_token");
          final int _cursorIndexOfTitleFontSize = _cursor.getColumnIndexOrThrow("title_font_size");
          final int _cursorIndexOfOfflineMode = _cursor.getColumnIndexOrThrow("offline_mode");
          final int _cursorIndexOfAllowCollectionDownload = _cursor.getColumnIndexOrThrow("allow_collection_download");
          final int _cursorIndexOfPrivacyPolicyButtonTitle = _cursor.getColumnIndexOrThrow("privacy_policy_button_title");
          final int _cursorIndexOfPrivacyPolicyUrl = _cursor.getColumnIndexOrThrow("privacy_policy_url");
          final int _cursorIndexOfKeepAllDataOffline = _cursor.getColumnIndexOrThrow("keep_all_data_offline");
          final int _cursorIndexOfEntitlementsLoginDescription = _cursor.getColumnIndexOrThrow("entitlements_login_description");
          final int _cursorIndexOfEntitlementsLogoutDescription = _cursor.getColumnIndexOrThrow("entitlements_logout_description");
          final int _cursorIndexOfSearchCellStyleId = _cursor.getColumnIndexOrThrow("search_cell_style_id");
          final int _cursorIndexOfSearchCollectionStyleId = _cursor.getColumnIndexOrThrow("search_collection_style_id");
          final int _cursorIndexOfUseHamburgerMenu = _cursor.getColumnIndexOrThrow("use_hamburger_menu");
          final int _cursorIndexOfHamburgerMenuWidth = _cursor.getColumnIndexOrThrow("hamburger_menu_width");
          final int _cursorIndexOfHamburgerMenuHeight = _cursor.getColumnIndexOrThrow("hamburger_menu_height");
          final int _cursorIndexOfOwner = _cursor.getColumnIndexOrThrow("owner");
          final TWXProject _result;
          // The first row is the newest visit, or no row at all for an empty table.
          if(_cursor.moveToFirst()) {
            _result = new TWXProject();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _result.setId(_tmpId);
            final String _tmpTitleFontId;
            _tmpTitleFontId = _cursor.getString(_cursorIndexOfTitleFontId);
            _result.setTitleFontId(_tmpTitleFontId);
            final boolean _tmpIsFavourite;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsFavourite);
            _tmpIsFavourite = _tmp != 0;
            _result.setFavourite(_tmpIsFavourite);
            final Date _tmpLastVisit;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfLastVisit)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfLastVisit);
            }
            _tmpLastVisit = DateTypeConverter.toDate(_tmp_1);
            _result.setLastVisit(_tmpLastVisit);
            final String _tmpLastRecievedUri;
            _tmpLastRecievedUri = _cursor.getString(_cursorIndexOfLastRecievedUri);
            _result.setLastRecievedUri(_tmpLastRecievedUri);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _result.setName(_tmpName);
            final String _tmpMode;
            _tmpMode = _cursor.getString(_cursorIndexOfMode);
            _result.setMode(_tmpMode);
            final String _tmpJsonEtag;
            _tmpJsonEtag = _cursor.getString(_cursorIndexOfJsonEtag);
            _result.setJsonEtag(_tmpJsonEtag);
            final String _tmpResourceEtag;
            _tmpResourceEtag = _cursor.getString(_cursorIndexOfResourceEtag);
            _result.setResourceEtag(_tmpResourceEtag);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _result.setTitle(_tmpTitle);
            final String _tmpSubscriptionType;
            _tmpSubscriptionType = _cursor.getString(_cursorIndexOfSubscriptionType);
            _result.setSubscriptionType(_tmpSubscriptionType);
            final String _tmpSummary;
            _tmpSummary = _cursor.getString(_cursorIndexOfSummary);
            _result.setSummary(_tmpSummary);
            final String _tmpLogoUrl;
            _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
            _result.setLogoUrl(_tmpLogoUrl);
            final String _tmpNavBarForegroundColor;
            _tmpNavBarForegroundColor = _cursor.getString(_cursorIndexOfNavBarForegroundColor);
            _result.setNavBarForegroundColor(_tmpNavBarForegroundColor);
            final String _tmpNavBarBackgroundColor;
            _tmpNavBarBackgroundColor = _cursor.getString(_cursorIndexOfNavBarBackgroundColor);
            _result.setNavBarBackgroundColor(_tmpNavBarBackgroundColor);
            final String _tmpNavBarTintColor;
            _tmpNavBarTintColor = _cursor.getString(_cursorIndexOfNavBarTintColor);
            _result.setNavBarTintColor(_tmpNavBarTintColor);
            final String _tmpAppTintColor;
            _tmpAppTintColor = _cursor.getString(_cursorIndexOfAppTintColor);
            _result.setAppTintColor(_tmpAppTintColor);
            final String _tmpSupportEmail;
            _tmpSupportEmail = _cursor.getString(_cursorIndexOfSupportEmail);
            _result.setSupportEmail(_tmpSupportEmail);
            final boolean _tmpPromptForAppStoreRating;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfPromptForAppStoreRating);
            _tmpPromptForAppStoreRating = _tmp_2 != 0;
            _result.setPromptForAppStoreRating(_tmpPromptForAppStoreRating);
            final boolean _tmpAllowSocialSharing;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfAllowSocialSharing);
            _tmpAllowSocialSharing = _tmp_3 != 0;
            _result.setAllowSocialSharing(_tmpAllowSocialSharing);
            final String _tmpGoogleAnalyticsKey;
            _tmpGoogleAnalyticsKey = _cursor.getString(_cursorIndexOfGoogleAnalyticsKey);
            _result.setGoogleAnalyticsKey(_tmpGoogleAnalyticsKey);
            final Date _tmpNextFullReload;
            final Long _tmp_4;
            if (_cursor.isNull(_cursorIndexOfNextFullReload)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getLong(_cursorIndexOfNextFullReload);
            }
            _tmpNextFullReload = DateTypeConverter.toDate(_tmp_4);
            _result.setNextFullReload(_tmpNextFullReload);
            final String _tmpSupportedOrientations;
            _tmpSupportedOrientations = _cursor.getString(_cursorIndexOfSupportedOrientations);
            _result.setSupportedOrientations(_tmpSupportedOrientations);
            final String _tmpEntitlementsUrl;
            _tmpEntitlementsUrl = _cursor.getString(_cursorIndexOfEntitlementsUrl);
            _result.setEntitlementsUrl(_tmpEntitlementsUrl);
            final String _tmpEntitlementsUrlStyle;
            _tmpEntitlementsUrlStyle = _cursor.getString(_cursorIndexOfEntitlementsUrlStyle);
            _result.setEntitlementsUrlStyle(_tmpEntitlementsUrlStyle);
            final boolean _tmpEntitlementsRequired;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfEntitlementsRequired);
            _tmpEntitlementsRequired = _tmp_5 != 0;
            _result.setEntitlementsRequired(_tmpEntitlementsRequired);
            final boolean _tmpEntitlementsAutoLogout;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfEntitlementsAutoLogout);
            _tmpEntitlementsAutoLogout = _tmp_6 != 0;
            _result.setEntitlementsAutoLogout(_tmpEntitlementsAutoLogout);
            final String _tmpEntitlementsLoginTitle;
            _tmpEntitlementsLoginTitle = _cursor.getString(_cursorIndexOfEntitlementsLoginTitle);
            _result.setEntitlementsLoginTitle(_tmpEntitlementsLoginTitle);
            final String _tmpEntitlementsLogoutTitle;
            _tmpEntitlementsLogoutTitle = _cursor.getString(_cursorIndexOfEntitlementsLogoutTitle);
            _result.setEntitlementsLogoutTitle(_tmpEntitlementsLogoutTitle);
            final String _tmpEntitlementToken;
            _tmpEntitlementToken = _cursor.getString(_cursorIndexOfEntitlementToken);
            _result.setEntitlementToken(_tmpEntitlementToken);
            final float _tmpTitleFontSize;
            _tmpTitleFontSize = _cursor.getFloat(_cursorIndexOfTitleFontSize);
            _result.setTitleFontSize(_tmpTitleFontSize);
            final boolean _tmpOfflineMode;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfOfflineMode);
            _tmpOfflineMode = _tmp_7 != 0;
            _result.setOfflineMode(_tmpOfflineMode);
            final boolean _tmpAllowCollectionDownload;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfAllowCollectionDownload);
            _tmpAllowCollectionDownload = _tmp_8 != 0;
            _result.setAllowCollectionDownload(_tmpAllowCollectionDownload);
            final String _tmpPrivacyPolicyButtonTitle;
            _tmpPrivacyPolicyButtonTitle = _cursor.getString(_cursorIndexOfPrivacyPolicyButtonTitle);
            _result.setPrivacyPolicyButtonTitle(_tmpPrivacyPolicyButtonTitle);
            final String _tmpPrivacyPolicyUrl;
            _tmpPrivacyPolicyUrl = _cursor.getString(_cursorIndexOfPrivacyPolicyUrl);
            _result.setPrivacyPolicyUrl(_tmpPrivacyPolicyUrl);
            final boolean _tmpKeepAllDataOffline;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfKeepAllDataOffline);
            _tmpKeepAllDataOffline = _tmp_9 != 0;
            _result.setKeepAllDataOffline(_tmpKeepAllDataOffline);
            final String _tmpEntitlementsLoginDescription;
            _tmpEntitlementsLoginDescription = _cursor.getString(_cursorIndexOfEntitlementsLoginDescription);
            _result.setEntitlementsLoginDescription(_tmpEntitlementsLoginDescription);
            final String _tmpEntitlementsLogoutDescription;
            _tmpEntitlementsLogoutDescription = _cursor.getString(_cursorIndexOfEntitlementsLogoutDescription);
            _result.setEntitlementsLogoutDescription(_tmpEntitlementsLogoutDescription);
            final String _tmpSearchCellStyleId;
            _tmpSearchCellStyleId = _cursor.getString(_cursorIndexOfSearchCellStyleId);
            _result.setSearchCellStyleId(_tmpSearchCellStyleId);
            final String _tmpSearchCollectionStyleId;
            _tmpSearchCollectionStyleId = _cursor.getString(_cursorIndexOfSearchCollectionStyleId);
            _result.setSearchCollectionStyleId(_tmpSearchCollectionStyleId);
            final boolean _tmpUseHamburgerMenu;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfUseHamburgerMenu);
            _tmpUseHamburgerMenu = _tmp_10 != 0;
            _result.setUseHamburgerMenu(_tmpUseHamburgerMenu);
            final float _tmpHamburgerMenuWidth;
            _tmpHamburgerMenuWidth = _cursor.getFloat(_cursorIndexOfHamburgerMenuWidth);
            _result.setHamburgerMenuWidth(_tmpHamburgerMenuWidth);
            final float _tmpHamburgerMenuHeight;
            _tmpHamburgerMenuHeight = _cursor.getFloat(_cursorIndexOfHamburgerMenuHeight);
            _result.setHamburgerMenuHeight(_tmpHamburgerMenuHeight);
            final String _tmpOwner;
            _tmpOwner = _cursor.getString(_cursorIndexOfOwner);
            _result.setOwner(_tmpOwner);
          } else {
            // An empty table makes observers receive null rather than keep the previous value.
            _result = null;
          }
          // The value returned here becomes the LiveData's new value.
          return _result;
        } finally {
          // Only the cursor is closed here; the statement stays acquired for the next recompute.
          _cursor.close();
        }
      }

      // finalize runs when the garbage collector reclaims this LiveData, and only then does the
      // statement go back to Room's pool.
      @Override
      protected void finalize() {
        // Returns the statement acquired at the top of getLastVisitedLiveData; nothing uses it
        // after this point.
        _statement.release();
      }
    }.getLiveData();
  }
}
