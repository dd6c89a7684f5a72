/*
 * Reads the content items of one collection that are flagged show_in_browse=1 from a Room database
 * and pairs each item with its cell style rows. getItems returns a paging factory whose data
 * sources run the query one page at a time. getItemss runs the same query in full inside a
 * transaction. Both paths map each row into a TWXContentItem, group rows by cell_style_id into a
 * map of shared lists, and after the row loop fill those lists with a batched IN query on
 * cell_styles. getLayout returns a raw cursor of layout columns sorted the same way, and getCount
 * counts the matching items.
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
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * Implements TWXBrowseDao against a RoomDatabase. Each of its queries binds the collection id as
 * its single parameter, and the database handle is its only field.
 */
public class TWXBrowseDao_Impl implements TWXBrowseDao {
  /**
   * Database handle used for every query here. getItemss also uses it for its transaction, and
   * LimitOffsetDataSource uses it to watch the observed tables for changes.
   */
  private final RoomDatabase __db;

  /**
   * The handle is stored as given, and no query runs until one of the DAO methods is called.
   */
  public TWXBrowseDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  /**
   * Returns a paging factory rather than rows. Each data source it creates runs the query below
   * with LIMIT and OFFSET for each page and converts that page through convertRows. The statement
   * is built and bound once in this method, so every data source from this factory uses the same
   * collection id.
   */
  @Override
  public DataSource.Factory<Integer, TWXContentItemWithRelation> getItems(String collectionId) {
    // Each CASE yields its sort column only when the collection's sort_mode matches, and the
    // constant 1 otherwise. Keys for other modes therefore tie on every row, and only the matching
    // mode decides the order. Example: with 'publish-date-asc' and items published at 200 and 100,
    // the first key is 1 for both and the second key orders 100 before 200. Ties, and modes no
    // CASE names, fall through to sort_order ascending, then published_on descending, then
    // created_on ascending.
    final String _sql = "SELECT i.id,i.name,i.title,i.author,i.tagline,i.article_url,i.status,i.sharing_text,i.target_content_item_id,i.is_free,i.is_most_recent,i.product_identifier,i.content_size,i.last_visit,i.show_in_toc,i.show_in_browse,i.show_in_detail,i.cover_image_url,i.toc_image_url,i.has_content,i.content_data,i.content_url_string,i.content_type,i.target_collection_id,i.content_template,i.created_on,i.published_on,i.project_id,i.cell_style_id,i.collection_id,i.content_version,i.category,i.disk_usage,i.sort_order,i.title_text,i.subtitle_text,i.toc_title_text,i.toc_subtitle_text,i.purchase_title,i.purchase_info,i.cover_image_url_offine,i.search_title_text,i.search_subitle_text FROM content_items i Join collections c ON c.id=i.collection_id WHERE show_in_browse=1 AND i.collection_id=? ORDER BY CASE WHEN c.sort_mode='publish-date' THEN published_on ELSE 1 END DESC, CASE WHEN c.sort_mode='publish-date-asc' THEN published_on ELSE 1 END ASC, CASE WHEN c.sort_mode='created-asc' THEN created_on ELSE 1 END ASC, CASE WHEN c.sort_mode='created-desc' THEN created_on ELSE 1 END DESC, CASE WHEN c.sort_mode='title-asc' THEN i.title ELSE 1 END ASC, CASE WHEN c.sort_mode='title-desc' THEN i.title ELSE 1 END DESC, i.sort_order ASC,i.published_on DESC, i.created_on ASC";
    // Takes a pooled statement with room for exactly one bound argument. Argument positions are
    // 1-based, as in SQLite.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id is bound as SQL NULL. Because `collection_id = NULL` is never true in SQL, the
    // query then returns no rows instead of throwing.
    if (collectionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, collectionId);
    }
    // The factory captures the bound statement, so the collection id can't change after getItems
    // returns. A different collection needs a new call.
    return new DataSource.Factory<Integer, TWXContentItemWithRelation>() {
      // Each call builds a fresh data source over the same statement. The pager calls this again
      // after a data source has been invalidated.
      @Override
      public LimitOffsetDataSource<TWXContentItemWithRelation> create() {
        // The true flag makes each page load run inside a transaction. The three table names
        // register an invalidation observer, so any write to cell_styles, content_items or
        // collections invalidates this data source and forces a new one from the factory. A query
        // that reads another table would need that table added to this list.
        return new LimitOffsetDataSource<TWXContentItemWithRelation>(__db, _statement, true, new String[]{"cell_styles","content_items","collections"}) {
          // Runs once for each loaded page, with a cursor that holds only that page's rows. The
          // style map is local to this call, so lists are shared only among items of the same
          // page, and one style lookup runs per page.
          @Override
          protected List<TWXContentItemWithRelation> convertRows(Cursor cursor) {
            final ArrayMap<String, ArrayList<TWXCellStyle>> _collectionStyle = new ArrayMap<String, ArrayList<TWXCellStyle>>();
            // Column positions are looked up by name once per page. getColumnIndexOrThrow throws
            // IllegalArgumentException when the projection lacks a name, so renaming a selected
            // column means changing the matching string here too.
            final int _cursorIndexOfId = cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfName = cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfTitle = cursor.getColumnIndexOrThrow("title");
            final int _cursorIndexOfAuthor = cursor.getColumnIndexOrThrow("author");
            final int _cursorIndexOfTagline = cursor.getColumnIndexOrThrow("tagline");
            final int _cursorIndexOfArticleUrl = cursor.getColumnIndexOrThrow("article_url");
            final int _cursorIndexOfStatus = cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfSharingText = cursor.getColumnIndexOrThrow("sharing_text");
            final int _cursorIndexOfTargetContentItemId = cursor.getColumnIndexOrThrow("target_content_item_id");
            final int _cursorIndexOfIsFree = cursor.getColumnIndexOrThrow("is_free");
            final int _cursorIndexOfIsMostRecent = cursor.getColumnIndexOrThrow("is_most_recent");
            final int _cursorIndexOfProductIdentifier = cursor.getColumnIndexOrThrow("product_identifier");
            final int _cursorIndexOfContentSize = cursor.getColumnIndexOrThrow("content_size");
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
            final int _cursorIndexOfTargetCollectionId = cursor.getColumnIndexOrThrow("target_collection_id");
            final int _cursorIndexOfContentTemplate = cursor.getColumnIndexOrThrow("content_template");
            final int _cursorIndexOfCreatedOn = cursor.getColumnIndexOrThrow("created_on");
            final int _cursorIndexOfPublishedOn = cursor.getColumnIndexOrThrow("published_on");
            final int _cursorIndexOfProjectId = cursor.getColumnIndexOrThrow("project_id");
            final int _cursorIndexOfCellStyleId = cursor.getColumnIndexOrThrow("cell_style_id");
            final int _cursorIndexOfCollectionId = cursor.getColumnIndexOrThrow("collection_id");
            final int _cursorIndexOfContentVersion = cursor.getColumnIndexOrThrow("content_version");
            final int _cursorIndexOfCategory = cursor.getColumnIndexOrThrow("category");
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
            final int _cursorIndexOfSearchSubitleText = cursor.getColumnIndexOrThrow("search_subitle_text");
            // The list is sized from the page's row count so it doesn't grow while being filled.
            final List<TWXContentItemWithRelation> _result = new ArrayList<TWXContentItemWithRelation>(cursor.getCount());
            // The cursor starts before its first row, so moveToNext visits each row once, in the
            // order set by the SQL ORDER BY.
            while(cursor.moveToNext()) {
              final TWXContentItemWithRelation _item;
              final TWXContentItem _tmpRootItem;
              // A TWXContentItem is built only if at least one selected column is non-NULL. A row
              // where every column is NULL leaves the item reference null, but it still gets a
              // wrapper below.
              if (! (cursor.isNull(_cursorIndexOfId) && cursor.isNull(_cursorIndexOfName) && cursor.isNull(_cursorIndexOfTitle) && cursor.isNull(_cursorIndexOfAuthor) && cursor.isNull(_cursorIndexOfTagline) && cursor.isNull(_cursorIndexOfArticleUrl) && cursor.isNull(_cursorIndexOfStatus) && cursor.isNull(_cursorIndexOfSharingText) && cursor.isNull(_cursorIndexOfTargetContentItemId) && cursor.isNull(_cursorIndexOfIsFree) && cursor.isNull(_cursorIndexOfIsMostRecent) && cursor.isNull(_cursorIndexOfProductIdentifier) && cursor.isNull(_cursorIndexOfContentSize) && cursor.isNull(_cursorIndexOfLastVisit) && cursor.isNull(_cursorIndexOfShowInToc) && cursor.isNull(_cursorIndexOfShowInBrowse) && cursor.isNull(_cursorIndexOfShowInDetail) && cursor.isNull(_cursorIndexOfCoverImageUrl) && cursor.isNull(_cursorIndexOfTocImageUrl) && cursor.isNull(_cursorIndexOfHasContent) && cursor.isNull(_cursorIndexOfContentData) && cursor.isNull(_cursorIndexOfContentUrlString) && cursor.isNull(_cursorIndexOfContentType) && cursor.isNull(_cursorIndexOfTargetCollectionId) && cursor.isNull(_cursorIndexOfContentTemplate) && cursor.isNull(_cursorIndexOfCreatedOn) && cursor.isNull(_cursorIndexOfPublishedOn) && cursor.isNull(_cursorIndexOfProjectId) && cursor.isNull(_cursorIndexOfCellStyleId) && cursor.isNull(_cursorIndexOfCollectionId) && cursor.isNull(_cursorIndexOfContentVersion) && cursor.isNull(_cursorIndexOfCategory) && cursor.isNull(_cursorIndexOfDiskUsage) && cursor.isNull(_cursorIndexOfSortOrder) && cursor.isNull(_cursorIndexOfTitleText) && cursor.isNull(_cursorIndexOfSubtitleText) && cursor.isNull(_cursorIndexOfTocTitleText) && cursor.isNull(_cursorIndexOfTocSubtitleText) && cursor.isNull(_cursorIndexOfPurchaseTitle) && cursor.isNull(_cursorIndexOfPurchaseInfo) && cursor.isNull(_cursorIndexOfCoverImageUrlOffine) && cursor.isNull(_cursorIndexOfSearchTitleText) && cursor.isNull(_cursorIndexOfSearchSubitleText))) {
                _tmpRootItem = new TWXContentItem();
                final String _tmpId;
                // String columns are copied straight into the entity with no conversion or
                // trimming.
                _tmpId = cursor.getString(_cursorIndexOfId);
                _tmpRootItem.setId(_tmpId);
                final String _tmpName;
                _tmpName = cursor.getString(_cursorIndexOfName);
                _tmpRootItem.setName(_tmpName);
                final String _tmpTitle;
                _tmpTitle = cursor.getString(_cursorIndexOfTitle);
                _tmpRootItem.setTitle(_tmpTitle);
                final String _tmpAuthor;
                _tmpAuthor = cursor.getString(_cursorIndexOfAuthor);
                _tmpRootItem.setAuthor(_tmpAuthor);
                final String _tmpTagline;
                _tmpTagline = cursor.getString(_cursorIndexOfTagline);
                _tmpRootItem.setTagline(_tmpTagline);
                final String _tmpArticleUrl;
                _tmpArticleUrl = cursor.getString(_cursorIndexOfArticleUrl);
                _tmpRootItem.setArticleUrl(_tmpArticleUrl);
                final String _tmpStatus;
                _tmpStatus = cursor.getString(_cursorIndexOfStatus);
                _tmpRootItem.setStatus(_tmpStatus);
                final String _tmpSharingText;
                _tmpSharingText = cursor.getString(_cursorIndexOfSharingText);
                _tmpRootItem.setSharingText(_tmpSharingText);
                final String _tmpTargetContentItemId;
                _tmpTargetContentItemId = cursor.getString(_cursorIndexOfTargetContentItemId);
                _tmpRootItem.setTargetContentItemId(_tmpTargetContentItemId);
                final boolean _tmpIsFree;
                final int _tmp;
                // Booleans are stored as integers and mapped with != 0, so any non-zero value
                // reads as true. For example, is_free = 2 gives true and 0 gives false. The same
                // rule applies to the other flag columns below.
                _tmp = cursor.getInt(_cursorIndexOfIsFree);
                _tmpIsFree = _tmp != 0;
                _tmpRootItem.setFree(_tmpIsFree);
                final boolean _tmpIsMostRecent;
                final int _tmp_1;
                _tmp_1 = cursor.getInt(_cursorIndexOfIsMostRecent);
                _tmpIsMostRecent = _tmp_1 != 0;
                _tmpRootItem.setMostRecent(_tmpIsMostRecent);
                final String _tmpProductIdentifier;
                _tmpProductIdentifier = cursor.getString(_cursorIndexOfProductIdentifier);
                _tmpRootItem.setProductIdentifier(_tmpProductIdentifier);
                final long _tmpContentSize;
                // content_size and the other long and int columns are read with no null check,
                // unlike last_visit below.
                _tmpContentSize = cursor.getLong(_cursorIndexOfContentSize);
                _tmpRootItem.setContentSize(_tmpContentSize);
                final Date _tmpLastVisit;
                final Long _tmp_2;
                // last_visit is the one column here checked for NULL. A NULL reaches
                // DateTypeConverter.toDate as a null Long; otherwise the stored long is passed in.
                if (cursor.isNull(_cursorIndexOfLastVisit)) {
                  _tmp_2 = null;
                } else {
                  _tmp_2 = cursor.getLong(_cursorIndexOfLastVisit);
                }
                // The conversion happens per row. Whatever toDate returns for a null Long is what
                // the item receives.
                _tmpLastVisit = DateTypeConverter.toDate(_tmp_2);
                _tmpRootItem.setLastVisit(_tmpLastVisit);
                final boolean _tmpShowInToc;
                final int _tmp_3;
                _tmp_3 = cursor.getInt(_cursorIndexOfShowInToc);
                _tmpShowInToc = _tmp_3 != 0;
                _tmpRootItem.setShowInToc(_tmpShowInToc);
                final boolean _tmpShowInBrowse;
                final int _tmp_4;
                _tmp_4 = cursor.getInt(_cursorIndexOfShowInBrowse);
                _tmpShowInBrowse = _tmp_4 != 0;
                _tmpRootItem.setShowInBrowse(_tmpShowInBrowse);
                final boolean _tmpShowInDetail;
                final int _tmp_5;
                _tmp_5 = cursor.getInt(_cursorIndexOfShowInDetail);
                _tmpShowInDetail = _tmp_5 != 0;
                _tmpRootItem.setShowInDetail(_tmpShowInDetail);
                final String _tmpCoverImageUrl;
                _tmpCoverImageUrl = cursor.getString(_cursorIndexOfCoverImageUrl);
                _tmpRootItem.setCoverImageUrl(_tmpCoverImageUrl);
                final String _tmpTocImageUrl;
                _tmpTocImageUrl = cursor.getString(_cursorIndexOfTocImageUrl);
                _tmpRootItem.setTocImageUrl(_tmpTocImageUrl);
                final boolean _tmpHasContent;
                final int _tmp_6;
                _tmp_6 = cursor.getInt(_cursorIndexOfHasContent);
                _tmpHasContent = _tmp_6 != 0;
                _tmpRootItem.setHasContent(_tmpHasContent);
                final String _tmpContentData;
                _tmpContentData = cursor.getString(_cursorIndexOfContentData);
                _tmpRootItem.setContentData(_tmpContentData);
                final String _tmpContentUrlString;
                _tmpContentUrlString = cursor.getString(_cursorIndexOfContentUrlString);
                _tmpRootItem.setContentUrlString(_tmpContentUrlString);
                final String _tmpContentType;
                _tmpContentType = cursor.getString(_cursorIndexOfContentType);
                _tmpRootItem.setContentType(_tmpContentType);
                final String _tmpTargetCollectionId;
                _tmpTargetCollectionId = cursor.getString(_cursorIndexOfTargetCollectionId);
                _tmpRootItem.setTargetCollectionId(_tmpTargetCollectionId);
                final String _tmpContentTemplate;
                _tmpContentTemplate = cursor.getString(_cursorIndexOfContentTemplate);
                _tmpRootItem.setContentTemplate(_tmpContentTemplate);
                // created_on and published_on stay raw longs. These are the same values the ORDER
                // BY compares, so changing their units changes the sort.
                final long _tmpCreatedOn;
                _tmpCreatedOn = cursor.getLong(_cursorIndexOfCreatedOn);
                _tmpRootItem.setCreatedOn(_tmpCreatedOn);
                final long _tmpPublishedOn;
                _tmpPublishedOn = cursor.getLong(_cursorIndexOfPublishedOn);
                _tmpRootItem.setPublishedOn(_tmpPublishedOn);
                final String _tmpProjectId;
                _tmpProjectId = cursor.getString(_cursorIndexOfProjectId);
                _tmpRootItem.setProjectId(_tmpProjectId);
                final String _tmpCellStyleId;
                // cell_style_id is copied onto the item here and read again after this block as
                // the key for the style relation.
                _tmpCellStyleId = cursor.getString(_cursorIndexOfCellStyleId);
                _tmpRootItem.setCellStyleId(_tmpCellStyleId);
                final String _tmpCollectionId;
                _tmpCollectionId = cursor.getString(_cursorIndexOfCollectionId);
                _tmpRootItem.setCollectionId(_tmpCollectionId);
                final long _tmpContentVersion;
                _tmpContentVersion = cursor.getLong(_cursorIndexOfContentVersion);
                _tmpRootItem.setContentVersion(_tmpContentVersion);
                final String _tmpCategory;
                _tmpCategory = cursor.getString(_cursorIndexOfCategory);
                _tmpRootItem.setCategory(_tmpCategory);
                final long _tmpDiskUsage;
                _tmpDiskUsage = cursor.getLong(_cursorIndexOfDiskUsage);
                _tmpRootItem.setDiskUsage(_tmpDiskUsage);
                final long _tmpSortOrder;
                // sort_order is the same value the query uses as its first fallback sort key.
                _tmpSortOrder = cursor.getLong(_cursorIndexOfSortOrder);
                _tmpRootItem.setSortOrder(_tmpSortOrder);
                final String _tmpTitleText;
                _tmpTitleText = cursor.getString(_cursorIndexOfTitleText);
                _tmpRootItem.setTitleText(_tmpTitleText);
                final String _tmpSubtitleText;
                _tmpSubtitleText = cursor.getString(_cursorIndexOfSubtitleText);
                _tmpRootItem.setSubtitleText(_tmpSubtitleText);
                final String _tmpTocTitleText;
                _tmpTocTitleText = cursor.getString(_cursorIndexOfTocTitleText);
                _tmpRootItem.setTocTitleText(_tmpTocTitleText);
                final String _tmpTocSubtitleText;
                _tmpTocSubtitleText = cursor.getString(_cursorIndexOfTocSubtitleText);
                _tmpRootItem.setTocSubtitleText(_tmpTocSubtitleText);
                final String _tmpPurchaseTitle;
                _tmpPurchaseTitle = cursor.getString(_cursorIndexOfPurchaseTitle);
                _tmpRootItem.setPurchaseTitle(_tmpPurchaseTitle);
                final String _tmpPurchaseInfo;
                _tmpPurchaseInfo = cursor.getString(_cursorIndexOfPurchaseInfo);
                _tmpRootItem.setPurchaseInfo(_tmpPurchaseInfo);
                final String _tmpCoverImageUrlOffline;
                // The name string passed to getColumnIndexOrThrow must match the alias in the
                // SELECT exactly. Otherwise the lookup above throws before any row is read.
                _tmpCoverImageUrlOffline = cursor.getString(_cursorIndexOfCoverImageUrlOffine);
                _tmpRootItem.setCoverImageUrlOffline(_tmpCoverImageUrlOffline);
                final String _tmpSearchTitleText;
                _tmpSearchTitleText = cursor.getString(_cursorIndexOfSearchTitleText);
                _tmpRootItem.setSearchTitleText(_tmpSearchTitleText);
                final String _tmpSearchSubtitleText;
                _tmpSearchSubtitleText = cursor.getString(_cursorIndexOfSearchSubitleText);
                _tmpRootItem.setSearchSubtitleText(_tmpSearchSubtitleText);
              } else {
                // Reached only for an all-NULL row. The wrapper then carries a null item, but it
                // is still added to the result.
                _tmpRootItem = null;
              }
              // A wrapper is created for every cursor row, so the result has exactly one entry per
              // row even when the item is null.
              _item = new TWXContentItemWithRelation();
              // A row with a NULL cell_style_id leaves style unassigned and adds no key, so it
              // causes no style lookup.
              if (!cursor.isNull(_cursorIndexOfCellStyleId)) {
                final String _tmpKey = cursor.getString(_cursorIndexOfCellStyleId);
                // Rows that share a cell_style_id get the same list instance. For ids s1, s1 and
                // s2, the map holds two lists: rows one and two point to the first, and the later
                // query binds only s1 and s2.
                ArrayList<TWXCellStyle> _tmpStyleCollection = _collectionStyle.get(_tmpKey);
                if (_tmpStyleCollection == null) {
                  _tmpStyleCollection = new ArrayList<TWXCellStyle>();
                  _collectionStyle.put(_tmpKey, _tmpStyleCollection);
                }
                // The list is still empty at this point. It is filled in place after the loop,
                // which is why the wrapper can take the reference before any style row is read.
                _item.style = _tmpStyleCollection;
              }
              // The item goes in after the style so that both fields are set before the wrapper is
              // added.
              _item.item = _tmpRootItem;
              _result.add(_item);
            }
            // Runs after the whole page has been scanned, so every style id is known and one IN
            // query, or a few batches, serves the page instead of one query per row. It must
            // finish before the return, because until then the items hold empty lists.
            __fetchRelationshipcellStylesAscomAllalinArticlelibraryDataRoomModelsTWXCellStyle(_collectionStyle);
            return _result;
          }
        };
      }
    };
  }

  /**
   * Returns the open cursor to the caller, who must close it. Nothing in this method closes it.
   */
  @Override
  public Cursor getLayout(String collectionId) {
    // The inner join with cell_styles drops items whose cell_style_id has no matching style row or
    // is NULL. The join with collections drops items with no collection row. The ORDER BY repeats
    // the one in getItems clause for clause.
    final String _sql = "SELECT cs.id,i.content_type,col_span,row_span,row_height FROM cell_styles cs JOIN content_items i ON cs.id=i.cell_style_id Join collections c ON c.id=i.collection_id WHERE show_in_browse=1 AND i.collection_id=? ORDER BY CASE WHEN c.sort_mode='publish-date' THEN published_on ELSE 1 END DESC, CASE WHEN c.sort_mode='publish-date-asc' THEN published_on ELSE 1 END ASC, CASE WHEN c.sort_mode='created-asc' THEN created_on ELSE 1 END ASC, CASE WHEN c.sort_mode='created-desc' THEN created_on ELSE 1 END DESC, CASE WHEN c.sort_mode='title-asc' THEN i.title ELSE 1 END ASC, CASE WHEN c.sort_mode='title-desc' THEN i.title ELSE 1 END DESC, i.sort_order ASC,i.published_on DESC, i.created_on ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (collectionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, collectionId);
    }
    // The query runs here and its cursor reflects the database at this moment. Later writes need a
    // new call.
    return __db.query(_statement);
  }

  /**
   * Counts content items in the collection whose show_in_browse is 1. count(id) skips rows where
   * id is NULL. Unlike the item queries, this does not join collections, so it counts items even
   * when no collections row matches their collection_id.
   */
  @Override
  public int getCount(String collectionId) {
    final String _sql = "SELECT count(id) FROM content_items WHERE show_in_browse=1 AND collection_id=?";
    // Same single-argument binding as the other queries. A null id again binds NULL and gives a
    // count of 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (collectionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, collectionId);
    }
    // The query runs on the calling thread, and the result is read at once.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // An aggregate query returns exactly one row. The fallback to 0 covers an empty cursor
      // anyway. Example: three matching visible items give 3.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // Closing the cursor and returning the statement to Room's pool both sit in finally, so they
      // happen on every path, including a thrown exception.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Eager counterpart of getItems. It runs the same query once, without paging, and maps every
   * matching row the same way. The item query and the style query both run inside one transaction.
   */
  @Override
  public List<TWXContentItemWithRelation> getItemss(String collectionId) {
    // Same SQL and ordering as getItems. A change to one should be made in the other, or the paged
    // and eager results will differ.
    final String _sql = "SELECT i.id,i.name,i.title,i.author,i.tagline,i.article_url,i.status,i.sharing_text,i.target_content_item_id,i.is_free,i.is_most_recent,i.product_identifier,i.content_size,i.last_visit,i.show_in_toc,i.show_in_browse,i.show_in_detail,i.cover_image_url,i.toc_image_url,i.has_content,i.content_data,i.content_url_string,i.content_type,i.target_collection_id,i.content_template,i.created_on,i.published_on,i.project_id,i.cell_style_id,i.collection_id,i.content_version,i.category,i.disk_usage,i.sort_order,i.title_text,i.subtitle_text,i.toc_title_text,i.toc_subtitle_text,i.purchase_title,i.purchase_info,i.cover_image_url_offine,i.search_title_text,i.search_subitle_text FROM content_items i Join collections c ON c.id=i.collection_id WHERE show_in_browse=1 AND i.collection_id=? ORDER BY CASE WHEN c.sort_mode='publish-date' THEN published_on ELSE 1 END DESC, CASE WHEN c.sort_mode='publish-date-asc' THEN published_on ELSE 1 END ASC, CASE WHEN c.sort_mode='created-asc' THEN created_on ELSE 1 END ASC, CASE WHEN c.sort_mode='created-desc' THEN created_on ELSE 1 END DESC, CASE WHEN c.sort_mode='title-asc' THEN i.title ELSE 1 END ASC, CASE WHEN c.sort_mode='title-desc' THEN i.title ELSE 1 END DESC, i.sort_order ASC,i.published_on DESC, i.created_on ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (collectionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, collectionId);
    }
    // The transaction begins before the query, so the cursor and the style lookup run within it.
    // The outer finally ends it even if mapping throws.
    __db.beginTransaction();
    try {
      // The cursor is opened inside the transaction and closed in the inner finally, before the
      // transaction ends.
      final Cursor cursor = __db.query(_statement);
      try {
        // One map serves every row. Unlike the paged path, rows with the same style id share one
        // list across the whole result.
        final ArrayMap<String, ArrayList<TWXCellStyle>> _collectionStyle = new ArrayMap<String, ArrayList<TWXCellStyle>>();
        // As in the paged mapper, each position is looked up once before the loop instead of once
        // per row.
        final int _cursorIndexOfId = cursor.getColumnIndexOrThrow("id");
        final int _cursorIndexOfName = cursor.getColumnIndexOrThrow("name");
        final int _cursorIndexOfTitle = cursor.getColumnIndexOrThrow("title");
        final int _cursorIndexOfAuthor = cursor.getColumnIndexOrThrow("author");
        final int _cursorIndexOfTagline = cursor.getColumnIndexOrThrow("tagline");
        final int _cursorIndexOfArticleUrl = cursor.getColumnIndexOrThrow("article_url");
        final int _cursorIndexOfStatus = cursor.getColumnIndexOrThrow("status");
        final int _cursorIndexOfSharingText = cursor.getColumnIndexOrThrow("sharing_text");
        final int _cursorIndexOfTargetContentItemId = cursor.getColumnIndexOrThrow("target_content_item_id");
        final int _cursorIndexOfIsFree = cursor.getColumnIndexOrThrow("is_free");
        final int _cursorIndexOfIsMostRecent = cursor.getColumnIndexOrThrow("is_most_recent");
        final int _cursorIndexOfProductIdentifier = cursor.getColumnIndexOrThrow("product_identifier");
        final int _cursorIndexOfContentSize = cursor.getColumnIndexOrThrow("content_size");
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
        final int _cursorIndexOfTargetCollectionId = cursor.getColumnIndexOrThrow("target_collection_id");
        final int _cursorIndexOfContentTemplate = cursor.getColumnIndexOrThrow("content_template");
        final int _cursorIndexOfCreatedOn = cursor.getColumnIndexOrThrow("created_on");
        final int _cursorIndexOfPublishedOn = cursor.getColumnIndexOrThrow("published_on");
        final int _cursorIndexOfProjectId = cursor.getColumnIndexOrThrow("project_id");
        final int _cursorIndexOfCellStyleId = cursor.getColumnIndexOrThrow("cell_style_id");
        final int _cursorIndexOfCollectionId = cursor.getColumnIndexOrThrow("collection_id");
        final int _cursorIndexOfContentVersion = cursor.getColumnIndexOrThrow("content_version");
        final int _cursorIndexOfCategory = cursor.getColumnIndexOrThrow("category");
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
        final int _cursorIndexOfSearchSubitleText = cursor.getColumnIndexOrThrow("search_subitle_text");
        final List<TWXContentItemWithRelation> _result = new ArrayList<TWXContentItemWithRelation>(cursor.getCount());
        // Walks every matching row of the collection, not a page, so memory use grows with the
        // size of the collection.
        while(cursor.moveToNext()) {
          final TWXContentItemWithRelation _item;
          final TWXContentItem _tmpRootItem;
          if (! (cursor.isNull(_cursorIndexOfId) && cursor.isNull(_cursorIndexOfName) && cursor.isNull(_cursorIndexOfTitle) && cursor.isNull(_cursorIndexOfAuthor) && cursor.isNull(_cursorIndexOfTagline) && cursor.isNull(_cursorIndexOfArticleUrl) && cursor.isNull(_cursorIndexOfStatus) && cursor.isNull(_cursorIndexOfSharingText) && cursor.isNull(_cursorIndexOfTargetContentItemId) && cursor.isNull(_cursorIndexOfIsFree) && cursor.isNull(_cursorIndexOfIsMostRecent) && cursor.isNull(_cursorIndexOfProductIdentifier) && cursor.isNull(_cursorIndexOfContentSize) && cursor.isNull(_cursorIndexOfLastVisit) && cursor.isNull(_cursorIndexOfShowInToc) && cursor.isNull(_cursorIndexOfShowInBrowse) && cursor.isNull(_cursorIndexOfShowInDetail) && cursor.isNull(_cursorIndexOfCoverImageUrl) && cursor.isNull(_cursorIndexOfTocImageUrl) && cursor.isNull(_cursorIndexOfHasContent) && cursor.isNull(_cursorIndexOfContentData) && cursor.isNull(_cursorIndexOfContentUrlString) && cursor.isNull(_cursorIndexOfContentType) && cursor.isNull(_cursorIndexOfTargetCollectionId) && cursor.isNull(_cursorIndexOfContentTemplate) && cursor.isNull(_cursorIndexOfCreatedOn) && cursor.isNull(_cursorIndexOfPublishedOn) && cursor.isNull(_cursorIndexOfProjectId) && cursor.isNull(_cursorIndexOfCellStyleId) && cursor.isNull(_cursorIndexOfCollectionId) && cursor.isNull(_cursorIndexOfContentVersion) && cursor.isNull(_cursorIndexOfCategory) && cursor.isNull(_cursorIndexOfDiskUsage) && cursor.isNull(_cursorIndexOfSortOrder) && cursor.isNull(_cursorIndexOfTitleText) && cursor.isNull(_cursorIndexOfSubtitleText) && cursor.isNull(_cursorIndexOfTocTitleText) && cursor.isNull(_cursorIndexOfTocSubtitleText) && cursor.isNull(_cursorIndexOfPurchaseTitle) && cursor.isNull(_cursorIndexOfPurchaseInfo) && cursor.isNull(_cursorIndexOfCoverImageUrlOffine) && cursor.isNull(_cursorIndexOfSearchTitleText) && cursor.isNull(_cursorIndexOfSearchSubitleText))) {
            _tmpRootItem = new TWXContentItem();
            final String _tmpId;
            _tmpId = cursor.getString(_cursorIndexOfId);
            _tmpRootItem.setId(_tmpId);
            final String _tmpName;
            _tmpName = cursor.getString(_cursorIndexOfName);
            _tmpRootItem.setName(_tmpName);
            final String _tmpTitle;
            _tmpTitle = cursor.getString(_cursorIndexOfTitle);
            _tmpRootItem.setTitle(_tmpTitle);
            final String _tmpAuthor;
            _tmpAuthor = cursor.getString(_cursorIndexOfAuthor);
            _tmpRootItem.setAuthor(_tmpAuthor);
            final String _tmpTagline;
            _tmpTagline = cursor.getString(_cursorIndexOfTagline);
            _tmpRootItem.setTagline(_tmpTagline);
            final String _tmpArticleUrl;
            _tmpArticleUrl = cursor.getString(_cursorIndexOfArticleUrl);
            _tmpRootItem.setArticleUrl(_tmpArticleUrl);
            final String _tmpStatus;
            _tmpStatus = cursor.getString(_cursorIndexOfStatus);
            _tmpRootItem.setStatus(_tmpStatus);
            final String _tmpSharingText;
            _tmpSharingText = cursor.getString(_cursorIndexOfSharingText);
            _tmpRootItem.setSharingText(_tmpSharingText);
            final String _tmpTargetContentItemId;
            _tmpTargetContentItemId = cursor.getString(_cursorIndexOfTargetContentItemId);
            _tmpRootItem.setTargetContentItemId(_tmpTargetContentItemId);
            final boolean _tmpIsFree;
            final int _tmp;
            _tmp = cursor.getInt(_cursorIndexOfIsFree);
            _tmpIsFree = _tmp != 0;
            _tmpRootItem.setFree(_tmpIsFree);
            final boolean _tmpIsMostRecent;
            final int _tmp_1;
            _tmp_1 = cursor.getInt(_cursorIndexOfIsMostRecent);
            _tmpIsMostRecent = _tmp_1 != 0;
            _tmpRootItem.setMostRecent(_tmpIsMostRecent);
            final String _tmpProductIdentifier;
            _tmpProductIdentifier = cursor.getString(_cursorIndexOfProductIdentifier);
            _tmpRootItem.setProductIdentifier(_tmpProductIdentifier);
            final long _tmpContentSize;
            _tmpContentSize = cursor.getLong(_cursorIndexOfContentSize);
            _tmpRootItem.setContentSize(_tmpContentSize);
            final Date _tmpLastVisit;
            final Long _tmp_2;
            // The same null handling for last_visit as in the paged mapper: only this column gets
            // a null check before conversion.
            if (cursor.isNull(_cursorIndexOfLastVisit)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = cursor.getLong(_cursorIndexOfLastVisit);
            }
            _tmpLastVisit = DateTypeConverter.toDate(_tmp_2);
            _tmpRootItem.setLastVisit(_tmpLastVisit);
            final boolean _tmpShowInToc;
            final int _tmp_3;
            _tmp_3 = cursor.getInt(_cursorIndexOfShowInToc);
            _tmpShowInToc = _tmp_3 != 0;
            _tmpRootItem.setShowInToc(_tmpShowInToc);
            final boolean _tmpShowInBrowse;
            final int _tmp_4;
            _tmp_4 = cursor.getInt(_cursorIndexOfShowInBrowse);
            _tmpShowInBrowse = _tmp_4 != 0;
            _tmpRootItem.setShowInBrowse(_tmpShowInBrowse);
            final boolean _tmpShowInDetail;
            final int _tmp_5;
            _tmp_5 = cursor.getInt(_cursorIndexOfShowInDetail);
            _tmpShowInDetail = _tmp_5 != 0;
            _tmpRootItem.setShowInDetail(_tmpShowInDetail);
            final String _tmpCoverImageUrl;
            _tmpCoverImageUrl = cursor.getString(_cursorIndexOfCoverImageUrl);
            _tmpRootItem.setCoverImageUrl(_tmpCoverImageUrl);
            final String _tmpTocImageUrl;
            _tmpTocImageUrl = cursor.getString(_cursorIndexOfTocImageUrl);
            _tmpRootItem.setTocImageUrl(_tmpTocImageUrl);
            final boolean _tmpHasContent;
            final int _tmp_6;
            _tmp_6 = cursor.getInt(_cursorIndexOfHasContent);
            _tmpHasContent = _tmp_6 != 0;
            _tmpRootItem.setHasContent(_tmpHasContent);
            final String _tmpContentData;
            _tmpContentData = cursor.getString(_cursorIndexOfContentData);
            _tmpRootItem.setContentData(_tmpContentData);
            final String _tmpContentUrlString;
            _tmpContentUrlString = cursor.getString(_cursorIndexOfContentUrlString);
            _tmpRootItem.setContentUrlString(_tmpContentUrlString);
            final String _tmpContentType;
            _tmpContentType = cursor.getString(_cursorIndexOfContentType);
            _tmpRootItem.setContentType(_tmpContentType);
            final String _tmpTargetCollectionId;
            _tmpTargetCollectionId = cursor.getString(_cursorIndexOfTargetCollectionId);
            _tmpRootItem.setTargetCollectionId(_tmpTargetCollectionId);
            final String _tmpContentTemplate;
            _tmpContentTemplate = cursor.getString(_cursorIndexOfContentTemplate);
            _tmpRootItem.setContentTemplate(_tmpContentTemplate);
            final long _tmpCreatedOn;
            _tmpCreatedOn = cursor.getLong(_cursorIndexOfCreatedOn);
            _tmpRootItem.setCreatedOn(_tmpCreatedOn);
            final long _tmpPublishedOn;
            _tmpPublishedOn = cursor.getLong(_cursorIndexOfPublishedOn);
            _tmpRootItem.setPublishedOn(_tmpPublishedOn);
            final String _tmpProjectId;
            _tmpProjectId = cursor.getString(_cursorIndexOfProjectId);
            _tmpRootItem.setProjectId(_tmpProjectId);
            final String _tmpCellStyleId;
            _tmpCellStyleId = cursor.getString(_cursorIndexOfCellStyleId);
            _tmpRootItem.setCellStyleId(_tmpCellStyleId);
            final String _tmpCollectionId;
            _tmpCollectionId = cursor.getString(_cursorIndexOfCollectionId);
            _tmpRootItem.setCollectionId(_tmpCollectionId);
            final long _tmpContentVersion;
            _tmpContentVersion = cursor.getLong(_cursorIndexOfContentVersion);
            _tmpRootItem.setContentVersion(_tmpContentVersion);
            final String _tmpCategory;
            _tmpCategory = cursor.getString(_cursorIndexOfCategory);
            _tmpRootItem.setCategory(_tmpCategory);
            final long _tmpDiskUsage;
            _tmpDiskUsage = cursor.getLong(_cursorIndexOfDiskUsage);
            _tmpRootItem.setDiskUsage(_tmpDiskUsage);
            final long _tmpSortOrder;
            _tmpSortOrder = cursor.getLong(_cursorIndexOfSortOrder);
            _tmpRootItem.setSortOrder(_tmpSortOrder);
            final String _tmpTitleText;
            _tmpTitleText = cursor.getString(_cursorIndexOfTitleText);
            _tmpRootItem.setTitleText(_tmpTitleText);
            final String _tmpSubtitleText;
            _tmpSubtitleText = cursor.getString(_cursorIndexOfSubtitleText);
            _tmpRootItem.setSubtitleText(_tmpSubtitleText);
            final String _tmpTocTitleText;
            _tmpTocTitleText = cursor.getString(_cursorIndexOfTocTitleText);
            _tmpRootItem.setTocTitleText(_tmpTocTitleText);
            final String _tmpTocSubtitleText;
            _tmpTocSubtitleText = cursor.getString(_cursorIndexOfTocSubtitleText);
            _tmpRootItem.setTocSubtitleText(_tmpTocSubtitleText);
            final String _tmpPurchaseTitle;
            _tmpPurchaseTitle = cursor.getString(_cursorIndexOfPurchaseTitle);
            _tmpRootItem.setPurchaseTitle(_tmpPurchaseTitle);
            final String _tmpPurchaseInfo;
            _tmpPurchaseInfo = cursor.getString(_cursorIndexOfPurchaseInfo);
            _tmpRootItem.setPurchaseInfo(_tmpPurchaseInfo);
            final String _tmpCoverImageUrlOffline;
            _tmpCoverImageUrlOffline = cursor.getString(_cursorIndexOfCoverImageUrlOffine);
            _tmpRootItem.setCoverImageUrlOffline(_tmpCoverImageUrlOffline);
            final String _tmpSearchTitleText;
            _tmpSearchTitleText = cursor.getString(_cursorIndexOfSearchTitleText);
            _tmpRootItem.setSearchTitleText(_tmpSearchTitleText);
            final String _tmpSearchSubtitleText;
            _tmpSearchSubtitleText = cursor.getString(_cursorIndexOfSearchSubitleText);
            _tmpRootItem.setSearchSubtitleText(_tmpSearchSubtitleText);
          } else {
            _tmpRootItem = null;
          }
          // One wrapper per row, so the returned list's size equals the cursor's row count.
          _item = new TWXContentItemWithRelation();
          // Rows without a style id get no list, so the relation step below never touches them.
          if (!cursor.isNull(_cursorIndexOfCellStyleId)) {
            final String _tmpKey = cursor.getString(_cursorIndexOfCellStyleId);
            ArrayList<TWXCellStyle> _tmpStyleCollection = _collectionStyle.get(_tmpKey);
            if (_tmpStyleCollection == null) {
              _tmpStyleCollection = new ArrayList<TWXCellStyle>();
              _collectionStyle.put(_tmpKey, _tmpStyleCollection);
            }
            _item.style = _tmpStyleCollection;
          }
          _item.item = _tmpRootItem;
          // Items are added in cursor order, which keeps the ORDER BY of the query.
          _result.add(_item);
        }
        // Fills every list before the transaction is marked successful. If this throws,
        // setTransactionSuccessful is skipped and the exception leaves through both finally
        // blocks.
        __fetchRelationshipcellStylesAscomAllalinArticlelibraryDataRoomModelsTWXCellStyle(_collectionStyle);
        // Marked successful only after all reads. Nothing is written, so this only decides whether
        // endTransaction commits or rolls back.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // Runs before the outer finally, so the cursor is closed and the statement released before
        // the transaction ends.
        cursor.close();
        _statement.release();
      }
    } finally {
      // Ends the transaction on every path. Without the success mark it rolls back, and for this
      // read-only work that discards nothing.
      __db.endTransaction();
    }
  }

  /**
   * Fills each list in the map with the TWXCellStyle rows whose id equals that list's key. It
   * changes only the contents of the lists, never the map's keys or values. Items already holding
   * those lists therefore see the styles when it returns.
   */
  private void __fetchRelationshipcellStylesAscomAllalinArticlelibraryDataRoomModelsTWXCellStyle(final ArrayMap<String, ArrayList<TWXCellStyle>> _map) {
    // A live view of the keys. It also fixes the order in which ids are bound below.
    final Set<String> __mapKeySet = _map.keySet();
    // An empty map means no row had a style id. Returning early avoids building an IN clause with
    // no placeholders.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Split large key sets into batches that fit the bind parameter limit
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Each batch reuses the caller's list instances as its values, so filling a batch fills the
      // lists the items already hold. Example: with a limit of 999 and 2,003 keys, the loop
      // recurses with 999 keys, then 999, and the remaining 5 go after the loop.
      ArrayMap<String, ArrayList<TWXCellStyle>> _tmpInnerMap = new ArrayMap<String, ArrayList<TWXCellStyle>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      // _tmpIndex counts the keys in the current batch, while _mapIndex walks the whole map by
      // position.
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // A full batch is fetched at once and a fresh map started. No recursive call gets more
        // keys than the limit, so each one takes the direct query path below.
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          // The recursive call with exactly the limit falls past the size check, because the test
          // is strictly greater than.
          __fetchRelationshipcellStylesAscomAllalinArticlelibraryDataRoomModelsTWXCellStyle(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<TWXCellStyle>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Flushes the last partial batch. When the key count is an exact multiple of the limit,
      // _tmpIndex is 0 here and nothing is left.
      if(_tmpIndex > 0) {
        __fetchRelationshipcellStylesAscomAllalinArticlelibraryDataRoomModelsTWXCellStyle(_tmpInnerMap);
      }
      // Returns so the full map isn't queried a second time once every batch has run.
      return;
    }
    // Starts the IN query for a map that fits within the bind limit.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Selects every column the mapper below reads. Each name must match its getColumnIndexOrThrow
    // lookup exactly, or that lookup throws.
    _stringBuilder.append("SELECT `id`,`project_id`,`cover_scaling`,`col_span`,`row_span`,`row_height`,`cell_background_color`,`title_size`,`subtitle_size`,`title_line_height`,`subtitle_line_height`,`title_font_id`,`subtitle_font_id`,`title_horizontal_alignment`,`subtitle_horizontal_alignment`,`title_vertical_alignment`,`subtitle_vertical_alignment`,`title_color`,`title_background_color`,`title_background_opacity`,`title_padding_top`,`title_padding_right`,`title_padding_bottom`,`title_padding_left`,`subtitle_color`,`subtitle_background_color`,`subtitle_background_opacity`,`subtitle_padding_top`,`subtitle_padding_right`,`subtitle_padding_bottom`,`subtitle_padding_left`,`cover_background_color`,`cover_padding_top`,`cover_padding_right`,`cover_padding_bottom`,`cover_padding_left`,`border_width_top`,`border_width_right`,`border_width_bottom`,`border_width_left`,`border_color_top`,`border_color_right`,`border_color_bottom`,`border_color_left`,`bprder_color_bottom_opacity`,`border_color_left_opacity`,`border_color_right_opacity`,`border_color_top_opacity`,`cell_background_color_opacity`,`cover_background_color_opacity`,`subtitle_color_opacity`,`title_color_opacity` FROM `cell_styles` WHERE `id` IN (");
    final int _inputSize = __mapKeySet.size();
    // Appends one ? per key, separated by commas. For three keys the statement ends with IN
    // (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the key count, because the SQL has no other parameters.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in key-set order, to positions 1 through n, matching the placeholders. The
    // null branch binds NULL, which matches no id in SQL. Both callers skip NULL style ids before
    // adding keys, so it isn't reached from them.
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The query runs inside whatever transaction the caller holds: one per page load for the paged
    // path, and the single transaction of getItemss.
    final Cursor cursor = __db.query(_stmt);
    try {
      // The id column routes each row to its list. If it is missing (index -1), the method returns
      // with the lists left empty, and the finally block still closes the cursor.
      final int _itemKeyIndex = cursor.getColumnIndex("id");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Looks up the same column as _itemKeyIndex, this time to fill the entity's id field.
      final int _cursorIndexOfId = cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfProjectId = cursor.getColumnIndexOrThrow("project_id");
      final int _cursorIndexOfCoverScaling = cursor.getColumnIndexOrThrow("cover_scaling");
      final int _cursorIndexOfColSpan = cursor.getColumnIndexOrThrow("col_span");
      final int _cursorIndexOfRowSpan = cursor.getColumnIndexOrThrow("row_span");
      final int _cursorIndexOfRowHeight = cursor.getColumnIndexOrThrow("row_height");
      final int _cursorIndexOfCellBackgroundColor = cursor.getColumnIndexOrThrow("cell_background_color");
      final int _cursorIndexOfTitleSize = cursor.getColumnIndexOrThrow("title_size");
      final int _cursorIndexOfSubtitleSize = cursor.getColumnIndexOrThrow("subtitle_size");
      final int _cursorIndexOfTitleLineHeight = cursor.getColumnIndexOrThrow("title_line_height");
      final int _cursorIndexOfSubtitleLineHeight = cursor.getColumnIndexOrThrow("subtitle_line_height");
      final int _cursorIndexOfTitleFontId = cursor.getColumnIndexOrThrow("title_font_id");
      final int _cursorIndexOfSubtitleFontId = cursor.getColumnIndexOrThrow("subtitle_font_id");
      final int _cursorIndexOfTitleHorizontalAlignment = cursor.getColumnIndexOrThrow("title_horizontal_alignment");
      final int _cursorIndexOfSubtitleHorizontalAlignment = cursor.getColumnIndexOrThrow("subtitle_horizontal_alignment");
      final int _cursorIndexOfTitleVerticalAlignment = cursor.getColumnIndexOrThrow("title_vertical_alignment");
      final int _cursorIndexOfSubtitleVerticalAlignment = cursor.getColumnIndexOrThrow("subtitle_vertical_alignment");
      final int _cursorIndexOfTitleColor = cursor.getColumnIndexOrThrow("title_color");
      final int _cursorIndexOfTitleBackgroundColor = cursor.getColumnIndexOrThrow("title_background_color");
      final int _cursorIndexOfTitleBackgroundOpacity = cursor.getColumnIndexOrThrow("title_background_opacity");
      final int _cursorIndexOfTitlePaddingTop = cursor.getColumnIndexOrThrow("title_padding_top");
      final int _cursorIndexOfTitlePaddingRight = cursor.getColumnIndexOrThrow("title_padding_right");
      final int _cursorIndexOfTitlePaddingBottom = cursor.getColumnIndexOrThrow("title_padding_bottom");
      final int _cursorIndexOfTitlePaddingLeft = cursor.getColumnIndexOrThrow("title_padding_left");
      final int _cursorIndexOfSubtitleColor = cursor.getColumnIndexOrThrow("subtitle_color");
      final int _cursorIndexOfSubtitleBackgroundColor = cursor.getColumnIndexOrThrow("subtitle_background_color");
      final int _cursorIndexOfSubtitleBackgroundOpacity = cursor.getColumnIndexOrThrow("subtitle_background_opacity");
      final int _cursorIndexOfSubtitlePaddingTop = cursor.getColumnIndexOrThrow("subtitle_padding_top");
      final int _cursorIndexOfSubtitlePaddingRight = cursor.getColumnIndexOrThrow("subtitle_padding_right");
      final int _cursorIndexOfSubtitlePaddingBottom = cursor.getColumnIndexOrThrow("subtitle_padding_bottom");
      final int _cursorIndexOfSubtitlePaddingLeft = cursor.getColumnIndexOrThrow("subtitle_padding_left");
      final int _cursorIndexOfCoverBackgroundColor = cursor.getColumnIndexOrThrow("cover_background_color");
      final int _cursorIndexOfCoverPaddingTop = cursor.getColumnIndexOrThrow("cover_padding_top");
      final int _cursorIndexOfCoverPaddingRight = cursor.getColumnIndexOrThrow("cover_padding_right");
      final int _cursorIndexOfCoverPaddingBottom = cursor.getColumnIndexOrThrow("cover_padding_bottom");
      final int _cursorIndexOfCoverPaddingLeft = cursor.getColumnIndexOrThrow("cover_padding_left");
      final int _cursorIndexOfBorderWidthTop = cursor.getColumnIndexOrThrow("border_width_top");
      final int _cursorIndexOfBorderWidthRight = cursor.getColumnIndexOrThrow("border_width_right");
      final int _cursorIndexOfBorderWidthBottom = cursor.getColumnIndexOrThrow("border_width_bottom");
      final int _cursorIndexOfBorderWidthLeft = cursor.getColumnIndexOrThrow("border_width_left");
      final int _cursorIndexOfBorderColorTop = cursor.getColumnIndexOrThrow("border_color_top");
      final int _cursorIndexOfBorderColorRight = cursor.getColumnIndexOrThrow("border_color_right");
      final int _cursorIndexOfBorderColorBottom = cursor.getColumnIndexOrThrow("border_color_bottom");
      final int _cursorIndexOfBorderColorLeft = cursor.getColumnIndexOrThrow("border_color_left");
      final int _cursorIndexOfBorderColorBottomOpacity = cursor.getColumnIndexOrThrow("bprder_color_bottom_opacity");
      final int _cursorIndexOfBorderColorLeftOpacity = cursor.getColumnIndexOrThrow("border_color_left_opacity");
      final int _cursorIndexOfBorderColorRightOpacity = cursor.getColumnIndexOrThrow("border_color_right_opacity");
      final int _cursorIndexOfBorderColorTopOpacity = cursor.getColumnIndexOrThrow("border_color_top_opacity");
      final int _cursorIndexOfCellBackgroundColorOpacity = cursor.getColumnIndexOrThrow("cell_background_color_opacity");
      final int _cursorIndexOfCoverBackgroundColorOpacity = cursor.getColumnIndexOrThrow("cover_background_color_opacity");
      final int _cursorIndexOfSubtitleColorOpacity = cursor.getColumnIndexOrThrow("subtitle_color_opacity");
      final int _cursorIndexOfTitleColorOpacity = cursor.getColumnIndexOrThrow("title_color_opacity");
      // Without an ORDER BY, rows come back in no specified order. Each row is routed by its id,
      // so the order within a list follows cursor order.
      while(cursor.moveToNext()) {
        // A row with a NULL id is skipped, because it can't be matched to any key.
        if (!cursor.isNull(_itemKeyIndex)) {
          final String _tmpKey = cursor.getString(_itemKeyIndex);
          // A null list means this id isn't a key of the current map or batch, and the row is
          // ignored.
          final ArrayList<TWXCellStyle> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final TWXCellStyle _item_1;
            final String _tmpId;
            _tmpId = cursor.getString(_cursorIndexOfId);
            // A new TWXCellStyle is built for each row. Items that share a list therefore share
            // the same style objects, and a change to one style is seen by all of them.
            _item_1 = new TWXCellStyle();
            _item_1.setId(_tmpId);
            final String _tmpProjectId;
            _tmpProjectId = cursor.getString(_cursorIndexOfProjectId);
            _item_1.setProjectId(_tmpProjectId);
            final String _tmpCoverScaling;
            _tmpCoverScaling = cursor.getString(_cursorIndexOfCoverScaling);
            _item_1.setCoverScaling(_tmpCoverScaling);
            final float _tmpColSpan;
            // Span and row height are read as floats. The title and subtitle paddings below are
            // read as ints, while the cover paddings and border widths are floats, so each setter
            // must take the type read here.
            _tmpColSpan = cursor.getFloat(_cursorIndexOfColSpan);
            _item_1.setColSpan(_tmpColSpan);
            final float _tmpRowSpan;
            _tmpRowSpan = cursor.getFloat(_cursorIndexOfRowSpan);
            _item_1.setRowSpan(_tmpRowSpan);
            final float _tmpRowHeight;
            _tmpRowHeight = cursor.getFloat(_cursorIndexOfRowHeight);
            _item_1.setRowHeight(_tmpRowHeight);
            final String _tmpCellBackgroundColor;
            _tmpCellBackgroundColor = cursor.getString(_cursorIndexOfCellBackgroundColor);
            _item_1.setCellBackgroundColor(_tmpCellBackgroundColor);
            final float _tmpTitleSize;
            _tmpTitleSize = cursor.getFloat(_cursorIndexOfTitleSize);
            _item_1.setTitleSize(_tmpTitleSize);
            final float _tmpSubtitleSize;
            _tmpSubtitleSize = cursor.getFloat(_cursorIndexOfSubtitleSize);
            _item_1.setSubtitleSize(_tmpSubtitleSize);
            final float _tmpTitleLineHeight;
            _tmpTitleLineHeight = cursor.getFloat(_cursorIndexOfTitleLineHeight);
            _item_1.setTitleLineHeight(_tmpTitleLineHeight);
            final float _tmpSubtitleLineHeight;
            _tmpSubtitleLineHeight = cursor.getFloat(_cursorIndexOfSubtitleLineHeight);
            _item_1.setSubtitleLineHeight(_tmpSubtitleLineHeight);
            final String _tmpTitleFontId;
            _tmpTitleFontId = cursor.getString(_cursorIndexOfTitleFontId);
            _item_1.setTitleFontId(_tmpTitleFontId);
            final String _tmpSubtitleFontId;
            _tmpSubtitleFontId = cursor.getString(_cursorIndexOfSubtitleFontId);
            _item_1.setSubtitleFontId(_tmpSubtitleFontId);
            final String _tmpTitleHorizontalAlignment;
            _tmpTitleHorizontalAlignment = cursor.getString(_cursorIndexOfTitleHorizontalAlignment);
            _item_1.setTitleHorizontalAlignment(_tmpTitleHorizontalAlignment);
            final String _tmpSubtitleHorizontalAlignment;
            _tmpSubtitleHorizontalAlignment = cursor.getString(_cursorIndexOfSubtitleHorizontalAlignment);
            _item_1.setSubtitleHorizontalAlignment(_tmpSubtitleHorizontalAlignment);
            final String _tmpTitleVerticalAlignment;
            _tmpTitleVerticalAlignment = cursor.getString(_cursorIndexOfTitleVerticalAlignment);
            _item_1.setTitleVerticalAlignment(_tmpTitleVerticalAlignment);
            final String _tmpSubtitleVerticalAlignment;
            _tmpSubtitleVerticalAlignment = cursor.getString(_cursorIndexOfSubtitleVerticalAlignment);
            _item_1.setSubtitleVerticalAlignment(_tmpSubtitleVerticalAlignment);
            final String _tmpTitleColor;
            _tmpTitleColor = cursor.getString(_cursorIndexOfTitleColor);
            _item_1.setTitleColor(_tmpTitleColor);
            final String _tmpTitleBackgroundColor;
            _tmpTitleBackgroundColor = cursor.getString(_cursorIndexOfTitleBackgroundColor);
            _item_1.setTitleBackgroundColor(_tmpTitleBackgroundColor);
            final float _tmpTitleBackgroundOpacity;
            _tmpTitleBackgroundOpacity = cursor.getFloat(_cursorIndexOfTitleBackgroundOpacity);
            _item_1.setTitleBackgroundOpacity(_tmpTitleBackgroundOpacity);
            final int _tmpTitlePaddingTop;
            // Title padding values are read with getInt, so any fractional part stored in the
            // column is lost.
            _tmpTitlePaddingTop = cursor.getInt(_cursorIndexOfTitlePaddingTop);
            _item_1.setTitlePaddingTop(_tmpTitlePaddingTop);
            final int _tmpTitlePaddingRight;
            _tmpTitlePaddingRight = cursor.getInt(_cursorIndexOfTitlePaddingRight);
            _item_1.setTitlePaddingRight(_tmpTitlePaddingRight);
            final int _tmpTitlePaddingBottom;
            _tmpTitlePaddingBottom = cursor.getInt(_cursorIndexOfTitlePaddingBottom);
            _item_1.setTitlePaddingBottom(_tmpTitlePaddingBottom);
            final int _tmpTitlePaddingLeft;
            _tmpTitlePaddingLeft = cursor.getInt(_cursorIndexOfTitlePaddingLeft);
            _item_1.setTitlePaddingLeft(_tmpTitlePaddingLeft);
            final String _tmpSubtitleColor;
            _tmpSubtitleColor = cursor.getString(_cursorIndexOfSubtitleColor);
            _item_1.setSubtitleColor(_tmpSubtitleColor);
            final String _tmpSubtitleBackgroundColor;
            _tmpSubtitleBackgroundColor = cursor.getString(_cursorIndexOfSubtitleBackgroundColor);
            _item_1.setSubtitleBackgroundColor(_tmpSubtitleBackgroundColor);
            final float _tmpSubtitleBackgroundOpacity;
            _tmpSubtitleBackgroundOpacity = cursor.getFloat(_cursorIndexOfSubtitleBackgroundOpacity);
            _item_1.setSubtitleBackgroundOpacity(_tmpSubtitleBackgroundOpacity);
            final int _tmpSubtitlePaddingTop;
            _tmpSubtitlePaddingTop = cursor.getInt(_cursorIndexOfSubtitlePaddingTop);
            _item_1.setSubtitlePaddingTop(_tmpSubtitlePaddingTop);
            final int _tmpSubtitlePaddingRight;
            _tmpSubtitlePaddingRight = cursor.getInt(_cursorIndexOfSubtitlePaddingRight);
            _item_1.setSubtitlePaddingRight(_tmpSubtitlePaddingRight);
            final int _tmpSubtitlePaddingBottom;
            _tmpSubtitlePaddingBottom = cursor.getInt(_cursorIndexOfSubtitlePaddingBottom);
            _item_1.setSubtitlePaddingBottom(_tmpSubtitlePaddingBottom);
            final int _tmpSubtitlePaddingLeft;
            _tmpSubtitlePaddingLeft = cursor.getInt(_cursorIndexOfSubtitlePaddingLeft);
            _item_1.setSubtitlePaddingLeft(_tmpSubtitlePaddingLeft);
            final String _tmpCoverBackgroundColor;
            _tmpCoverBackgroundColor = cursor.getString(_cursorIndexOfCoverBackgroundColor);
            _item_1.setCoverBackgroundColor(_tmpCoverBackgroundColor);
            final float _tmpCoverPaddingTop;
            // Cover padding is read with getFloat, unlike the title and subtitle paddings.
            _tmpCoverPaddingTop = cursor.getFloat(_cursorIndexOfCoverPaddingTop);
            _item_1.setCoverPaddingTop(_tmpCoverPaddingTop);
            final float _tmpCoverPaddingRight;
            _tmpCoverPaddingRight = cursor.getFloat(_cursorIndexOfCoverPaddingRight);
            _item_1.setCoverPaddingRight(_tmpCoverPaddingRight);
            final float _tmpCoverPaddingBottom;
            _tmpCoverPaddingBottom = cursor.getFloat(_cursorIndexOfCoverPaddingBottom);
            _item_1.setCoverPaddingBottom(_tmpCoverPaddingBottom);
            final float _tmpCoverPaddingLeft;
            _tmpCoverPaddingLeft = cursor.getFloat(_cursorIndexOfCoverPaddingLeft);
            _item_1.setCoverPaddingLeft(_tmpCoverPaddingLeft);
            final float _tmpBorderWidthTop;
            _tmpBorderWidthTop = cursor.getFloat(_cursorIndexOfBorderWidthTop);
            _item_1.setBorderWidthTop(_tmpBorderWidthTop);
            final float _tmpBorderWidthRight;
            _tmpBorderWidthRight = cursor.getFloat(_cursorIndexOfBorderWidthRight);
            _item_1.setBorderWidthRight(_tmpBorderWidthRight);
            final float _tmpBorderWidthBottom;
            _tmpBorderWidthBottom = cursor.getFloat(_cursorIndexOfBorderWidthBottom);
            _item_1.setBorderWidthBottom(_tmpBorderWidthBottom);
            final float _tmpBorderWidthLeft;
            _tmpBorderWidthLeft = cursor.getFloat(_cursorIndexOfBorderWidthLeft);
            _item_1.setBorderWidthLeft(_tmpBorderWidthLeft);
            final String _tmpBorderColorTop;
            _tmpBorderColorTop = cursor.getString(_cursorIndexOfBorderColorTop);
            _item_1.setBorderColorTop(_tmpBorderColorTop);
            final String _tmpBorderColorRight;
            _tmpBorderColorRight = cursor.getString(_cursorIndexOfBorderColorRight);
            _item_1.setBorderColorRight(_tmpBorderColorRight);
            final String _tmpBorderColorBottom;
            _tmpBorderColorBottom = cursor.getString(_cursorIndexOfBorderColorBottom);
            _item_1.setBorderColorBottom(_tmpBorderColorBottom);
            final String _tmpBorderColorLeft;
            _tmpBorderColorLeft = cursor.getString(_cursorIndexOfBorderColorLeft);
            _item_1.setBorderColorLeft(_tmpBorderColorLeft);
            final float _tmpBorderColorBottomOpacity;
            // Opacity columns are read with getFloat and no null check, like the other numeric
            // style fields.
            _tmpBorderColorBottomOpacity = cursor.getFloat(_cursorIndexOfBorderColorBottomOpacity);
            _item_1.setBorderColorBottomOpacity(_tmpBorderColorBottomOpacity);
            final float _tmpBorderColorLeftOpacity;
            _tmpBorderColorLeftOpacity = cursor.getFloat(_cursorIndexOfBorderColorLeftOpacity);
            _item_1.setBorderColorLeftOpacity(_tmpBorderColorLeftOpacity);
            final float _tmpBorderColorRightOpacity;
            _tmpBorderColorRightOpacity = cursor.getFloat(_cursorIndexOfBorderColorRightOpacity);
            _item_1.setBorderColorRightOpacity(_tmpBorderColorRightOpacity);
            final float _tmpBorderColorTopOpacity;
            _tmpBorderColorTopOpacity = cursor.getFloat(_cursorIndexOfBorderColorTopOpacity);
            _item_1.setBorderColorTopOpacity(_tmpBorderColorTopOpacity);
            final float _tmpCellBackgroundOpacity;
            _tmpCellBackgroundOpacity = cursor.getFloat(_cursorIndexOfCellBackgroundColorOpacity);
            _item_1.setCellBackgroundColorOpacity(_tmpCellBackgroundOpacity);
            final float _tmpCoverBackgroundColorOpacity;
            _tmpCoverBackgroundColorOpacity = cursor.getFloat(_cursorIndexOfCoverBackgroundColorOpacity);
            _item_1.setCoverBackgroundColorOpacity(_tmpCoverBackgroundColorOpacity);
            final float _tmpSubtitleColorOpacity;
            _tmpSubtitleColorOpacity = cursor.getFloat(_cursorIndexOfSubtitleColorOpacity);
            _item_1.setSubtitleColorOpacity(_tmpSubtitleColorOpacity);
            final float _tmpTitleColorOpacity;
            _tmpTitleColorOpacity = cursor.getFloat(_cursorIndexOfTitleColorOpacity);
            _item_1.setTitleColorOpacity(_tmpTitleColorOpacity);
            // Appends rather than replaces, so a key that matches several cell_styles rows
            // collects all of them in its list.
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      // Closes the cursor on every path, including the early return when the id column is missing.
      cursor.close();
    }
  }
}
