/*
 * Declares the Room queries on content_items: inserts that replace on key conflict, deletes,
 * lookups by id, name or title, per-collection lists and counts, a paged table-of-contents source,
 * and raw cursors for storage bookkeeping.
 */
package com.allalin.articlelibrary.data.room.dao;

import android.database.Cursor;

import androidx.paging.DataSource;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.allalin.articlelibrary.data.room.models.TWXContentItem;

import java.util.Date;
import java.util.List;

@Dao
public interface TWXContentItemDao {

    /**
     * Sort-mode-driven ORDER BY for a query that aliases collections as c and content items as i.
     * Each CASE yields a real key only when c.sort_mode names it and the constant 1 otherwise, so
     * the other clauses tie. With title-asc, only the fifth clause varies, so rows sort by i.title
     * ascending, then sort_order, published_on descending, and created_on.
     */
    String SORT_ORDER_CONTENT_ITEMS_COLLECTIONS = "CASE WHEN c.sort_mode='publish-date' THEN published_on ELSE 1 END DESC, CASE WHEN c.sort_mode='publish-date-asc' THEN published_on ELSE 1 END ASC, CASE WHEN c.sort_mode='created-asc' THEN created_on ELSE 1 END ASC, CASE WHEN c.sort_mode='created-desc' THEN created_on ELSE 1 END DESC, CASE WHEN c.sort_mode='title-asc' THEN i.title ELSE 1 END ASC, CASE WHEN c.sort_mode='title-desc' THEN i.title ELSE 1 END DESC, i.sort_order ASC,i.published_on DESC, i.created_on ASC";

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(TWXContentItem... contentItems);

    @Query("SELECT content_size FROM content_items WHERE id=:id")
    long getContentSize(String id);

    @Delete
    void delete(TWXContentItem... contentItems);

    @Query("SELECT * FROM content_items")
    List<TWXContentItem> getAll();

    @Query("SELECT * FROM content_items WHERE project_id=:projectId AND collection_id=:collectionId")
    List<TWXContentItem> getAll(String projectId, String collectionId);

    @Query("SELECT * FROM content_items WHERE id=:id")
    TWXContentItem getById(String id);

    /**
     * Searches the whole project. collection_id=origialCollection gives 1 inside that collection
     * and 0 elsewhere, so sorting it DESC makes the returned item prefer that collection. trim
     * applies to the argument only, not to the stored name or title.
     */
    @Query("SELECT * FROM content_items WHERE project_id=:projectId AND (id=:contentItemName OR lower(name)=trim(lower(:contentItemName)) OR lower(title)=trim(lower(:contentItemName))) ORDER BY collection_id=:origialCollection DESC")
    TWXContentItem findbyProject(String projectId, String contentItemName, String origialCollection);

    @Query("SELECT * FROM content_items WHERE project_id=:projectId AND collection_id=:collectionId AND (id=:contentItemName OR lower(name)=trim(lower(:contentItemName)) OR lower(title)=trim(lower(:contentItemName)))")
    TWXContentItem findByCollection(String projectId, String collectionId, String contentItemName);

    @Query("SELECT * FROM content_items WHERE project_id=:projectId AND collection_id=:collectionId AND has_content=1")
    List<TWXContentItem> getListOfHaveContent(String projectId, String collectionId);

    @Query("DELETE FROM content_items WHERE project_id=:id")
    void deleteByProjectId(String id);

    @Query("SELECT last_visit FROM content_items WHERE id=:id")
    Date getLastUpdateVisit(String id);

    @Query("SELECT * FROM content_items WHERE project_id=:projectId AND collection_id=:collectionId")
    List<TWXContentItem> getAllFromCollectionId(String projectId, String collectionId);

    @Query("SELECT * FROM content_items WHERE project_id=:projectId ORDER BY cell_style_id DESC")
    List<TWXContentItem> getAllFromProjectId(String projectId);

    /**
     * Room pages this source in table-of-contents order: show_in_toc items by sort_order, then by
     * creation time.
     */
    @Query("SELECT * FROM content_items WHERE project_id=:projectId AND collection_id=:collectionId AND show_in_toc=1 ORDER BY sort_order ASC, created_on ASC")
    DataSource.Factory<Integer, TWXContentItem> getTocItemsDatasourceFromCollection(String projectId, String collectionId);

    @Query("SELECT count(id) FROM content_items WHERE project_id=:projectId AND collection_id=:collectionId")
    public int getCount(String projectId, String collectionId);

    @Query("SELECT count(id) FROM content_items WHERE project_id=:projectId AND collection_id=:collectionId AND show_in_toc=1 ORDER BY sort_order ASC, created_on ASC")
    public int getCountToc(String projectId, String collectionId);

    /**
     * Counts items that point at targetId and belong to a collection marked offline.
     */
    @Query("SELECT count(ci.id) FROM content_items ci JOIN collections c ON ci.collection_id=c.id AND c.is_offline=1 WHERE target_content_item_id=:targetId")
    Integer getByCountOfTarget(String targetId);

    /**
     * Lists visited items, oldest visit first, with their size and offline flags;
     * is_project_offline is true when either project flag is set. The caller must close the
     * cursor.
     */
    @Query("SELECT ci.id,ci.last_visit,ci.title,ci.disk_usage,c.is_offline as is_collection_offline,(p.keep_all_data_offline OR p.offline_mode) as is_project_offline FROM content_items ci INNER JOIN collections c ON ci.collection_id=c.id INNER JOIN projects p ON ci.project_id=p.id WHERE ci.last_visit NOT NULL ORDER BY ci.last_visit ASC")
    Cursor getItemsByLastVisited();
}
