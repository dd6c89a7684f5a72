/*
 * Pairs a content item with the cell style rows Room loads for it, and offers an id-based and an
 * equals-based comparison that use identical case logic.
 */
package com.allalin.articlelibrary.data.room.models.relation;

import androidx.room.Embedded;
import androidx.room.Relation;

import com.allalin.articlelibrary.data.room.models.TWXCellStyle;
import com.allalin.articlelibrary.data.room.models.TWXContentItem;

import java.util.List;

public class TWXContentItemWithRelation {
    @Embedded
    public TWXContentItem item;

    /**
     * Room fills this with rows whose id equals the item's cell_style_id; both comparisons look at
     * the first element only.
     */
    @Relation(parentColumn = "cell_style_id", entityColumn = "id")
    public List<TWXCellStyle> style;

    /*
     * Quick equals: compares only the ids of the item and of its first cell style.
     */
    public boolean equals(TWXContentItemWithRelation twxContentItemWithRelation) {
        // True only when item ids match and the two style lists are either both null or empty, or
        // both non-empty with equal first ids; e.g. equal item ids with no styles here but one
        // style in the argument gives false.
        boolean itemIsTheSame = item.getId().equals(twxContentItemWithRelation.item.getId());
        if(itemIsTheSame && twxContentItemWithRelation.style != null && twxContentItemWithRelation.style.size() > 0) {
            if(style != null && style.size() > 0) {
                return style.get(0).getId().equals(twxContentItemWithRelation.style.get(0).getId());
            }

            return false;
        }
        else if(style == null || style.size() <= 0) {
            return itemIsTheSame;
        }
        else {
            return false;
        }
    }

    /**
     * Applies the same case logic as equals to whole objects, through TWXContentItem.equals and
     * TWXCellStyle.equals.
     */
    public boolean deepEquals(TWXContentItemWithRelation twxContentItemWithRelation) {
        boolean itemIsTheSame = item.equals(twxContentItemWithRelation.item);
        if(itemIsTheSame && twxContentItemWithRelation.style != null && twxContentItemWithRelation.style.size() > 0) {
            if(style != null && style.size() > 0) {
                return style.get(0).equals(twxContentItemWithRelation.style.get(0));
            }

            return false;
        }
        else if(style == null || style.size() <= 0) {
            return itemIsTheSame;
        }
        else {
            return false;
        }
    }
}
