/*
 * Maps rows of the `collections` table to and from `TWXCollection` objects through a Room database
 * handle, and answers one size query over `content_items`. Writes go through two adapters built
 * once in the constructor: an INSERT OR REPLACE adapter that binds all eighteen columns, and a
 * DELETE adapter that binds only the id. `insert` and `delete` each wrap their whole batch in one
 * transaction. Each read acquires a pooled `RoomSQLiteQuery`, binds its arguments, finds the
 * columns by name, and copies them into fresh objects through the setters. The cursor is closed
 * and the statement released before returning. The one exception is `getCursorId`, which hands its
 * open cursor to the caller.
 */
package com.allalin.articlelibrary.data.room.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.allalin.articlelibrary.data.room.models.TWXCollection;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter fields below are declared with raw types, so calls on them are unchecked; this
 * annotation keeps those warnings quiet for the whole class.
 */
@SuppressWarnings("unchecked")
public class TWXCollectionsDao_Impl implements TWXCollectionsDao {
    /**
     * Database every statement runs against. It supplies the transactions for writes and the
     * cursors for reads, and both adapters are bound to it in the constructor.
     */
    private final RoomDatabase __db;

    /**
     * Built once in the constructor and reused by every `insert` call. It compiles the INSERT OR
     * REPLACE statement and fills it through `bind`.
     */
    private final EntityInsertionAdapter __insertionAdapterOfTWXCollection;

    /**
     * Built once in the constructor and reused by every `delete` call. It deletes by id only, so
     * the other fields of the passed objects play no part in which row goes.
     */
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfTWXCollection;

