/*
 * Declares Room queries that search a project's content items by title text and fetch items by a
 * list of ids, as a paged factory or a list.
 */
package com.allalin.articlelibrary.data.room.dao.items;

import androidx.paging.DataSource;
import androidx.room.Dao;
import androidx.room.Query;
import androidx.room.Transaction;

import com.allalin.articlelibrary.data.room.models.relation.TWXContentItemWithRelation;

import java.util.List;

@Dao
public interface TWXSearchDao {
    /**
     * Shared WHERE fragment: searchQuery is bound as a LIKE pattern exactly as passed, so the
     * caller must add wildcards such as % for a substring match.
     */
    String SEARCH_QUERY = "ci.project_id==:projectId "
            + "AND (search_title_text LIKE :searchQuery "
            + "OR search_subitle_text LIKE :searchQuery)";
    @Transaction
    @Query("SELECT * FROM content_items ci "
            + "WHERE " + SEARCH_QUERY + " "
            + "ORDER BY search_title_text ASC")
    DataSource.Factory<Integer, TWXContentItemWithRelation> getDatasourceSearch(String projectId, String searchQuery);

    /**
     * The ORDER BY does not change the single count row.
     */
    @Query("SELECT count(ci.id) FROM content_items ci "
            + "WHERE " + SEARCH_QUERY + " "
            + "ORDER BY search_title_text ASC")
    int getCountSearch(String projectId, String searchQuery);

    /**
     * An empty queryItems list yields an IN () that matches nothing, and the order of the results
     * is not set by any ORDER BY.
     */
    @Query("SELECT * FROM content_items ci "
            + "WHERE ci.id IN (:queryItems) ")
    @Transaction
    List<TWXContentItemWithRelation> getItemss(List<String> queryItems);

    @Query("SELECT * FROM content_items ci "
            + "WHERE ci.id IN (:queryItems) ")
    @Transaction
    DataSource.Factory<Integer, TWXContentItemWithRelation> getItems(List<String> queryItems);
}
