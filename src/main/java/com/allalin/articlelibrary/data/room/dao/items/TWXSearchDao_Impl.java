/*
 * Reads content items from the content_items table together with their cell style rows from
 * cell_styles, through a Room database. There are three kinds of entry point: a count and a paged
 * list for a project-scoped LIKE search over the search title and subtitle columns, and a paged
 * list and a one-shot list for a given set of item ids. Every list path turns each content_items
 * row into a TWXContentItemWithRelation. It also groups rows by cell_style_id into one shared list
 * per style id. Only after the whole row set is read does it fill those lists, using batched IN
 * queries through the private relation loader. The paged paths hand their bound statement to
 * LimitOffsetDataSource, which reruns it page by page and watches both tables for changes.
 */
package com.allalin.articlelibrary.data.room.dao.items;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.paging.DataSource;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.StringUtil;

import com.allalin.articlelibrary.data.room.converter.DateTypeConverter;
import com.allalin.articlelibrary.data.room.models.TWXCellStyle;
import com.allalin.articlelibrary.data.room.models.TWXContentItem;
import com.allalin.articlelibrary.data.room.models.relation.TWXContentItemWithRelation;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Holds no state beyond the database handle, so one instance can serve any number of calls. Each
 * method acquires its own pooled RoomSQLiteQuery and binds arguments by 1-based position. It reads
 * the resulting Cursor by column name rather than by position, so reordering table columns does
 * not break the mapping. A renamed or missing column makes getColumnIndexOrThrow throw.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public class TWXSearchDao_Impl implements TWXSearchDao {
    // Every query, transaction and paged data source of this DAO goes through this database. It is
    // also the database that LimitOffsetDataSource is given for registering its table observers.
    private final RoomDatabase __db;

    // Only stores the database; nothing is read or opened until one of the DAO methods runs.
    public TWXSearchDao_Impl(RoomDatabase __db) {
        this.__db = __db;
    }

    // Counts the content items of one project whose search_title_text or search_subitle_text
    // matches searchQuery under SQL LIKE. The pattern is used exactly as passed, with no wildcards
    // added. A caller wanting a substring match must send something like "%war%". Plain "war" only
    // matches a column whose whole value is "war", letter case aside for ASCII, because SQLite's
    // LIKE ignores ASCII case by default.
    @Override
    public int getCountSearch(String projectId, String searchQuery) {
        // There are three positional placeholders. The first is the project id. The second and
        // third both receive searchQuery, so the same pattern is tested against the title and the
        // subtitle column, and a row counts once if either matches.
        final String _sql = "SELECT count(ci.id) FROM content_items ci WHERE ci.project_id==? AND (search_title_text LIKE ? OR search_subitle_text LIKE ?) ORDER BY search_title_text ASC";
        // The argument to acquire must equal the number of ? marks in _sql. The statement comes
        // from Room's shared pool and has to be given back with release().
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        // A null projectId binds SQL NULL, and ci.project_id == NULL is never true in SQL, so the
        // count is then 0 whatever the search text.
        if (projectId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, projectId);
        }
        _argIndex = 2;
        // A null searchQuery binds NULL into both LIKE tests. LIKE against NULL yields NULL rather
        // than true, so a null query also matches no rows.
        if (searchQuery == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, searchQuery);
        }
        _argIndex = 3;
        // Index 3 repeats the binding of index 2 because each ? is a separate parameter, even when
        // both carry the same value.
        if (searchQuery == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, searchQuery);
        }
        // Runs synchronously on the calling thread. Room by default throws when a query runs on
        // the main thread, so this method is meant to be called from a background thread.
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _result;
            // count() always produces a single row, so moveToFirst normally succeeds and column 0
            // holds the count. The else branch yields 0 if the cursor still comes back empty.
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

    // Builds a paging factory for the same project-scoped LIKE search as getCountSearch, using the
    // same WHERE clause, so the pages and the count agree on which rows match. Rows are ordered by
    // search_title_text ascending. Nothing is queried here. Each page is read only when the paging
    // library asks a created data source for it, and each page comes back with its cell styles
    // already loaded.
    @Override
    public DataSource.Factory<Integer, TWXContentItemWithRelation> getDatasourceSearch(String projectId,
            String searchQuery) {
        // SELECT * returns every content_items column. convertRows looks columns up by name, so
        // each name it reads must exist in the table, or getColumnIndexOrThrow throws on the first
        // page.
        final String _sql = "SELECT * FROM content_items ci WHERE ci.project_id==? AND (search_title_text LIKE ? OR search_subitle_text LIKE ?) ORDER BY search_title_text ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        // Arguments are bound once, when the factory is built, not when pages load. Every data
        // source the factory creates reuses this same bound statement, so the project id and
        // pattern are fixed for the factory's lifetime, and a new search needs a new call.
        int _argIndex = 1;
        if (projectId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, projectId);
        }
        _argIndex = 2;
        if (searchQuery == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, searchQuery);
        }
        _argIndex = 3;
        if (searchQuery == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, searchQuery);
        }
        // create() has to return a fresh data source each time. After a change to an observed
        // table, the paging library drops the invalidated source and asks the factory for a new
        // one.
        return new DataSource.Factory<Integer, TWXContentItemWithRelation>() {
            @Override
            public LimitOffsetDataSource<TWXContentItemWithRelation> create() {
                // The flag true makes each page load run inside a database transaction, so the
                // item rows and the style query in convertRows see the same database state. The
                // two table names are observed: a write to cell_styles or to content_items
                // invalidates the source and leads to a reload. LimitOffsetDataSource wraps _sql
                // in its own COUNT and LIMIT/OFFSET queries, and the ORDER BY keeps page
                // boundaries consistent between loads.
                return new LimitOffsetDataSource<TWXContentItemWithRelation>(__db, _statement, true, "cell_styles","content_items") {
                    @Override
                    protected List<TWXContentItemWithRelation> convertRows(Cursor cursor) {
                        // getColumnIndexOrThrow throws IllegalArgumentException when a name is
                        // absent, so a mismatch fails on the first page instead of silently
                        // reading a different field. These names must match the table's column
                        // names character for character, including search_subitle_text and
                        // cover_image_url_offine.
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
                        final int _cursorIndexOfFree = cursor.getColumnIndexOrThrow("is_free");
                        final int _cursorIndexOfMostRecent = cursor.getColumnIndexOrThrow("is_most_recent");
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
                        final int _cursorIndexOfCoverImageUrlOffine = cursor.getColumnIndexOrThrow("cover_image_url_offine");
                        final int _cursorIndexOfSearchTitleText = cursor.getColumnIndexOrThrow("search_title_text");
                        final int _cursorIndexOfSearchSubtitleText = cursor.getColumnIndexOrThrow("search_subitle_text");
                        // Sized to the row count of this page only, since LimitOffsetDataSource
                        // hands over one LIMIT/OFFSET window at a time, not the whole search
                        // result.
                        final List<TWXContentItemWithRelation> _result = new ArrayList<TWXContentItemWithRelation>(cursor.getCount());
                        // Maps each distinct cell_style_id seen on this page to the one list that
                        // every row with that id will share. Its keys are what the relation loader
                        // queries after the loop.
                        final ArrayMap<String, ArrayList<TWXCellStyle>> _collectionStyle = new ArrayMap<String, ArrayList<TWXCellStyle>>();
                        while(cursor.moveToNext()) {
                            final TWXContentItem _tmpItem;
                            // The item stays null only when all 43 columns of the row are NULL. A
                            // single non-null column is enough to build an object. The remaining
                            // NULL text columns then become null strings, and NULL numeric columns
                            // read through getInt or getLong come out as 0.
                            if (cursor.isNull(_cursorIndexOfId) && cursor.isNull(_cursorIndexOfProjectId) && cursor.isNull(_cursorIndexOfCollectionId) && cursor.isNull(_cursorIndexOfCellStyleId) && cursor.isNull(_cursorIndexOfTargetContentItemId) && cursor.isNull(_cursorIndexOfTargetCollectionId) && cursor.isNull(_cursorIndexOfName) && cursor.isNull(_cursorIndexOfTitle) && cursor.isNull(_cursorIndexOfAuthor) && cursor.isNull(_cursorIndexOfCategory) && cursor.isNull(_cursorIndexOfTagline) && cursor.isNull(_cursorIndexOfArticleUrl) && cursor.isNull(_cursorIndexOfStatus) && cursor.isNull(_cursorIndexOfSharingText) && cursor.isNull(_cursorIndexOfFree) && cursor.isNull(_cursorIndexOfMostRecent) && cursor.isNull(_cursorIndexOfProductIdentifier) && cursor.isNull(_cursorIndexOfContentSize) && cursor.isNull(_cursorIndexOfContentVersion) && cursor.isNull(_cursorIndexOfLastVisit) && cursor.isNull(_cursorIndexOfShowInToc) && cursor.isNull(_cursorIndexOfShowInBrowse) && cursor.isNull(_cursorIndexOfShowInDetail) && cursor.isNull(_cursorIndexOfCoverImageUrl) && cursor.isNull(_cursorIndexOfTocImageUrl) && cursor.isNull(_cursorIndexOfHasContent) && cursor.isNull(_cursorIndexOfContentData) && cursor.isNull(_cursorIndexOfContentUrlString) && cursor.isNull(_cursorIndexOfContentType) && cursor.isNull(_cursorIndexOfContentTemplate) && cursor.isNull(_cursorIndexOfCreatedOn) && cursor.isNull(_cursorIndexOfPublishedOn) && cursor.isNull(_cursorIndexOfDiskUsage) && cursor.isNull(_cursorIndexOfSortOrder) && cursor.isNull(_cursorIndexOfTitleText) && cursor.isNull(_cursorIndexOfSubtitleText) && cursor.isNull(_cursorIndexOfTocTitleText) && cursor.isNull(_cursorIndexOfTocSubtitleText) && cursor.isNull(_cursorIndexOfPurchaseTitle) && cursor.isNull(_cursorIndexOfPurchaseInfo) && cursor.isNull(_cursorIndexOfCoverImageUrlOffine) && cursor.isNull(_cursorIndexOfSearchTitleText) && cursor.isNull(_cursorIndexOfSearchSubtitleText)) {
                                _tmpItem = null;
                            } else {
                                _tmpItem = new TWXContentItem();
                                _tmpItem.setId(cursor.getString(_cursorIndexOfId));
                                _tmpItem.setProjectId(cursor.getString(_cursorIndexOfProjectId));
                                _tmpItem.setCollectionId(cursor.getString(_cursorIndexOfCollectionId));
                                _tmpItem.setCellStyleId(cursor.getString(_cursorIndexOfCellStyleId));
                                _tmpItem.setTargetContentItemId(cursor.getString(_cursorIndexOfTargetContentItemId));
                                _tmpItem.setTargetCollectionId(cursor.getString(_cursorIndexOfTargetCollectionId));
                                _tmpItem.setName(cursor.getString(_cursorIndexOfName));
                                _tmpItem.setTitle(cursor.getString(_cursorIndexOfTitle));
                                _tmpItem.setAuthor(cursor.getString(_cursorIndexOfAuthor));
                                _tmpItem.setCategory(cursor.getString(_cursorIndexOfCategory));
                                _tmpItem.setTagline(cursor.getString(_cursorIndexOfTagline));
                                _tmpItem.setArticleUrl(cursor.getString(_cursorIndexOfArticleUrl));
                                _tmpItem.setStatus(cursor.getString(_cursorIndexOfStatus));
                                _tmpItem.setSharingText(cursor.getString(_cursorIndexOfSharingText));
                                // Integer columns act as booleans: any non-zero value is true, so
                                // 1 and also 2 give true and only 0 gives false. A NULL here reads
                                // as 0 and therefore as false.
                                final int _tmp;
                                _tmp = cursor.getInt(_cursorIndexOfFree);
                                _tmpItem.setFree(_tmp != 0);
                                final int _tmp_1;
                                _tmp_1 = cursor.getInt(_cursorIndexOfMostRecent);
                                _tmpItem.setMostRecent(_tmp_1 != 0);
                                _tmpItem.setProductIdentifier(cursor.getString(_cursorIndexOfProductIdentifier));
                                _tmpItem.setContentSize(cursor.getLong(_cursorIndexOfContentSize));
                                _tmpItem.setContentVersion(cursor.getLong(_cursorIndexOfContentVersion));
                                // last_visit is checked with isNull first, so an absent visit
                                // reaches DateTypeConverter.toDate as a null Long. getLong alone
                                // would have passed it 0.
                                final Long _tmp_2;
                                if (cursor.isNull(_cursorIndexOfLastVisit)) {
                                    _tmp_2 = null;
                                } else {
                                    _tmp_2 = cursor.getLong(_cursorIndexOfLastVisit);
                                }
                                _tmpItem.setLastVisit(DateTypeConverter.toDate(_tmp_2));
                                final int _tmp_3;
                                _tmp_3 = cursor.getInt(_cursorIndexOfShowInToc);
                                _tmpItem.setShowInToc(_tmp_3 != 0);
                                final int _tmp_4;
                                _tmp_4 = cursor.getInt(_cursorIndexOfShowInBrowse);
                                _tmpItem.setShowInBrowse(_tmp_4 != 0);
                                final int _tmp_5;
                                _tmp_5 = cursor.getInt(_cursorIndexOfShowInDetail);
                                _tmpItem.setShowInDetail(_tmp_5 != 0);
                                _tmpItem.setCoverImageUrl(cursor.getString(_cursorIndexOfCoverImageUrl));
                                _tmpItem.setTocImageUrl(cursor.getString(_cursorIndexOfTocImageUrl));
                                final int _tmp_6;
                                _tmp_6 = cursor.getInt(_cursorIndexOfHasContent);
                                _tmpItem.setHasContent(_tmp_6 != 0);
                                _tmpItem.setContentData(cursor.getString(_cursorIndexOfContentData));
                                _tmpItem.setContentUrlString(cursor.getString(_cursorIndexOfContentUrlString));
                                _tmpItem.setContentType(cursor.getString(_cursorIndexOfContentType));
                                _tmpItem.setContentTemplate(cursor.getString(_cursorIndexOfContentTemplate));
                                // created_on and published_on are copied as raw long values with
                                // no date conversion, unlike last_visit. A type change for them in
                                // the model has to be mirrored in these reads.
                                _tmpItem.setCreatedOn(cursor.getLong(_cursorIndexOfCreatedOn));
                                _tmpItem.setPublishedOn(cursor.getLong(_cursorIndexOfPublishedOn));
                                _tmpItem.setDiskUsage(cursor.getLong(_cursorIndexOfDiskUsage));
                                _tmpItem.setSortOrder(cursor.getLong(_cursorIndexOfSortOrder));
                                _tmpItem.setTitleText(cursor.getString(_cursorIndexOfTitleText));
                                _tmpItem.setSubtitleText(cursor.getString(_cursorIndexOfSubtitleText));
                                _tmpItem.setTocTitleText(cursor.getString(_cursorIndexOfTocTitleText));
                                _tmpItem.setTocSubtitleText(cursor.getString(_cursorIndexOfTocSubtitleText));
                                _tmpItem.setPurchaseTitle(cursor.getString(_cursorIndexOfPurchaseTitle));
                                _tmpItem.setPurchaseInfo(cursor.getString(_cursorIndexOfPurchaseInfo));
                                _tmpItem.setCoverImageUrlOffline(cursor.getString(_cursorIndexOfCoverImageUrlOffine));
                                _tmpItem.setSearchTitleText(cursor.getString(_cursorIndexOfSearchTitleText));
                                _tmpItem.setSearchSubtitleText(cursor.getString(_cursorIndexOfSearchSubtitleText));
                            }
                            // Every cursor row gets its own wrapper, even when its item is null,
                            // so the page result has exactly one entry per row.
                            final TWXContentItemWithRelation _item = new TWXContentItemWithRelation();
                            // A row with a NULL cell_style_id is left out of the lookup, and its
                            // style field is not assigned here. Rows sharing an id share one list.
                            // For example, if three rows carry style id "s1", all three style
                            // fields point at the same ArrayList, which the relation loader fills
                            // once.
                            if (!cursor.isNull(_cursorIndexOfCellStyleId)) {
                                final String _tmpKey = cursor.getString(_cursorIndexOfCellStyleId);
                                ArrayList<TWXCellStyle> _tmpStyleIdCollection = _collectionStyle.get(_tmpKey);
                                if (_tmpStyleIdCollection == null) {
                                    _tmpStyleIdCollection = new ArrayList<TWXCellStyle>();
                                    _collectionStyle.put(_tmpKey, _tmpStyleIdCollection);
                                }
                                _item.style = _tmpStyleIdCollection;
                            }
                            _item.item = _tmpItem;
                            _result.add(_item);
                        }
                        // This call must come after the loop. Only then does the map hold every
                        // style id on the page. Because the wrappers already reference the lists,
                        // filling the lists in place makes the styles visible through every
                        // wrapper. Called before the loop, it would see an empty map and leave
                        // every style list empty.
                        __fetchRelationshipcellStylesAscomAllalinArticlelibraryDataRoomModelsTWXCellStyle(_collectionStyle);
                        return _result;
                    }
                };
            }
        };
    }

    // Builds a paging factory over the content items whose id appears in the given list, with the
    // same row mapping and style loading as the search factory. The SQL text depends on the list
    // length, so it is assembled at call time. There is no ORDER BY, so the order of items within
    // and across pages is whatever SQLite returns, not the order of the ids passed in.
    @Override
    public DataSource.Factory<Integer, TWXContentItemWithRelation> getItems(List<String> id) {
        // For example, ids ["a","b","c"] give "SELECT * FROM content_items ci WHERE ci.id IN
        // (?,?,?) ", with one ? per list element.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM content_items ci WHERE ci.id IN (");
        // id must not be null, since size() is called on it directly. Duplicate ids add
        // placeholders but not rows, because IN only tests membership, so ["a","a"] returns item
        // "a" once.
        final int _inputSize = id.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") ");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Binding walks the list in iteration order and advances _argIndex once per element, so
        // placeholder n receives element n−1. A null element binds NULL, which equals no id and so
        // selects nothing.
        for (String _item : id) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex ++;
        }
        // As in the search factory, the statement bound above is shared by every data source this
        // factory creates, so the id list cannot change without calling getItems again.
        return new DataSource.Factory<Integer, TWXContentItemWithRelation>() {
            @Override
            public LimitOffsetDataSource<TWXContentItemWithRelation> create() {
                // Observes the same two tables as the search source. An edit to cell_styles alone
                // also invalidates the paged id list and causes a reload.
                return new LimitOffsetDataSource<TWXContentItemWithRelation>(__db, _statement, true, "cell_styles","content_items") {
                    @Override
                    protected List<TWXContentItemWithRelation> convertRows(Cursor cursor) {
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
                        final int _cursorIndexOfFree = cursor.getColumnIndexOrThrow("is_free");
                        final int _cursorIndexOfMostRecent = cursor.getColumnIndexOrThrow("is_most_recent");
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
                        final int _cursorIndexOfCoverImageUrlOffine = cursor.getColumnIndexOrThrow("cover_image_url_offine");
                        final int _cursorIndexOfSearchTitleText = cursor.getColumnIndexOrThrow("search_title_text");
                        final int _cursorIndexOfSearchSubtitleText = cursor.getColumnIndexOrThrow("search_subitle_text");
                        // Capacity comes from this window's row count, so a page of 20 rows
                        // allocates 20 slots even if the id list holds hundreds.
                        final List<TWXContentItemWithRelation> _result = new ArrayList<TWXContentItemWithRelation>(cursor.getCount());
                        final ArrayMap<String, ArrayList<TWXCellStyle>> _collectionStyle = new ArrayMap<String, ArrayList<TWXCellStyle>>();
                        while(cursor.moveToNext()) {
                            final TWXContentItem _tmpItem;
                            // The same all-columns-NULL test applies. A wrapper whose item is null
                            // marks a row with no values at all, so consumers of these pages must
                            // allow for a null item.
                            if (cursor.isNull(_cursorIndexOfId) && cursor.isNull(_cursorIndexOfProjectId) && cursor.isNull(_cursorIndexOfCollectionId) && cursor.isNull(_cursorIndexOfCellStyleId) && cursor.isNull(_cursorIndexOfTargetContentItemId) && cursor.isNull(_cursorIndexOfTargetCollectionId) && cursor.isNull(_cursorIndexOfName) && cursor.isNull(_cursorIndexOfTitle) && cursor.isNull(_cursorIndexOfAuthor) && cursor.isNull(_cursorIndexOfCategory) && cursor.isNull(_cursorIndexOfTagline) && cursor.isNull(_cursorIndexOfArticleUrl) && cursor.isNull(_cursorIndexOfStatus) && cursor.isNull(_cursorIndexOfSharingText) && cursor.isNull(_cursorIndexOfFree) && cursor.isNull(_cursorIndexOfMostRecent) && cursor.isNull(_cursorIndexOfProductIdentifier) && cursor.isNull(_cursorIndexOfContentSize) && cursor.isNull(_cursorIndexOfContentVersion) && cursor.isNull(_cursorIndexOfLastVisit) && cursor.isNull(_cursorIndexOfShowInToc) && cursor.isNull(_cursorIndexOfShowInBrowse) && cursor.isNull(_cursorIndexOfShowInDetail) && cursor.isNull(_cursorIndexOfCoverImageUrl) && cursor.isNull(_cursorIndexOfTocImageUrl) && cursor.isNull(_cursorIndexOfHasContent) && cursor.isNull(_cursorIndexOfContentData) && cursor.isNull(_cursorIndexOfContentUrlString) && cursor.isNull(_cursorIndexOfContentType) && cursor.isNull(_cursorIndexOfContentTemplate) && cursor.isNull(_cursorIndexOfCreatedOn) && cursor.isNull(_cursorIndexOfPublishedOn) && cursor.isNull(_cursorIndexOfDiskUsage) && cursor.isNull(_cursorIndexOfSortOrder) && cursor.isNull(_cursorIndexOfTitleText) && cursor.isNull(_cursorIndexOfSubtitleText) && cursor.isNull(_cursorIndexOfTocTitleText) && cursor.isNull(_cursorIndexOfTocSubtitleText) && cursor.isNull(_cursorIndexOfPurchaseTitle) && cursor.isNull(_cursorIndexOfPurchaseInfo) && cursor.isNull(_cursorIndexOfCoverImageUrlOffine) && cursor.isNull(_cursorIndexOfSearchTitleText) && cursor.isNull(_cursorIndexOfSearchSubtitleText)) {
                                _tmpItem = null;
                            } else {
                                _tmpItem = new TWXContentItem();
                                _tmpItem.setId(cursor.getString(_cursorIndexOfId));
                                _tmpItem.setProjectId(cursor.getString(_cursorIndexOfProjectId));
                                _tmpItem.setCollectionId(cursor.getString(_cursorIndexOfCollectionId));
                                _tmpItem.setCellStyleId(cursor.getString(_cursorIndexOfCellStyleId));
                                _tmpItem.setTargetContentItemId(cursor.getString(_cursorIndexOfTargetContentItemId));
                                _tmpItem.setTargetCollectionId(cursor.getString(_cursorIndexOfTargetCollectionId));
                                _tmpItem.setName(cursor.getString(_cursorIndexOfName));
                                _tmpItem.setTitle(cursor.getString(_cursorIndexOfTitle));
                                _tmpItem.setAuthor(cursor.getString(_cursorIndexOfAuthor));
                                _tmpItem.setCategory(cursor.getString(_cursorIndexOfCategory));
                                _tmpItem.setTagline(cursor.getString(_cursorIndexOfTagline));
                                _tmpItem.setArticleUrl(cursor.getString(_cursorIndexOfArticleUrl));
                                _tmpItem.setStatus(cursor.getString(_cursorIndexOfStatus));
                                _tmpItem.setSharingText(cursor.getString(_cursorIndexOfSharingText));
                                final int _tmp;
                                _tmp = cursor.getInt(_cursorIndexOfFree);
                                _tmpItem.setFree(_tmp != 0);
                                final int _tmp_1;
                                _tmp_1 = cursor.getInt(_cursorIndexOfMostRecent);
                                _tmpItem.setMostRecent(_tmp_1 != 0);
                                _tmpItem.setProductIdentifier(cursor.getString(_cursorIndexOfProductIdentifier));
                                // content_size, content_version and disk_usage are read as long,
                                // so stored values above 2,147,483,647 come through without
                                // wrapping.
                                _tmpItem.setContentSize(cursor.getLong(_cursorIndexOfContentSize));
                                _tmpItem.setContentVersion(cursor.getLong(_cursorIndexOfContentVersion));
                                final Long _tmp_2;
                                if (cursor.isNull(_cursorIndexOfLastVisit)) {
                                    _tmp_2 = null;
                                } else {
                                    _tmp_2 = cursor.getLong(_cursorIndexOfLastVisit);
                                }
                                _tmpItem.setLastVisit(DateTypeConverter.toDate(_tmp_2));
                                final int _tmp_3;
                                _tmp_3 = cursor.getInt(_cursorIndexOfShowInToc);
                                _tmpItem.setShowInToc(_tmp_3 != 0);
                                final int _tmp_4;
                                _tmp_4 = cursor.getInt(_cursorIndexOfShowInBrowse);
                                _tmpItem.setShowInBrowse(_tmp_4 != 0);
                                final int _tmp_5;
                                _tmp_5 = cursor.getInt(_cursorIndexOfShowInDetail);
                                _tmpItem.setShowInDetail(_tmp_5 != 0);
                                _tmpItem.setCoverImageUrl(cursor.getString(_cursorIndexOfCoverImageUrl));
                                _tmpItem.setTocImageUrl(cursor.getString(_cursorIndexOfTocImageUrl));
                                final int _tmp_6;
                                _tmp_6 = cursor.getInt(_cursorIndexOfHasContent);
                                _tmpItem.setHasContent(_tmp_6 != 0);
                                _tmpItem.setContentData(cursor.getString(_cursorIndexOfContentData));
                                _tmpItem.setContentUrlString(cursor.getString(_cursorIndexOfContentUrlString));
                                _tmpItem.setContentType(cursor.getString(_cursorIndexOfContentType));
                                _tmpItem.setContentTemplate(cursor.getString(_cursorIndexOfContentTemplate));
                                _tmpItem.setCreatedOn(cursor.getLong(_cursorIndexOfCreatedOn));
                                _tmpItem.setPublishedOn(cursor.getLong(_cursorIndexOfPublishedOn));
                                _tmpItem.setDiskUsage(cursor.getLong(_cursorIndexOfDiskUsage));
                                _tmpItem.setSortOrder(cursor.getLong(_cursorIndexOfSortOrder));
                                _tmpItem.setTitleText(cursor.getString(_cursorIndexOfTitleText));
                                _tmpItem.setSubtitleText(cursor.getString(_cursorIndexOfSubtitleText));
                                _tmpItem.setTocTitleText(cursor.getString(_cursorIndexOfTocTitleText));
                                _tmpItem.setTocSubtitleText(cursor.getString(_cursorIndexOfTocSubtitleText));
                                _tmpItem.setPurchaseTitle(cursor.getString(_cursorIndexOfPurchaseTitle));
                                _tmpItem.setPurchaseInfo(cursor.getString(_cursorIndexOfPurchaseInfo));
                                _tmpItem.setCoverImageUrlOffline(cursor.getString(_cursorIndexOfCoverImageUrlOffine));
                                _tmpItem.setSearchTitleText(cursor.getString(_cursorIndexOfSearchTitleText));
                                _tmpItem.setSearchSubtitleText(cursor.getString(_cursorIndexOfSearchSubtitleText));
                            }
                            final TWXContentItemWithRelation _item = new TWXContentItemWithRelation();
                            // Grouping uses the exact string of cell_style_id, so ids that differ
                            // only in letter case become separate keys and separate lists.
                            if (!cursor.isNull(_cursorIndexOfCellStyleId)) {
                                final String _tmpKey = cursor.getString(_cursorIndexOfCellStyleId);
                                ArrayList<TWXCellStyle> _tmpStyleIdCollection = _collectionStyle.get(_tmpKey);
                                if (_tmpStyleIdCollection == null) {
                                    _tmpStyleIdCollection = new ArrayList<TWXCellStyle>();
                                    _collectionStyle.put(_tmpKey, _tmpStyleIdCollection);
                                }
                                _item.style = _tmpStyleIdCollection;
                            }
                            _item.item = _tmpItem;
                            _result.add(_item);
                        }
                        // All style ids from this page go into one relation call. A page therefore
                        // costs one content_items query plus one cell_styles query for every 999
                        // distinct style ids, not one query per row.
                        __fetchRelationshipcellStylesAscomAllalinArticlelibraryDataRoomModelsTWXCellStyle(_collectionStyle);
                        return _result;
                    }
                };
            }
        };
    }

    // Returns the content items for the given ids, with their cell styles, synchronously. It uses
    // the same SQL and mapping as getItems but reads the whole result at once instead of in pages.
    // It blocks the calling thread for both queries, and wraps them in a single transaction.
    @Override
    public List<TWXContentItemWithRelation> getItemss(List<String> id) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM content_items ci WHERE ci.id IN (");
        final int _inputSize = id.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") ");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (String _item : id) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex ++;
        }
        // The transaction covers both the content_items query and the cell_styles lookup, so both
        // reads see the same state of the database.
        __db.beginTransaction();
        try {
            // The cursor is opened inside the transaction and closed in the inner finally, before
            // the outer finally ends the transaction. This nesting keeps the cursor from outliving
            // the transaction it reads in.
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
                final int _cursorIndexOfFree = _cursor.getColumnIndexOrThrow("is_free");
                final int _cursorIndexOfMostRecent = _cursor.getColumnIndexOrThrow("is_most_recent");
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
                final int _cursorIndexOfCoverImageUrlOffine = _cursor.getColumnIndexOrThrow("cover_image_url_offine");
                final int _cursorIndexOfSearchTitleText = _cursor.getColumnIndexOrThrow("search_title_text");
                final int _cursorIndexOfSearchSubtitleText = _cursor.getColumnIndexOrThrow("search_subitle_text");
                // Unlike the paged paths, this cursor holds every matching row. The list is sized
                // for the full result, and the loop reads it from before the first row to the end.
                final List<TWXContentItemWithRelation> _result = new ArrayList<TWXContentItemWithRelation>(_cursor.getCount());
                final ArrayMap<String, ArrayList<TWXCellStyle>> _collectionStyle = new ArrayMap<String, ArrayList<TWXCellStyle>>();
                while(_cursor.moveToNext()) {
                    final TWXContentItem _tmpItem;
                    // Item construction and the all-NULL rule are the same as on the paged paths.
                    // A wrapper can therefore carry a null item here too.
                    if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfProjectId) && _cursor.isNull(_cursorIndexOfCollectionId) && _cursor.isNull(_cursorIndexOfCellStyleId) && _cursor.isNull(_cursorIndexOfTargetContentItemId) && _cursor.isNull(_cursorIndexOfTargetCollectionId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfAuthor) && _cursor.isNull(_cursorIndexOfCategory) && _cursor.isNull(_cursorIndexOfTagline) && _cursor.isNull(_cursorIndexOfArticleUrl) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfSharingText) && _cursor.isNull(_cursorIndexOfFree) && _cursor.isNull(_cursorIndexOfMostRecent) && _cursor.isNull(_cursorIndexOfProductIdentifier) && _cursor.isNull(_cursorIndexOfContentSize) && _cursor.isNull(_cursorIndexOfContentVersion) && _cursor.isNull(_cursorIndexOfLastVisit) && _cursor.isNull(_cursorIndexOfShowInToc) && _cursor.isNull(_cursorIndexOfShowInBrowse) && _cursor.isNull(_cursorIndexOfShowInDetail) && _cursor.isNull(_cursorIndexOfCoverImageUrl) && _cursor.isNull(_cursorIndexOfTocImageUrl) && _cursor.isNull(_cursorIndexOfHasContent) && _cursor.isNull(_cursorIndexOfContentData) && _cursor.isNull(_cursorIndexOfContentUrlString) && _cursor.isNull(_cursorIndexOfContentType) && _cursor.isNull(_cursorIndexOfContentTemplate) && _cursor.isNull(_cursorIndexOfCreatedOn) && _cursor.isNull(_cursorIndexOfPublishedOn) && _cursor.isNull(_cursorIndexOfDiskUsage) && _cursor.isNull(_cursorIndexOfSortOrder) && _cursor.isNull(_cursorIndexOfTitleText) && _cursor.isNull(_cursorIndexOfSubtitleText) && _cursor.isNull(_cursorIndexOfTocTitleText) && _cursor.isNull(_cursorIndexOfTocSubtitleText) && _cursor.isNull(_cursorIndexOfPurchaseTitle) && _cursor.isNull(_cursorIndexOfPurchaseInfo) && _cursor.isNull(_cursorIndexOfCoverImageUrlOffine) && _cursor.isNull(_cursorIndexOfSearchTitleText) && _cursor.isNull(_cursorIndexOfSearchSubtitleText)) {
                        _tmpItem = null;
                    } else {
                        _tmpItem = new TWXContentItem();
                        _tmpItem.setId(_cursor.getString(_cursorIndexOfId));
                        _tmpItem.setProjectId(_cursor.getString(_cursorIndexOfProjectId));
                        _tmpItem.setCollectionId(_cursor.getString(_cursorIndexOfCollectionId));
                        _tmpItem.setCellStyleId(_cursor.getString(_cursorIndexOfCellStyleId));
                        _tmpItem.setTargetContentItemId(_cursor.getString(_cursorIndexOfTargetContentItemId));
                        _tmpItem.setTargetCollectionId(_cursor.getString(_cursorIndexOfTargetCollectionId));
                        _tmpItem.setName(_cursor.getString(_cursorIndexOfName));
                        _tmpItem.setTitle(_cursor.getString(_cursorIndexOfTitle));
                        _tmpItem.setAuthor(_cursor.getString(_cursorIndexOfAuthor));
                        _tmpItem.setCategory(_cursor.getString(_cursorIndexOfCategory));
                        _tmpItem.setTagline(_cursor.getString(_cursorIndexOfTagline));
                        _tmpItem.setArticleUrl(_cursor.getString(_cursorIndexOfArticleUrl));
                        _tmpItem.setStatus(_cursor.getString(_cursorIndexOfStatus));
                        _tmpItem.setSharingText(_cursor.getString(_cursorIndexOfSharingText));
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfFree);
                        _tmpItem.setFree(_tmp != 0);
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfMostRecent);
                        _tmpItem.setMostRecent(_tmp_1 != 0);
                        _tmpItem.setProductIdentifier(_cursor.getString(_cursorIndexOfProductIdentifier));
                        _tmpItem.setContentSize(_cursor.getLong(_cursorIndexOfContentSize));
                        _tmpItem.setContentVersion(_cursor.getLong(_cursorIndexOfContentVersion));
                        final Long _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfLastVisit)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getLong(_cursorIndexOfLastVisit);
                        }
                        _tmpItem.setLastVisit(DateTypeConverter.toDate(_tmp_2));
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfShowInToc);
                        _tmpItem.setShowInToc(_tmp_3 != 0);
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(_cursorIndexOfShowInBrowse);
                        _tmpItem.setShowInBrowse(_tmp_4 != 0);
                        final int _tmp_5;
                        _tmp_5 = _cursor.getInt(_cursorIndexOfShowInDetail);
                        _tmpItem.setShowInDetail(_tmp_5 != 0);
                        _tmpItem.setCoverImageUrl(_cursor.getString(_cursorIndexOfCoverImageUrl));
                        _tmpItem.setTocImageUrl(_cursor.getString(_cursorIndexOfTocImageUrl));
                        final int _tmp_6;
                        _tmp_6 = _cursor.getInt(_cursorIndexOfHasContent);
                        _tmpItem.setHasContent(_tmp_6 != 0);
                        _tmpItem.setContentData(_cursor.getString(_cursorIndexOfContentData));
                        _tmpItem.setContentUrlString(_cursor.getString(_cursorIndexOfContentUrlString));
                        _tmpItem.setContentType(_cursor.getString(_cursorIndexOfContentType));
                        _tmpItem.setContentTemplate(_cursor.getString(_cursorIndexOfContentTemplate));
                        _tmpItem.setCreatedOn(_cursor.getLong(_cursorIndexOfCreatedOn));
                        _tmpItem.setPublishedOn(_cursor.getLong(_cursorIndexOfPublishedOn));
                        _tmpItem.setDiskUsage(_cursor.getLong(_cursorIndexOfDiskUsage));
                        _tmpItem.setSortOrder(_cursor.getLong(_cursorIndexOfSortOrder));
                        _tmpItem.setTitleText(_cursor.getString(_cursorIndexOfTitleText));
                        _tmpItem.setSubtitleText(_cursor.getString(_cursorIndexOfSubtitleText));
                        _tmpItem.setTocTitleText(_cursor.getString(_cursorIndexOfTocTitleText));
                        _tmpItem.setTocSubtitleText(_cursor.getString(_cursorIndexOfTocSubtitleText));
                        _tmpItem.setPurchaseTitle(_cursor.getString(_cursorIndexOfPurchaseTitle));
                        _tmpItem.setPurchaseInfo(_cursor.getString(_cursorIndexOfPurchaseInfo));
                        _tmpItem.setCoverImageUrlOffline(_cursor.getString(_cursorIndexOfCoverImageUrlOffine));
                        _tmpItem.setSearchTitleText(_cursor.getString(_cursorIndexOfSearchTitleText));
                        _tmpItem.setSearchSubtitleText(_cursor.getString(_cursorIndexOfSearchSubtitleText));
                    }
                    final TWXContentItemWithRelation _item_1 = new TWXContentItemWithRelation();
                    // Style grouping matches the paged paths. For ids ["a","b"] whose items both
                    // use style "s1", the map ends with the one key "s1", and both wrappers
                    // reference its single list.
                    if (!_cursor.isNull(_cursorIndexOfCellStyleId)) {
                        final String _tmpKey = _cursor.getString(_cursorIndexOfCellStyleId);
                        ArrayList<TWXCellStyle> _tmpStyleIdCollection = _collectionStyle.get(_tmpKey);
                        if (_tmpStyleIdCollection == null) {
                            _tmpStyleIdCollection = new ArrayList<TWXCellStyle>();
                            _collectionStyle.put(_tmpKey, _tmpStyleIdCollection);
                        }
                        _item_1.style = _tmpStyleIdCollection;
                    }
                    _item_1.item = _tmpItem;
                    _result.add(_item_1);
                }
                // Styles load while the transaction and the item cursor are both still open. By
                // the time _result is returned, every list in the map is complete.
                __fetchRelationshipcellStylesAscomAllalinArticlelibraryDataRoomModelsTWXCellStyle(_collectionStyle);
                // Marking success just before returning lets endTransaction commit. If any earlier
                // step throws, this line is skipped. endTransaction then rolls back, which for
                // these reads only ends the transaction, and the exception propagates to the
                // caller.
                __db.setTransactionSuccessful();
                return _result;
            } finally {
                // The statement is released in the inner finally, so it goes back to the pool even
                // when mapping throws, and it does so before the transaction ends.
                _cursor.close();
                _statement.release();
            }
        } finally {
            // Runs on every path, including exceptions from the query, the mapping or the style
            // lookup, so the transaction opened above is always ended.
            __db.endTransaction();
        }
    }

    // Fills each list in _map, in place, with the cell_styles rows whose id equals that list's
    // key. Callers pass a map from style id to an empty list that their wrappers already
    // reference. The method therefore returns nothing; its result is the filled lists. An empty
    // map returns at once without touching the database.
    private void __fetchRelationshipcellStylesAscomAllalinArticlelibraryDataRoomModelsTWXCellStyle(
            ArrayMap<String, ArrayList<TWXCellStyle>> _map) {
        final Set<String> __mapKeySet = _map.keySet();
        if (__mapKeySet.isEmpty()) {
            return;
        }
        // More than 999 keys are split into batches of at most 999. Each batch is handled by a
        // recursive call that takes the direct path below, so every IN list stays at or below 999
        // bound parameters, the default limit SQLite places on parameters per statement. For
        // example, 2,500 keys run as batches of 999, 999 and 502.
        if (_map.size() > 999) {
            // One scratch map with capacity 999 is reused for every batch. It holds the same list
            // objects as _map, so a list filled through it is filled for the caller too.
            final ArrayMap<String, ArrayList<TWXCellStyle>> _tmpInnerMap = new ArrayMap<String, ArrayList<TWXCellStyle>>(999);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _map.size();
            while(_mapIndex < _limit) {
                // keyAt and valueAt walk the ArrayMap by index from 0 to size−1, copying each key
                // with its own list, so no key is skipped or sent twice across batches.
                _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                // Clearing happens only after the recursive call returns, so a batch is fully
                // processed before its entries are dropped. Clearing removes only the scratch
                // map's references, not the lists themselves.
                if (_tmpIndex == 999) {
                    __fetchRelationshipcellStylesAscomAllalinArticlelibraryDataRoomModelsTWXCellStyle(_tmpInnerMap);
                    _tmpInnerMap.clear();
                    _tmpIndex = 0;
                }
            }
            // Sends the last partial batch. With exactly 1,998 keys the counter is back at 0 after
            // two full batches, so this call is skipped rather than run with no keys.
            if (_tmpIndex > 0) {
                __fetchRelationshipcellStylesAscomAllalinArticlelibraryDataRoomModelsTWXCellStyle(_tmpInnerMap);
            }
            // This return is required. Without it, execution would fall through and build one IN
            // list holding every key, beyond the batch size just enforced.
            return;
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // Columns are listed by name rather than with *, and each one is also looked up with
        // getColumnIndexOrThrow below. A new TWXCellStyle field needs both this list and a
        // matching read.
        _stringBuilder.append("SELECT `id`,`project_id`,`cover_scaling`,`col_span`,`row_span`,`row_height`,`cell_background_color`,`title_size`,`subtitle_size`,`title_line_height`,`subtitle_line_height`,`title_font_id`,`subtitle_font_id`,`title_horizontal_alignment`,`subtitle_horizontal_alignment`,`title_vertical_alignment`,`subtitle_vertical_alignment`,`title_color`,`title_background_color`,`title_background_opacity`,`title_padding_top`,`title_padding_right`,`title_padding_bottom`,`title_padding_left`,`subtitle_color`,`subtitle_background_color`,`subtitle_background_opacity`,`subtitle_padding_top`,`subtitle_padding_right`,`subtitle_padding_bottom`,`subtitle_padding_left`,`cover_background_color`,`cover_padding_top`,`cover_padding_right`,`cover_padding_bottom`,`cover_padding_left`,`border_width_top`,`border_width_right`,`border_width_bottom`,`border_width_left`,`border_color_top`,`border_color_right`,`border_color_bottom`,`border_color_left`,`bprder_color_bottom_opacity`,`border_color_left_opacity`,`border_color_right_opacity`,`border_color_top_opacity`,`cell_background_color_opacity`,`cover_background_color_opacity`,`subtitle_color_opacity`,`title_color_opacity` FROM `cell_styles` WHERE `id` IN (");
        // The placeholder count comes from the key set, whose size equals _map.size(). It
        // therefore matches the number of bindings made in the loop that follows.
        final int _inputSize = __mapKeySet.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Keys are bound in the key set's iteration order. A null key would bind NULL and match no
        // style row.
        for (String _item : __mapKeySet) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex ++;
        }
        // This query opens no transaction of its own. Each caller in this class invokes it while
        // its own transaction is open, either in getItemss or inside a LimitOffsetDataSource
        // created with the transaction flag, so this read shares the caller's view of the
        // database.
        final Cursor _cursor = __db.query(_stmt);
        try {
            // getColumnIndex returns −1 instead of throwing. If id were absent, no row could be
            // matched to a list, so the method returns and every list stays empty.
            final int _itemKeyIndex = _cursor.getColumnIndex("id");
            if (_itemKeyIndex == -1) {
                return;
            }
            // The id column is looked up a second time for the setter. Both indices point to the
            // same column: one is used for matching and one for filling the object.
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
            // Each row is matched to its list by id, and rows with a NULL id or an id not in _map
            // are skipped. If cell_styles held two rows with the same id, both would be appended
            // to that id's list.
            while (_cursor.moveToNext()) {
                if (!_cursor.isNull(_itemKeyIndex)) {
                    final String _tmpKey = _cursor.getString(_itemKeyIndex);
                    final ArrayList<TWXCellStyle> _tmpRelation = _map.get(_tmpKey);
                    if (_tmpRelation != null) {
                        final TWXCellStyle _item_1;
                        // A new TWXCellStyle is built per row and appended to the one list shared
                        // by every wrapper with this style id. Items on a page that use the same
                        // style therefore see the identical instance.
                        _item_1 = new TWXCellStyle();
                        _item_1.setId(_cursor.getString(_cursorIndexOfId));
                        _item_1.setProjectId(_cursor.getString(_cursorIndexOfProjectId));
                        _item_1.setCoverScaling(_cursor.getString(_cursorIndexOfCoverScaling));
                        // Spans, row height, text sizes, line heights, cover paddings, border
                        // widths and all opacity columns are read as float. Title and subtitle
                        // paddings are read as int, so a stored title padding of 4.5 comes out of
                        // getInt as 4.
                        _item_1.setColSpan(_cursor.getFloat(_cursorIndexOfColSpan));
                        _item_1.setRowSpan(_cursor.getFloat(_cursorIndexOfRowSpan));
                        _item_1.setRowHeight(_cursor.getFloat(_cursorIndexOfRowHeight));
                        // Colors, font ids, alignments and cover scaling are copied as the stored
                        // text, without parsing, so whatever format the table holds reaches the
                        // model unchanged.
                        _item_1.setCellBackgroundColor(_cursor.getString(_cursorIndexOfCellBackgroundColor));
                        _item_1.setTitleSize(_cursor.getFloat(_cursorIndexOfTitleSize));
                        _item_1.setSubtitleSize(_cursor.getFloat(_cursorIndexOfSubtitleSize));
                        _item_1.setTitleLineHeight(_cursor.getFloat(_cursorIndexOfTitleLineHeight));
                        _item_1.setSubtitleLineHeight(_cursor.getFloat(_cursorIndexOfSubtitleLineHeight));
                        _item_1.setTitleFontId(_cursor.getString(_cursorIndexOfTitleFontId));
                        _item_1.setSubtitleFontId(_cursor.getString(_cursorIndexOfSubtitleFontId));
                        _item_1.setTitleHorizontalAlignment(_cursor.getString(_cursorIndexOfTitleHorizontalAlignment));
                        _item_1.setSubtitleHorizontalAlignment(_cursor.getString(_cursorIndexOfSubtitleHorizontalAlignment));
                        _item_1.setTitleVerticalAlignment(_cursor.getString(_cursorIndexOfTitleVerticalAlignment));
                        _item_1.setSubtitleVerticalAlignment(_cursor.getString(_cursorIndexOfSubtitleVerticalAlignment));
                        _item_1.setTitleColor(_cursor.getString(_cursorIndexOfTitleColor));
                        _item_1.setTitleBackgroundColor(_cursor.getString(_cursorIndexOfTitleBackgroundColor));
                        _item_1.setTitleBackgroundOpacity(_cursor.getFloat(_cursorIndexOfTitleBackgroundOpacity));
                        _item_1.setTitlePaddingTop(_cursor.getInt(_cursorIndexOfTitlePaddingTop));
                        _item_1.setTitlePaddingRight(_cursor.getInt(_cursorIndexOfTitlePaddingRight));
                        _item_1.setTitlePaddingBottom(_cursor.getInt(_cursorIndexOfTitlePaddingBottom));
                        _item_1.setTitlePaddingLeft(_cursor.getInt(_cursorIndexOfTitlePaddingLeft));
                        _item_1.setSubtitleColor(_cursor.getString(_cursorIndexOfSubtitleColor));
                        _item_1.setSubtitleBackgroundColor(_cursor.getString(_cursorIndexOfSubtitleBackgroundColor));
                        _item_1.setSubtitleBackgroundOpacity(_cursor.getFloat(_cursorIndexOfSubtitleBackgroundOpacity));
                        _item_1.setSubtitlePaddingTop(_cursor.getInt(_cursorIndexOfSubtitlePaddingTop));
                        _item_1.setSubtitlePaddingRight(_cursor.getInt(_cursorIndexOfSubtitlePaddingRight));
                        _item_1.setSubtitlePaddingBottom(_cursor.getInt(_cursorIndexOfSubtitlePaddingBottom));
                        _item_1.setSubtitlePaddingLeft(_cursor.getInt(_cursorIndexOfSubtitlePaddingLeft));
                        _item_1.setCoverBackgroundColor(_cursor.getString(_cursorIndexOfCoverBackgroundColor));
                        _item_1.setCoverPaddingTop(_cursor.getFloat(_cursorIndexOfCoverPaddingTop));
                        _item_1.setCoverPaddingRight(_cursor.getFloat(_cursorIndexOfCoverPaddingRight));
                        _item_1.setCoverPaddingBottom(_cursor.getFloat(_cursorIndexOfCoverPaddingBottom));
                        _item_1.setCoverPaddingLeft(_cursor.getFloat(_cursorIndexOfCoverPaddingLeft));
                        _item_1.setBorderWidthTop(_cursor.getFloat(_cursorIndexOfBorderWidthTop));
                        _item_1.setBorderWidthRight(_cursor.getFloat(_cursorIndexOfBorderWidthRight));
                        _item_1.setBorderWidthBottom(_cursor.getFloat(_cursorIndexOfBorderWidthBottom));
                        _item_1.setBorderWidthLeft(_cursor.getFloat(_cursorIndexOfBorderWidthLeft));
                        _item_1.setBorderColorTop(_cursor.getString(_cursorIndexOfBorderColorTop));
                        _item_1.setBorderColorRight(_cursor.getString(_cursorIndexOfBorderColorRight));
                        _item_1.setBorderColorBottom(_cursor.getString(_cursorIndexOfBorderColorBottom));
                        _item_1.setBorderColorLeft(_cursor.getString(_cursorIndexOfBorderColorLeft));
                        // The bottom-border opacity is read from the column
                        // bprder_color_bottom_opacity, the same name used in the SELECT list
                        // above. The two spellings must stay identical, or getColumnIndexOrThrow
                        // fails.
                        _item_1.setBorderColorBottomOpacity(_cursor.getFloat(_cursorIndexOfBorderColorBottomOpacity));
                        _item_1.setBorderColorLeftOpacity(_cursor.getFloat(_cursorIndexOfBorderColorLeftOpacity));
                        _item_1.setBorderColorRightOpacity(_cursor.getFloat(_cursorIndexOfBorderColorRightOpacity));
                        _item_1.setBorderColorTopOpacity(_cursor.getFloat(_cursorIndexOfBorderColorTopOpacity));
                        _item_1.setCellBackgroundColorOpacity(_cursor.getFloat(_cursorIndexOfCellBackgroundColorOpacity));
                        _item_1.setCoverBackgroundColorOpacity(_cursor.getFloat(_cursorIndexOfCoverBackgroundColorOpacity));
                        _item_1.setSubtitleColorOpacity(_cursor.getFloat(_cursorIndexOfSubtitleColorOpacity));
                        _item_1.setTitleColorOpacity(_cursor.getFloat(_cursorIndexOfTitleColorOpacity));
                        // Appending to the shared list is the method's only output. A style id
                        // with no row in cell_styles simply keeps an empty list, and its wrappers
                        // see no style.
                        _tmpRelation.add(_item_1);
                    }
                }
            }
        } finally {
            // Only the cursor is closed here. It is closed on every path, including the early
            // return when the id column is missing.
            _cursor.close();
        }
    }
}
