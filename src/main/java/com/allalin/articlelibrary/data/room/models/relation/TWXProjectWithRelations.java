/*
 * Loads one project row together with every row in six tables whose project_id matches it, and
 * compares two such aggregates field by field. Room fills the embedded project and then each list
 * by the project's id column. The entitlement field has no Room annotation here and plays no part
 * in equality.
 */
package com.allalin.articlelibrary.data.room.models.relation;

import androidx.room.Embedded;
import androidx.room.Relation;

import com.allalin.articlelibrary.data.room.models.TWXCellStyle;
import com.allalin.articlelibrary.data.room.models.TWXCollection;
import com.allalin.articlelibrary.data.room.models.TWXCollectionStyle;
import com.allalin.articlelibrary.data.room.models.TWXContentItem;
import com.allalin.articlelibrary.data.room.models.TWXCustomFont;
import com.allalin.articlelibrary.data.room.models.TWXDuration;
import com.allalin.articlelibrary.data.room.models.TWXProject;

import java.util.List;
import java.util.Objects;

public class TWXProjectWithRelations {
    @Embedded
    public TWXProject project;

    @Relation(parentColumn = "id", entityColumn = "project_id")
    public List<TWXContentItem> items;

    @Relation(parentColumn = "id", entityColumn = "project_id")
    public List<TWXCustomFont> fonts;

    @Relation(parentColumn = "id", entityColumn = "project_id")
    public List<TWXCollection> collections;

    @Relation(parentColumn = "id", entityColumn = "project_id")
    public List<TWXCollectionStyle> collectionStyles;

    @Relation(parentColumn = "id", entityColumn = "project_id")
    public List<TWXCellStyle> cellStyles;

    @Relation(parentColumn = "id", entityColumn = "project_id")
    public List<TWXDuration> durations;

    /**
     * Holds an entitlement token; equals ignores it, so two aggregates that differ only in token
     * count as equal.
     */
    public Entitlement entitlements;

    /**
     * Objects.equals treats two null lists as equal and otherwise uses List.equals, which compares
     * elements in order, so the same rows loaded in a different order make the aggregates unequal;
     * a null argument gives false.
     */
    public boolean equals(TWXProjectWithRelations project) {
        return project != null
                && Objects.equals(this.project, project.project)
                && Objects.equals(items, project.items)
                && Objects.equals(fonts, project.fonts)
                && Objects.equals(collections, project.collections)
                && Objects.equals(collectionStyles, project.collectionStyles)
                && Objects.equals(cellStyles, project.cellStyles)
                && Objects.equals(durations, project.durations);
    }

    public static class Entitlement {
        private String token;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