    /**
     * Only stores the database and builds the two write adapters; no query runs here. The read
     * methods build their statements on demand and do not use the adapters.
     */
    public TWXCollectionsDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // The column list in this SQL and the 1-based indexes in `bind` must stay in step. Index 1
        // is `id` and index 18 is `is_hamburger_menu`, so adding or reordering a column means
        // changing both the SQL and every index after it.
        this.__insertionAdapterOfTWXCollection = new EntityInsertionAdapter<TWXCollection>(__db) {
            // OR REPLACE makes a write with an existing key overwrite that row instead of failing
            // with a constraint error. Because of this, `insert` also works as an upsert for
            // collections already stored.
            public String createQuery() {
                return "INSERT OR REPLACE INTO `collections`(`id`,`collection_style_id`,`project_id`,`name`,`title`,`is_free`,`is_most_recent`,`is_root`,`requires_entitlements`,`product_identifier`,`sort_mode`,`open_collection_as`,`previous_open_collection_as`,`sort_order`,`purchase_title`,`purchase_info`,`is_offline`,`is_hamburger_menu`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Copies one object into the statement's eighteen placeholders. Reference-typed
            // getters are checked for null and bound as SQL NULL, because a null passed to
            // `bindString` would not store a NULL. Primitive values are bound directly.
            public void bind(SupportSQLiteStatement stmt, TWXCollection value) {
                // Each String column follows the same pattern: null becomes SQL NULL, anything
                // else is bound as text at the column's position.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                if (value.getCollectionStyleId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getCollectionStyleId());
                }
                if (value.getProjectId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getProjectId());
                }
                if (value.getName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getName());
                }
                if (value.getTitle() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getTitle());
                }

                // `isFree` is a nullable Boolean, so it has three stored states: null becomes
                // NULL, true becomes 1 and false becomes 0. The readers below turn NULL back into
                // null, so "unknown" survives a round trip. The value is read through `isFree()`
                // twice, once for the null test and once to unbox.
                final Integer _tmp;
                _tmp = value.isFree() == null ? null : (value.isFree() ? 1 : 0);
                if (_tmp == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, _tmp);
                }
                // `isMostRecent`, `isRoot` and `isRequiresEntitlements` are primitive booleans, so
                // they are always written as 0 or 1 and never as NULL.
                final int _tmp_1;
                _tmp_1 = value.isMostRecent() ? 1 : 0;
                stmt.bindLong(7, _tmp_1);
                final int _tmp_2;
                _tmp_2 = value.isRoot() ? 1 : 0;
                stmt.bindLong(8, _tmp_2);
                final int _tmp_3;
                _tmp_3 = value.isRequiresEntitlements() ? 1 : 0;
                stmt.bindLong(9, _tmp_3);
                if (value.getProductIdentifier() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getProductIdentifier());
                }
                if (value.getSortMode() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getSortMode());
                }
                if (value.getOpenCollectionAs() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getOpenCollectionAs());
                }
                if (value.getPreviousOpenCollectionAs() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getPreviousOpenCollectionAs());
                }
                // Sort order is bound as a plain long with no null check. The column therefore
                // always receives a number, and `getLong` reads it back unchanged.
                stmt.bindLong(14, value.getSortOrder());
                if (value.getPurchaseTitle() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getPurchaseTitle());
                }
                if (value.getPurchaseInfo() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getPurchaseInfo());
                }
                // The offline and hamburger-menu flags follow the same 0/1 encoding as the other
                // primitive flags. `getHamburgerMenuCollection` depends on it, because it matches
                // `is_hamburger_menu=1` literally.
                final int _tmp_4;
                _tmp_4 = value.isOffline() ? 1 : 0;
                stmt.bindLong(17, _tmp_4);
                final int _tmp_5;
                _tmp_5 = value.isHamburgerMenu() ? 1 : 0;
                stmt.bindLong(18, _tmp_5);
            }
        };
        // The deletion adapter keys on `id` alone. An object whose id is null binds NULL, `id =
        // NULL` matches no row in SQL, and so nothing is deleted for it.
        this.__deletionAdapterOfTWXCollection = new EntityDeletionOrUpdateAdapter<TWXCollection>(__db) {
            public String createQuery() {
                return "DELETE FROM `collections` WHERE `id` = ?";
            }

            // Binds only placeholder 1. The remaining getters are never read here, so a partially
            // filled object with the right id is enough to delete its row.
            public void bind(SupportSQLiteStatement stmt, TWXCollection value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
            }
        };
    }

    /**
     * Writes every given collection as one unit. Either all rows land, or none do if any bind or
     * execute throws. An empty argument list still opens and commits a transaction that does
     * nothing.
     */
    @Override
    public void insert(final TWXCollection... collections) {
        // The transaction has to start before the adapter runs, so the adapter's several statement
        // executions all share it rather than each committing on its own.
        __db.beginTransaction();
        try {
            // The adapter walks the varargs array in order and executes the prepared statement
            // once per element. If two elements have the same key, the later one replaces the
            // earlier.
            __insertionAdapterOfTWXCollection.insert(collections);
            // Only marks the transaction as successful. The commit itself happens in
            // `endTransaction`, and without this mark that call rolls everything back.
            __db.setTransactionSuccessful();
        } finally {
            // Runs whether or not an exception occurred. After a failure, the missing success mark
            // makes it roll back the partial batch before the exception propagates.
            __db.endTransaction();
        }
    }

    /**
     * Deletes all given collections by id inside one transaction, so a failure partway through
     * undoes the earlier deletions too. Ids that match no row delete nothing and raise no error.
     */
    @Override
    public void delete(final TWXCollection... collections) {
        __db.beginTransaction();
        try {
            // `handleMultiple` executes the DELETE once per element and returns the number of rows
            // affected. That count is discarded here, so callers cannot tell how many rows
            // actually existed.
            __deletionAdapterOfTWXCollection.handleMultiple(collections);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Returns every stored collection. The list is empty, never null, when the table has no rows.
     * Row order is whatever SQLite yields, since the SQL has no ORDER BY.
     */
    @Override
    public List<TWXCollection> getAll() {
        final String _sql = "SELECT * FROM collections";
        // The second argument is the number of `?` placeholders, here 0. Statements come from a
        // shared pool, which is why `release` in the finally block is required after each use.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Runs the query synchronously on the calling thread and returns a cursor positioned
        // before the first row.
        final Cursor _cursor = __db.query(_statement);
        try {
            // Columns are looked up by name, once, before the row loop. `SELECT *` does not fix
            // column positions in code, and a missing column throws `IllegalArgumentException`
            // here, before any object is built.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfCollectionStyleId = _cursor.getColumnIndexOrThrow("collection_style_id");
            final int _cursorIndexOfProjectId = _cursor.getColumnIndexOrThrow("project_id");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
            final int _cursorIndexOfIsFree = _cursor.getColumnIndexOrThrow("is_free");
            final int _cursorIndexOfIsMostRecent = _cursor.getColumnIndexOrThrow("is_most_recent");
            final int _cursorIndexOfIsRoot = _cursor.getColumnIndexOrThrow("is_root");
            final int _cursorIndexOfRequiresEntitlements = _cursor.getColumnIndexOrThrow("requires_entitlements");
            final int _cursorIndexOfProductIdentifier = _cursor.getColumnIndexOrThrow("product_identifier");
            final int _cursorIndexOfSortMode = _cursor.getColumnIndexOrThrow("sort_mode");
            final int _cursorIndexOfOpenCollectionAs = _cursor.getColumnIndexOrThrow("open_collection_as");
            final int _cursorIndexOfPreviousOpenCollectionAs = _cursor.getColumnIndexOrThrow("previous_open_collection_as");
            final int _cursorIndexOfSortOrder = _cursor.getColumnIndexOrThrow("sort_order");
            final int _cursorIndexOfPurchaseTitle = _cursor.getColumnIndexOrThrow("purchase_title");
            final int _cursorIndexOfPurchaseInfo = _cursor.getColumnIndexOrThrow("purchase_info");
            final int _cursorIndexOfIsOffline = _cursor.getColumnIndexOrThrow("is_offline");
            final int _cursorIndexOfIsHamburgerMenu = _cursor.getColumnIndexOrThrow("is_hamburger_menu");
            // The list is sized to the cursor's row count, so adding rows in the loop never grows
            // it.
            final List<TWXCollection> _result = new ArrayList<TWXCollection>(_cursor.getCount());
            // `moveToNext` starts from the position before the first row. On an empty result it
            // returns false at once and the loop body never runs.
            while(_cursor.moveToNext()) {
                final TWXCollection _item;
                _item = new TWXCollection();
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpCollection_style_id;
                _tmpCollection_style_id = _cursor.getString(_cursorIndexOfCollectionStyleId);
                _item.setCollectionStyleId(_tmpCollection_style_id);
                final String _tmpProject_id;
                _tmpProject_id = _cursor.getString(_cursorIndexOfProjectId);
                _item.setProjectId(_tmpProject_id);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _item.setName(_tmpName);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                _item.setTitle(_tmpTitle);
                // Reverses the tri-state write. NULL gives null, 0 gives false, and any other
                // integer gives true. For example, a stored 2 reads back as true.
                final Boolean _tmpIs_free;
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfIsFree)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfIsFree);
                }
                _tmpIs_free = _tmp == null ? null : _tmp != 0;
                _item.setFree(_tmpIs_free);
                final boolean _tmpIs_most_recent;
                // The primitive flags are read with `getInt(...) != 0`. A NULL there would read as
                // 0 and so as false, because these setters cannot hold null.
                _tmpIs_most_recent = _cursor.getInt(_cursorIndexOfIsMostRecent) != 0;
                _item.setMostRecent(_tmpIs_most_recent);
                final boolean _tmpIs_root;
                _tmpIs_root = _cursor.getInt(_cursorIndexOfIsRoot) != 0;
                _item.setRoot(_tmpIs_root);
                final boolean _tmpRequires_entitlements;
                _tmpRequires_entitlements = _cursor.getInt(_cursorIndexOfRequiresEntitlements) != 0;
                _item.setRequiresEntitlements(_tmpRequires_entitlements);
                final String _tmpProduct_identifier;
                _tmpProduct_identifier = _cursor.getString(_cursorIndexOfProductIdentifier);
                _item.setProductIdentifier(_tmpProduct_identifier);
                final String _tmpSort_mode;
                _tmpSort_mode = _cursor.getString(_cursorIndexOfSortMode);
                _item.setSortMode(_tmpSort_mode);
                final String _tmpOpen_collection_as;
                _tmpOpen_collection_as = _cursor.getString(_cursorIndexOfOpenCollectionAs);
                _item.setOpenCollectionAs(_tmpOpen_collection_as);
                final String _tmpPrevious_open_collection_as;
                _tmpPrevious_open_collection_as = _cursor.getString(_cursorIndexOfPreviousOpenCollectionAs);
                _item.setPreviousOpenCollectionAs(_tmpPrevious_open_collection_as);
                final long _tmpSort_order;
                // Sort order is read as a long to match the `bindLong` used when writing, so
                // values outside int range round-trip intact.
                _tmpSort_order = _cursor.getLong(_cursorIndexOfSortOrder);
                _item.setSortOrder(_tmpSort_order);
                final String _tmpPurchase_title;
                _tmpPurchase_title = _cursor.getString(_cursorIndexOfPurchaseTitle);
                _item.setPurchaseTitle(_tmpPurchase_title);
                final String _tmpPurchase_info;
                _tmpPurchase_info = _cursor.getString(_cursorIndexOfPurchaseInfo);
                _item.setPurchaseInfo(_tmpPurchase_info);
                final boolean _tmpIs_offline;
                _tmpIs_offline = _cursor.getInt(_cursorIndexOfIsOffline) != 0;
                _item.setOffline(_tmpIs_offline);
                final boolean _tmpIs_hamburger_menu;
                _tmpIs_hamburger_menu = _cursor.getInt(_cursorIndexOfIsHamburgerMenu) != 0;
                _item.setHamburgerMenu(_tmpIs_hamburger_menu);
                // Each row yields a new object that holds no link to the cursor, so the list stays
                // valid after the cursor is closed below.
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled statement released on every path, including when
            // a column lookup throws. The returned objects do not depend on either.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the project's root collection, or null when none exists. When more than one row has
     * `is_root=1` for the project, only the first row SQLite returns is used.
     */
    @Override
    public TWXCollection getRoot(final String projectId) {
        // The literal `1` relies on roots having been written with the 0/1 encoding in `bind`.
        final String _sql = "SELECT * FROM collections WHERE is_root=1 AND project_id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null `projectId` binds NULL, and `project_id = NULL` is never true in SQL. A null id
        // therefore always yields null here and does not match rows whose project_id is NULL.
        if (projectId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, projectId);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfCollectionStyleId = _cursor.getColumnIndexOrThrow("collection_style_id");
            final int _cursorIndexOfProjectId = _cursor.getColumnIndexOrThrow("project_id");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
            final int _cursorIndexOfIsFree = _cursor.getColumnIndexOrThrow("is_free");
            final int _cursorIndexOfIsMostRecent = _cursor.getColumnIndexOrThrow("is_most_recent");
            final int _cursorIndexOfIsRoot = _cursor.getColumnIndexOrThrow("is_root");
            final int _cursorIndexOfRequiresEntitlements = _cursor.getColumnIndexOrThrow("requires_entitlements");
            final int _cursorIndexOfProductIdentifier = _cursor.getColumnIndexOrThrow("product_identifier");
            final int _cursorIndexOfSortMode = _cursor.getColumnIndexOrThrow("sort_mode");
            final int _cursorIndexOfOpenCollectionAs = _cursor.getColumnIndexOrThrow("open_collection_as");
            final int _cursorIndexOfPreviousOpenCollectionAs = _cursor.getColumnIndexOrThrow("previous_open_collection_as");
            final int _cursorIndexOfSortOrder = _cursor.getColumnIndexOrThrow("sort_order");
            final int _cursorIndexOfPurchaseTitle = _cursor.getColumnIndexOrThrow("purchase_title");
            final int _cursorIndexOfPurchaseInfo = _cursor.getColumnIndexOrThrow("purchase_info");
            final int _cursorIndexOfIsOffline = _cursor.getColumnIndexOrThrow("is_offline");
            final int _cursorIndexOfIsHamburgerMenu = _cursor.getColumnIndexOrThrow("is_hamburger_menu");
            final TWXCollection _result;
            // `moveToFirst` is false on an empty result, which leads to the null return below.
            // When it is true, only that first row is mapped and any further rows are ignored.
            if(_cursor.moveToFirst()) {
                _result = new TWXCollection();
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                _result.setId(_tmpId);
                final String _tmpCollection_style_id;
                _tmpCollection_style_id = _cursor.getString(_cursorIndexOfCollectionStyleId);
                _result.setCollectionStyleId(_tmpCollection_style_id);
                final String _tmpProject_id;
                _tmpProject_id = _cursor.getString(_cursorIndexOfProjectId);
                _result.setProjectId(_tmpProject_id);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _result.setName(_tmpName);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                _result.setTitle(_tmpTitle);
                final Boolean _tmpIs_free;
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfIsFree)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfIsFree);
                }
                _tmpIs_free = _tmp == null ? null : _tmp != 0;
                _result.setFree(_tmpIs_free);
                final boolean _tmpIs_most_recent;
                _tmpIs_most_recent = _cursor.getInt(_cursorIndexOfIsMostRecent) != 0;
                _result.setMostRecent(_tmpIs_most_recent);
                final boolean _tmpIs_root;
                _tmpIs_root = _cursor.getInt(_cursorIndexOfIsRoot) != 0;
                _result.setRoot(_tmpIs_root);
                final boolean _tmpRequires_entitlements;
                _tmpRequires_entitlements = _cursor.getInt(_cursorIndexOfRequiresEntitlements) != 0;
                _result.setRequiresEntitlements(_tmpRequires_entitlements);
                final String _tmpProduct_identifier;
                _tmpProduct_identifier = _cursor.getString(_cursorIndexOfProductIdentifier);
                _result.setProductIdentifier(_tmpProduct_identifier);
                final String _tmpSort_mode;
                _tmpSort_mode = _cursor.getString(_cursorIndexOfSortMode);
                _result.setSortMode(_tmpSort_mode);
                final String _tmpOpen_collection_as;
                _tmpOpen_collection_as = _cursor.getString(_cursorIndexOfOpenCollectionAs);
                _result.setOpenCollectionAs(_tmpOpen_collection_as);
                final String _tmpPrevious_open_collection_as;
                _tmpPrevious_open_collection_as = _cursor.getString(_cursorIndexOfPreviousOpenCollectionAs);
                _result.setPreviousOpenCollectionAs(_tmpPrevious_open_collection_as);
                final long _tmpSort_order;
                _tmpSort_order = _cursor.getLong(_cursorIndexOfSortOrder);
                _result.setSortOrder(_tmpSort_order);
                final String _tmpPurchase_title;
                _tmpPurchase_title = _cursor.getString(_cursorIndexOfPurchaseTitle);
                _result.setPurchaseTitle(_tmpPurchase_title);
                final String _tmpPurchase_info;
                _tmpPurchase_info = _cursor.getString(_cursorIndexOfPurchaseInfo);
                _result.setPurchaseInfo(_tmpPurchase_info);
                final boolean _tmpIs_offline;
                _tmpIs_offline = _cursor.getInt(_cursorIndexOfIsOffline) != 0;
                _result.setOffline(_tmpIs_offline);
                final boolean _tmpIs_hamburger_menu;
                _tmpIs_hamburger_menu = _cursor.getInt(_cursorIndexOfIsHamburgerMenu) != 0;
                _result.setHamburgerMenu(_tmpIs_hamburger_menu);
            } else {
                // Null here means no matching row. Callers must check for it before use.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Looks up one collection by a single keyword that is tried three ways in one query. The first
     * matching row wins, and null is returned when nothing matches.
     */
    @Override
    public TWXCollection find(final String keyword) {
        // Matching rules, with keyword "News" as an example: `name` must equal "News" exactly,
        // `id` must equal the lowercased "news", and `title` is compared case-insensitively, so
        // "NEWS" matches too. SQLite's `lower` folds ASCII letters only.
        final String _sql = "SELECT * FROM collections WHERE name=? OR id=lower(?) OR lower(title)=lower(?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        // The same keyword fills all three placeholders because each condition uses its own `?`. A
        // null keyword binds NULL three times, so every comparison is NULL and the method returns
        // null.
        int _argIndex = 1;
        if (keyword == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, keyword);
        }
        _argIndex = 2;
        if (keyword == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, keyword);
        }
        _argIndex = 3;
        if (keyword == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, keyword);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfCollectionStyleId = _cursor.getColumnIndexOrThrow("collection_style_id");
            final int _cursorIndexOfProjectId = _cursor.getColumnIndexOrThrow("project_id");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
            final int _cursorIndexOfIsFree = _cursor.getColumnIndexOrThrow("is_free");
            final int _cursorIndexOfIsMostRecent = _cursor.getColumnIndexOrThrow("is_most_recent");
            final int _cursorIndexOfIsRoot = _cursor.getColumnIndexOrThrow("is_root");
            final int _cursorIndexOfRequiresEntitlements = _cursor.getColumnIndexOrThrow("requires_entitlements");
            final int _cursorIndexOfProductIdentifier = _cursor.getColumnIndexOrThrow("product_identifier");
            final int _cursorIndexOfSortMode = _cursor.getColumnIndexOrThrow("sort_mode");
            final int _cursorIndexOfOpenCollectionAs = _cursor.getColumnIndexOrThrow("open_collection_as");
            final int _cursorIndexOfPreviousOpenCollectionAs = _cursor.getColumnIndexOrThrow("previous_open_collection_as");
            final int _cursorIndexOfSortOrder = _cursor.getColumnIndexOrThrow("sort_order");
            final int _cursorIndexOfPurchaseTitle = _cursor.getColumnIndexOrThrow("purchase_title");
            final int _cursorIndexOfPurchaseInfo = _cursor.getColumnIndexOrThrow("purchase_info");
            final int _cursorIndexOfIsOffline = _cursor.getColumnIndexOrThrow("is_offline");
            final int _cursorIndexOfIsHamburgerMenu = _cursor.getColumnIndexOrThrow("is_hamburger_menu");
            final TWXCollection _result;
            // With no ORDER BY, a keyword that hits several rows, such as one row's name and
            // another row's title, returns whichever row SQLite yields first.
            if(_cursor.moveToFirst()) {
                _result = new TWXCollection();
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                _result.setId(_tmpId);
                final String _tmpCollection_style_id;
                _tmpCollection_style_id = _cursor.getString(_cursorIndexOfCollectionStyleId);
                _result.setCollectionStyleId(_tmpCollection_style_id);
                final String _tmpProject_id;
                _tmpProject_id = _cursor.getString(_cursorIndexOfProjectId);
                _result.setProjectId(_tmpProject_id);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _result.setName(_tmpName);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                _result.setTitle(_tmpTitle);
                final Boolean _tmpIs_free;
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfIsFree)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfIsFree);
                }
                _tmpIs_free = _tmp == null ? null : _tmp != 0;
                _result.setFree(_tmpIs_free);
                final boolean _tmpIs_most_recent;
                _tmpIs_most_recent = _cursor.getInt(_cursorIndexOfIsMostRecent) != 0;
                _result.setMostRecent(_tmpIs_most_recent);
                final boolean _tmpIs_root;
                _tmpIs_root = _cursor.getInt(_cursorIndexOfIsRoot) != 0;
                _result.setRoot(_tmpIs_root);
                final boolean _tmpRequires_entitlements;
                _tmpRequires_entitlements = _cursor.getInt(_cursorIndexOfRequiresEntitlements) != 0;
                _result.setRequiresEntitlements(_tmpRequires_entitlements);
                final String _tmpProduct_identifier;
                _tmpProduct_identifier = _cursor.getString(_cursorIndexOfProductIdentifier);
                _result.setProductIdentifier(_tmpProduct_identifier);
                final String _tmpSort_mode;
                _tmpSort_mode = _cursor.getString(_cursorIndexOfSortMode);
                _result.setSortMode(_tmpSort_mode);
                final String _tmpOpen_collection_as;
                _tmpOpen_collection_as = _cursor.getString(_cursorIndexOfOpenCollectionAs);
                _result.setOpenCollectionAs(_tmpOpen_collection_as);
                final String _tmpPrevious_open_collection_as;
                _tmpPrevious_open_collection_as = _cursor.getString(_cursorIndexOfPreviousOpenCollectionAs);
                _result.setPreviousOpenCollectionAs(_tmpPrevious_open_collection_as);
                final long _tmpSort_order;
                _tmpSort_order = _cursor.getLong(_cursorIndexOfSortOrder);
                _result.setSortOrder(_tmpSort_order);
                final String _tmpPurchase_title;
                _tmpPurchase_title = _cursor.getString(_cursorIndexOfPurchaseTitle);
                _result.setPurchaseTitle(_tmpPurchase_title);
                final String _tmpPurchase_info;
                _tmpPurchase_info = _cursor.getString(_cursorIndexOfPurchaseInfo);
                _result.setPurchaseInfo(_tmpPurchase_info);
                final boolean _tmpIs_offline;
                _tmpIs_offline = _cursor.getInt(_cursorIndexOfIsOffline) != 0;
                _result.setOffline(_tmpIs_offline);
                final boolean _tmpIs_hamburger_menu;
                _tmpIs_hamburger_menu = _cursor.getInt(_cursorIndexOfIsHamburgerMenu) != 0;
                _result.setHamburgerMenu(_tmpIs_hamburger_menu);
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
     * Returns the total `content_size` for one collection in a project, or null when it has no
     * content items. It reads `content_items`, not `collections`, and maps no objects.
     */
    @Override
    public Long getCollectionSize(final String projectId, final String collectionId) {
        // The self-join pairs each item `ci` of the collection with itself (`ci.id==ct.id`) and
        // with its target (`ci.target_content_item_id==ct.id`). Example: A of size 10 targets B of
        // size 5, giving 10+5=15. A target shared by two items is counted twice, and a NULL target
        // matches nothing extra.
        final String _sql = "SELECT sum(ct.content_size) FROM content_items ci INNER JOIN content_items ct ON ci.target_content_item_id==ct.id OR ci.id==ct.id WHERE ci.project_id=? AND ci.collection_id=?";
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
            final Long _result;
            // An aggregate query always returns one row, so the else branch is a guard and the
            // usual empty case comes through the null check below.
            if(_cursor.moveToFirst()) {
                final Long _tmp;
                // SQLite's `sum` over zero rows gives NULL, not 0. That NULL is kept as null
                // rather than read as 0 by `getLong`, so "no items" stays distinct from "items
                // totalling 0 bytes".
                if (_cursor.isNull(0)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(0);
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
     * Returns the collection flagged as the project's hamburger menu, or null. As with `getRoot`,
     * only the first matching row is used, and a null project id never matches.
     */
    @Override
    public TWXCollection getHamburgerMenuCollection(final String projectId) {
        // `is_hamburger_menu=1` matches only rows written with the 0/1 encoding from `bind`. A row
        // storing some other nonzero value would read back as true but would not be found here.
        final String _sql = "SELECT * FROM collections WHERE is_hamburger_menu=1 AND project_id=?";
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
            final int _cursorIndexOfCollectionStyleId = _cursor.getColumnIndexOrThrow("collection_style_id");
            final int _cursorIndexOfProjectId = _cursor.getColumnIndexOrThrow("project_id");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
            final int _cursorIndexOfIsFree = _cursor.getColumnIndexOrThrow("is_free");
            final int _cursorIndexOfIsMostRecent = _cursor.getColumnIndexOrThrow("is_most_recent");
            final int _cursorIndexOfIsRoot = _cursor.getColumnIndexOrThrow("is_root");
            final int _cursorIndexOfRequiresEntitlements = _cursor.getColumnIndexOrThrow("requires_entitlements");
            final int _cursorIndexOfProductIdentifier = _cursor.getColumnIndexOrThrow("product_identifier");
            final int _cursorIndexOfSortMode = _cursor.getColumnIndexOrThrow("sort_mode");
            final int _cursorIndexOfOpenCollectionAs = _cursor.getColumnIndexOrThrow("open_collection_as");
            final int _cursorIndexOfPreviousOpenCollectionAs = _cursor.getColumnIndexOrThrow("previous_open_collection_as");
            final int _cursorIndexOfSortOrder = _cursor.getColumnIndexOrThrow("sort_order");
            final int _cursorIndexOfPurchaseTitle = _cursor.getColumnIndexOrThrow("purchase_title");
            final int _cursorIndexOfPurchaseInfo = _cursor.getColumnIndexOrThrow("purchase_info");
            final int _cursorIndexOfIsOffline = _cursor.getColumnIndexOrThrow("is_offline");
            final int _cursorIndexOfIsHamburgerMenu = _cursor.getColumnIndexOrThrow("is_hamburger_menu");
            final TWXCollection _result;
            // The row is mapped field by field exactly as in `getAll`, with the same tri-state
            // handling for `is_free`.
            if(_cursor.moveToFirst()) {
                _result = new TWXCollection();
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                _result.setId(_tmpId);
                final String _tmpCollection_style_id;
                _tmpCollection_style_id = _cursor.getString(_cursorIndexOfCollectionStyleId);
                _result.setCollectionStyleId(_tmpCollection_style_id);
                final String _tmpProject_id;
                _tmpProject_id = _cursor.getString(_cursorIndexOfProjectId);
                _result.setProjectId(_tmpProject_id);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _result.setName(_tmpName);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                _result.setTitle(_tmpTitle);
                final Boolean _tmpIs_free;
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfIsFree)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfIsFree);
                }
                _tmpIs_free = _tmp == null ? null : _tmp != 0;
                _result.setFree(_tmpIs_free);
                final boolean _tmpIs_most_recent;
                _tmpIs_most_recent = _cursor.getInt(_cursorIndexOfIsMostRecent) != 0;
                _result.setMostRecent(_tmpIs_most_recent);
                final boolean _tmpIs_root;
                _tmpIs_root = _cursor.getInt(_cursorIndexOfIsRoot) != 0;
                _result.setRoot(_tmpIs_root);
                final boolean _tmpRequires_entitlements;
                _tmpRequires_entitlements = _cursor.getInt(_cursorIndexOfRequiresEntitlements) != 0;
                _result.setRequiresEntitlements(_tmpRequires_entitlements);
                final String _tmpProduct_identifier;
                _tmpProduct_identifier = _cursor.getString(_cursorIndexOfProductIdentifier);
                _result.setProductIdentifier(_tmpProduct_identifier);
                final String _tmpSort_mode;
                _tmpSort_mode = _cursor.getString(_cursorIndexOfSortMode);
                _result.setSortMode(_tmpSort_mode);
                final String _tmpOpen_collection_as;
                _tmpOpen_collection_as = _cursor.getString(_cursorIndexOfOpenCollectionAs);
                _result.setOpenCollectionAs(_tmpOpen_collection_as);
                final String _tmpPrevious_open_collection_as;
                _tmpPrevious_open_collection_as = _cursor.getString(_cursorIndexOfPreviousOpenCollectionAs);
                _result.setPreviousOpenCollectionAs(_tmpPrevious_open_collection_as);
                final long _tmpSort_order;
                _tmpSort_order = _cursor.getLong(_cursorIndexOfSortOrder);
                _result.setSortOrder(_tmpSort_order);
                final String _tmpPurchase_title;
                _tmpPurchase_title = _cursor.getString(_cursorIndexOfPurchaseTitle);
                _result.setPurchaseTitle(_tmpPurchase_title);
                final String _tmpPurchase_info;
                _tmpPurchase_info = _cursor.getString(_cursorIndexOfPurchaseInfo);
                _result.setPurchaseInfo(_tmpPurchase_info);
                final boolean _tmpIs_offline;
                _tmpIs_offline = _cursor.getInt(_cursorIndexOfIsOffline) != 0;
                _result.setOffline(_tmpIs_offline);
                final boolean _tmpIs_hamburger_menu;
                _tmpIs_hamburger_menu = _cursor.getInt(_cursorIndexOfIsHamburgerMenu) != 0;
                _result.setHamburgerMenu(_tmpIs_hamburger_menu);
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
     * Returns the collection whose `id` equals the argument, compared case-sensitively, or null.
     * Unlike `find`, the id is not lowercased here.
     */
    @Override
    public TWXCollection getById(final String collectionId) {
        // A null `collectionId` binds NULL, and `id = NULL` matches nothing, so the result is
        // null.
        final String _sql = "SELECT * FROM collections WHERE  id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (collectionId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, collectionId);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfCollectionStyleId = _cursor.getColumnIndexOrThrow("collection_style_id");
            final int _cursorIndexOfProjectId = _cursor.getColumnIndexOrThrow("project_id");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
            final int _cursorIndexOfIsFree = _cursor.getColumnIndexOrThrow("is_free");
            final int _cursorIndexOfIsMostRecent = _cursor.getColumnIndexOrThrow("is_most_recent");
            final int _cursorIndexOfIsRoot = _cursor.getColumnIndexOrThrow("is_root");
            final int _cursorIndexOfRequiresEntitlements = _cursor.getColumnIndexOrThrow("requires_entitlements");
            final int _cursorIndexOfProductIdentifier = _cursor.getColumnIndexOrThrow("product_identifier");
            final int _cursorIndexOfSortMode = _cursor.getColumnIndexOrThrow("sort_mode");
            final int _cursorIndexOfOpenCollectionAs = _cursor.getColumnIndexOrThrow("open_collection_as");
            final int _cursorIndexOfPreviousOpenCollectionAs = _cursor.getColumnIndexOrThrow("previous_open_collection_as");
            final int _cursorIndexOfSortOrder = _cursor.getColumnIndexOrThrow("sort_order");
            final int _cursorIndexOfPurchaseTitle = _cursor.getColumnIndexOrThrow("purchase_title");
            final int _cursorIndexOfPurchaseInfo = _cursor.getColumnIndexOrThrow("purchase_info");
            final int _cursorIndexOfIsOffline = _cursor.getColumnIndexOrThrow("is_offline");
            final int _cursorIndexOfIsHamburgerMenu = _cursor.getColumnIndexOrThrow("is_hamburger_menu");
            final TWXCollection _result;
            // Only the first row is mapped. If several rows share an id, the rest are ignored.
            if(_cursor.moveToFirst()) {
                _result = new TWXCollection();
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                _result.setId(_tmpId);
                final String _tmpCollection_style_id;
                _tmpCollection_style_id = _cursor.getString(_cursorIndexOfCollectionStyleId);
                _result.setCollectionStyleId(_tmpCollection_style_id);
                final String _tmpProject_id;
                _tmpProject_id = _cursor.getString(_cursorIndexOfProjectId);
                _result.setProjectId(_tmpProject_id);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _result.setName(_tmpName);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                _result.setTitle(_tmpTitle);
                final Boolean _tmpIs_free;
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfIsFree)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfIsFree);
                }
                _tmpIs_free = _tmp == null ? null : _tmp != 0;
                _result.setFree(_tmpIs_free);
                final boolean _tmpIs_most_recent;
                _tmpIs_most_recent = _cursor.getInt(_cursorIndexOfIsMostRecent) != 0;
                _result.setMostRecent(_tmpIs_most_recent);
                final boolean _tmpIs_root;
                _tmpIs_root = _cursor.getInt(_cursorIndexOfIsRoot) != 0;
                _result.setRoot(_tmpIs_root);
                final boolean _tmpRequires_entitlements;
                _tmpRequires_entitlements = _cursor.getInt(_cursorIndexOfRequiresEntitlements) != 0;
                _result.setRequiresEntitlements(_tmpRequires_entitlements);
                final String _tmpProduct_identifier;
                _tmpProduct_identifier = _cursor.getString(_cursorIndexOfProductIdentifier);
                _result.setProductIdentifier(_tmpProduct_identifier);
                final String _tmpSort_mode;
                _tmpSort_mode = _cursor.getString(_cursorIndexOfSortMode);
                _result.setSortMode(_tmpSort_mode);
                final String _tmpOpen_collection_as;
                _tmpOpen_collection_as = _cursor.getString(_cursorIndexOfOpenCollectionAs);
                _result.setOpenCollectionAs(_tmpOpen_collection_as);
                final String _tmpPrevious_open_collection_as;
                _tmpPrevious_open_collection_as = _cursor.getString(_cursorIndexOfPreviousOpenCollectionAs);
                _result.setPreviousOpenCollectionAs(_tmpPrevious_open_collection_as);
                final long _tmpSort_order;
                _tmpSort_order = _cursor.getLong(_cursorIndexOfSortOrder);
                _result.setSortOrder(_tmpSort_order);
                final String _tmpPurchase_title;
                _tmpPurchase_title = _cursor.getString(_cursorIndexOfPurchaseTitle);
                _result.setPurchaseTitle(_tmpPurchase_title);
                final String _tmpPurchase_info;
                _tmpPurchase_info = _cursor.getString(_cursorIndexOfPurchaseInfo);
                _result.setPurchaseInfo(_tmpPurchase_info);
                final boolean _tmpIs_offline;
                _tmpIs_offline = _cursor.getInt(_cursorIndexOfIsOffline) != 0;
                _result.setOffline(_tmpIs_offline);
                final boolean _tmpIs_hamburger_menu;
                _tmpIs_hamburger_menu = _cursor.getInt(_cursorIndexOfIsHamburgerMenu) != 0;
                _result.setHamburgerMenu(_tmpIs_hamburger_menu);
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
     * Returns a live cursor over two columns instead of an object. The caller owns it and must
     * close it, and it is positioned before the first row, so `moveToFirst` must be called before
     * reading.
     */
    @Override
    public Cursor getCursorId(final String collectionId) {
        // Column 0 is `is_offline` and column 1 is `is_free`, which is the order given in this
        // SELECT. `is_free` may be NULL, so check it with `isNull` before reading it as a flag.
        final String _sql = "SELECT is_offline,is_free FROM collections WHERE  id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (collectionId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, collectionId);
        }
        // The cursor is returned without being read or closed. Any error in the query surfaces
        // here, while per-row data is only read by the caller.
        final Cursor _result = __db.query(_statement);
        return _result;
    }

    /**
     * Returns every collection of one project as a list that is never null and is empty when none
     * match. A null project id also gives an empty list, because `project_id = NULL` is never
     * true.
     */
    @Override
    public List<TWXCollection> getByProjectId(final String projectId) {
        // No ORDER BY is given, so callers that need the `sort_order` sequence have to sort the
        // list themselves.
        final String _sql = "SELECT * FROM collections WHERE  project_id=?";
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
            final int _cursorIndexOfCollectionStyleId = _cursor.getColumnIndexOrThrow("collection_style_id");
            final int _cursorIndexOfProjectId = _cursor.getColumnIndexOrThrow("project_id");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
            final int _cursorIndexOfIsFree = _cursor.getColumnIndexOrThrow("is_free");
            final int _cursorIndexOfIsMostRecent = _cursor.getColumnIndexOrThrow("is_most_recent");
            final int _cursorIndexOfIsRoot = _cursor.getColumnIndexOrThrow("is_root");
            final int _cursorIndexOfRequiresEntitlements = _cursor.getColumnIndexOrThrow("requires_entitlements");
            final int _cursorIndexOfProductIdentifier = _cursor.getColumnIndexOrThrow("product_identifier");
            final int _cursorIndexOfSortMode = _cursor.getColumnIndexOrThrow("sort_mode");
            final int _cursorIndexOfOpenCollectionAs = _cursor.getColumnIndexOrThrow("open_collection_as");
            final int _cursorIndexOfPreviousOpenCollectionAs = _cursor.getColumnIndexOrThrow("previous_open_collection_as");
            final int _cursorIndexOfSortOrder = _cursor.getColumnIndexOrThrow("sort_order");
            final int _cursorIndexOfPurchaseTitle = _cursor.getColumnIndexOrThrow("purchase_title");
            final int _cursorIndexOfPurchaseInfo = _cursor.getColumnIndexOrThrow("purchase_info");
            final int _cursorIndexOfIsOffline = _cursor.getColumnIndexOrThrow("is_offline");
            final int _cursorIndexOfIsHamburgerMenu = _cursor.getColumnIndexOrThrow("is_hamburger_menu");
            // Sized from the cursor's row count before the loop, as in `getAll`.
            final List<TWXCollection> _result = new ArrayList<TWXCollection>(_cursor.getCount());
            // Each cursor row becomes one new object, so the list's size equals the number of
            // matching rows.
            while(_cursor.moveToNext()) {
                final TWXCollection _item;
                _item = new TWXCollection();
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpCollection_style_id;
                _tmpCollection_style_id = _cursor.getString(_cursorIndexOfCollectionStyleId);
                _item.setCollectionStyleId(_tmpCollection_style_id);
                final String _tmpProject_id;
                _tmpProject_id = _cursor.getString(_cursorIndexOfProjectId);
                _item.setProjectId(_tmpProject_id);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _item.setName(_tmpName);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                _item.setTitle(_tmpTitle);
                final Boolean _tmpIs_free;
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfIsFree)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfIsFree);
                }
                _tmpIs_free = _tmp == null ? null : _tmp != 0;
                _item.setFree(_tmpIs_free);
                final boolean _tmpIs_most_recent;
                _tmpIs_most_recent = _cursor.getInt(_cursorIndexOfIsMostRecent) != 0;
                _item.setMostRecent(_tmpIs_most_recent);
                final boolean _tmpIs_root;
                _tmpIs_root = _cursor.getInt(_cursorIndexOfIsRoot) != 0;
                _item.setRoot(_tmpIs_root);
                final boolean _tmpRequires_entitlements;
                _tmpRequires_entitlements = _cursor.getInt(_cursorIndexOfRequiresEntitlements) != 0;
                _item.setRequiresEntitlements(_tmpRequires_entitlements);
                final String _tmpProduct_identifier;
                _tmpProduct_identifier = _cursor.getString(_cursorIndexOfProductIdentifier);
                _item.setProductIdentifier(_tmpProduct_identifier);
                final String _tmpSort_mode;
                _tmpSort_mode = _cursor.getString(_cursorIndexOfSortMode);
                _item.setSortMode(_tmpSort_mode);
                final String _tmpOpen_collection_as;
                _tmpOpen_collection_as = _cursor.getString(_cursorIndexOfOpenCollectionAs);
                _item.setOpenCollectionAs(_tmpOpen_collection_as);
                final String _tmpPrevious_open_collection_as;
                _tmpPrevious_open_collection_as = _cursor.getString(_cursorIndexOfPreviousOpenCollectionAs);
                _item.setPreviousOpenCollectionAs(_tmpPrevious_open_collection_as);
                final long _tmpSort_order;
                _tmpSort_order = _cursor.getLong(_cursorIndexOfSortOrder);
                _item.setSortOrder(_tmpSort_order);
                final String _tmpPurchase_title;
                _tmpPurchase_title = _cursor.getString(_cursorIndexOfPurchaseTitle);
                _item.setPurchaseTitle(_tmpPurchase_title);
                final String _tmpPurchase_info;
                _tmpPurchase_info = _cursor.getString(_cursorIndexOfPurchaseInfo);
                _item.setPurchaseInfo(_tmpPurchase_info);
                final boolean _tmpIs_offline;
                _tmpIs_offline = _cursor.getInt(_cursorIndexOfIsOffline) != 0;
                _item.setOffline(_tmpIs_offline);
                final boolean _tmpIs_hamburger_menu;
                _tmpIs_hamburger_menu = _cursor.getInt(_cursorIndexOfIsHamburgerMenu) != 0;
                _item.setHamburgerMenu(_tmpIs_hamburger_menu);
                _result.add(_item);
            }
            // The list is returned from inside the try block, but the finally block still closes
            // the cursor and releases the statement before control reaches the caller.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
