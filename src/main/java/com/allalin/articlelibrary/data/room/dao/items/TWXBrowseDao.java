/*
 * Declares the Room queries behind the browse view of one collection, limited to content items
 * with show_in_browse=1. The paged factory, the full list and the layout cursor share one filter
 * and one ORDER BY, so items and layout come back in the same order. The sort chosen at run time
 * comes from the joined collection's sort_mode, and getCount gives the size of the filtered set.
 */
package com.allalin.articlelibrary.data.room.dao.items;

import android.database.Cursor;

import androidx.paging.DataSource;
import androidx.room.Dao;
import androidx.room.Query;
import androidx.room.Transaction;

import com.allalin.articlelibrary.data.room.models.relation.TWXContentItemWithRelation;

import java.util.List;

@Dao
public interface TWXBrowseDao {
    @Transaction
    @Query("SELECT i.id,i.name,i.title,i.author,i.tagline,i.article_url,i.status,i.sharing_text,i.target_content_item_id,i.is_free,i.is_most_recent,i.product_identifier,i.content_size,i.last_visit,i.show_in_toc,i.show_in_browse,i.show_in_detail,i.cover_image_url,i.toc_image_url,i.has_content,i.content_data,i.content_url_string,i.content_type,i.target_collection_id,i.content_template,i.created_on,i.published_on,i.project_id,i.cell_style_id,i.collection_id,i.content_version,i.category,i.disk_usage,i.sort_order,i.title_text,i.subtitle_text,i.toc_title_text,i.toc_subtitle_text,i.purchase_title,i.purchase_info,i.cover_image_url_offine,i.search_title_text,i.search_subitle_text FROM content_items i Join collections c ON c.id=i.collection_id " +
            "WHERE show_in_browse=1 " +
            "AND i.collection_id=:collectionId " +
            "ORDER BY " +
            "   CASE WHEN c.sort_mode='publish-date' THEN published_on ELSE 1 END DESC, " +
            "   CASE WHEN c.sort_mode='publish-date-asc' THEN published_on ELSE 1 END ASC, " +
            "   CASE WHEN c.sort_mode='created-asc' THEN created_on ELSE 1 END ASC, " +
            "   CASE WHEN c.sort_mode='created-desc' THEN created_on ELSE 1 END DESC, " +
            "   CASE WHEN c.sort_mode='title-asc' THEN i.title ELSE 1 END ASC, " +
            "   CASE WHEN c.sort_mode='title-desc' THEN i.title ELSE 1 END DESC, " +
            "i.sort_order ASC," +
            "i.published_on DESC, i.created_on ASC")
    DataSource.Factory<Integer, TWXContentItemWithRelation> getItems(String collectionId);
    /**
     * The same query as getItems, but it loads every matching row into memory at once instead of
     * paging.
     */
    @Transaction
    @Query("SELECT i.id,i.name,i.title,i.author,i.tagline,i.article_url,i.status,i.sharing_text,i.target_content_item_id,i.is_free,i.is_most_recent,i.product_identifier,i.content_size,i.last_visit,i.show_in_toc,i.show_in_browse,i.show_in_detail,i.cover_image_url,i.toc_image_url,i.has_content,i.content_data,i.content_url_string,i.content_type,i.target_collection_id,i.content_template,i.created_on,i.published_on,i.project_id,i.cell_style_id,i.collection_id,i.content_version,i.category,i.disk_usage,i.sort_order,i.title_text,i.subtitle_text,i.toc_title_text,i.toc_subtitle_text,i.purchase_title,i.purchase_info,i.cover_image_url_offine,i.search_title_text,i.search_subitle_text FROM content_items i Join collections c ON c.id=i.collection_id " +
            "WHERE show_in_browse=1 " +
            "AND i.collection_id=:collectionId " +
            "ORDER BY " +
            "   CASE WHEN c.sort_mode='publish-date' THEN published_on ELSE 1 END DESC, " +
            "   CASE WHEN c.sort_mode='publish-date-asc' THEN published_on ELSE 1 END ASC, " +
            "   CASE WHEN c.sort_mode='created-asc' THEN created_on ELSE 1 END ASC, " +
            "   CASE WHEN c.sort_mode='created-desc' THEN created_on ELSE 1 END DESC, " +
            "   CASE WHEN c.sort_mode='title-asc' THEN i.title ELSE 1 END ASC, " +
            "   CASE WHEN c.sort_mode='title-desc' THEN i.title ELSE 1 END DESC, " +
            "i.sort_order ASC," +
            "i.published_on DESC, i.created_on ASC")
    List<TWXContentItemWithRelation> getItemss(String collectionId);
    /**
     * Returns only the layout columns for each item. The inner join with cell_styles drops items
     * whose cell_style_id has no matching style row, so this can return fewer rows than getItems.
     * The caller owns the returned Cursor and must close it.
     */
    @Query("SELECT cs.id,i.content_type,col_span,row_span,row_height " +
            "FROM cell_styles cs " +
            "JOIN content_items i ON cs.id=i.cell_style_id " +
            "Join collections c ON c.id=i.collection_id " +
            "WHERE show_in_browse=1 " +
            "AND i.collection_id=:collectionId " +
            "ORDER BY " +
            "   CASE WHEN c.sort_mode='publish-date' THEN published_on ELSE 1 END DESC, " +
            "   CASE WHEN c.sort_mode='publish-date-asc' THEN published_on ELSE 1 END ASC, " +
            "   CASE WHEN c.sort_mode='created-asc' THEN created_on ELSE 1 END ASC, " +
            "   CASE WHEN c.sort_mode='created-desc' THEN created_on ELSE 1 END DESC, " +
            "   CASE WHEN c.sort_mode='title-asc' THEN i.title ELSE 1 END ASC, " +
            "   CASE WHEN c.sort_mode='title-desc' THEN i.title ELSE 1 END DESC, " +
            "i.sort_order ASC," +
            "i.published_on DESC, i.created_on ASC")
    Cursor getLayout(String collectionId);

    /**
     * Counts with the same show_in_browse and collection filter but without the collections join,
     * so it equals the getItems row count only when every counted item's collection_id exists in
     * collections.
     */
    @Query("SELECT count(id) FROM content_items WHERE show_in_browse=1 AND collection_id=:collectionId")
    int getCount(String collectionId);
}
