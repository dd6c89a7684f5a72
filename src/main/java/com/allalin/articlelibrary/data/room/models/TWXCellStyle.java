/*
 * Stores how one cell is styled: its span, row height, title and subtitle type, alignment, colors,
 * opacities, paddings, and per-side border width, color and opacity. It is kept as a Room row in
 * the cell_styles table, which points at its parent TWXProject through project_id. The same object
 * is Parcelable, so it can pass between Android components. writeToParcel flattens every field in
 * a fixed order, and the Parcel constructor, reached through CREATOR, reads them back in that same
 * order. The class does no parsing or validation: colors, alignments, scaling and font ids stay
 * opaque strings, and numbers are stored as given. equals and hashCode treat all 52 fields as the
 * identity of a style.
 */
package com.allalin.articlelibrary.data.room.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import java.util.Objects;

/**
 * The project_cell index on project_id speeds up lookups of a project's styles and the foreign-key
 * checks made when a project row changes, so they need not scan the whole table. Where SQLite
 * enforces foreign keys, each non-null project_id must equal an id in TWXProject's table, and a
 * null project_id is not checked. No onDelete is given, so Room uses NO_ACTION, and removing a
 * project that still has styles is refused rather than cascaded. Renaming the table, the index or
 * any column changes the schema, which Room needs a migration for.
 */
@Entity(
        tableName = "cell_styles",
        indices = {
                @Index(
                        name = "project_cell",
                        value = "project_id")
        },
        foreignKeys = @ForeignKey(
                entity = TWXProject.class,
                parentColumns = "id",
                childColumns = "project_id")
)
public class TWXCellStyle implements Parcelable {

    // Primary key of the row; @NonNull on a String key makes Room declare the column NOT NULL, and
    // setId carries the same contract to callers.
    @PrimaryKey
    @NonNull
    private String id;

    // Nullable link to the owning project; this column is the only tie between a style and a
    // project, and the foreign key above checks it against TWXProject's id.
    @ColumnInfo(name = "project_id")
    private String projectId;

    // Kept as free text; nothing in this class checks it against a fixed set of values, so
    // whatever string is set is stored and parcelled unchanged.
    @ColumnInfo(name = "cover_scaling")
    private String coverScaling;

    // Spans and row height are floats stored as REAL columns, so fractional values such as 1.5f
    // come back unchanged from both a database and a parcel round trip.
    @ColumnInfo(name = "col_span")
    private float colSpan;

    @ColumnInfo(name = "row_span")
    private float rowSpan;

    @ColumnInfo(name = "row_height")
    private float rowHeight;

    // Colors in this class are strings paired with separate float opacity fields, here
    // cellBackgroundColorOpacity; the class never merges or checks the two, so code that draws the
    // cell has to read both.
    @ColumnInfo(name = "cell_background_color")
    private String cellBackgroundColor;

    // Text sizes and line heights are floats and, like every number here, start at 0.0f on a new
    // instance; the class does no scaling or unit conversion.
    @ColumnInfo(name = "title_size")
    private float titleSize;

    @ColumnInfo(name = "subtitle_size")
    private float subtitleSize;

    @ColumnInfo(name = "title_line_height")
    private float titleLineHeight;

    @ColumnInfo(name = "subtitle_line_height")
    private float subtitleLineHeight;

    // Font ids are plain strings with no foreign key behind them, unlike project_id, so the
    // database does not check that a font with that id exists.
    @ColumnInfo(name = "title_font_id")
    private String titleFontId;

    @ColumnInfo(name = "subtitle_font_id")
    private String subtitleFontId;

    // Horizontal and vertical alignment are separate strings for title and subtitle, so each axis
    // of each text can be set on its own; none are checked against allowed values.
    @ColumnInfo(name = "title_horizontal_alignment")
    private String titleHorizontalAlignment;

    @ColumnInfo(name = "subtitle_horizontal_alignment")
    private String subtitleHorizontalAlignment;

    @ColumnInfo(name = "title_vertical_alignment")
    private String titleVerticalAlignment;

    @ColumnInfo(name = "subtitle_vertical_alignment")
    private String subtitleVerticalAlignment;

    @ColumnInfo(name = "title_color")
    private String titleColor;

    @ColumnInfo(name = "title_background_color")
    private String titleBackgroundColor;

    // The other opacity fields sit together at the end of the class, but the title and subtitle
    // background opacities sit beside their colors, and the parcel keeps them in that same place.
    @ColumnInfo(name = "title_background_opacity")
    private float titleBackgroundOpacity;

    // Title and subtitle paddings are ints, while cover paddings and border widths are floats. Int
    // fields use readInt, writeInt and == in equals, and float fields use readFloat, writeFloat
    // and Float.compare. Changing a field's type therefore means changing its column type, both
    // parcel calls and its equals test.
    @ColumnInfo(name = "title_padding_top")
    private int titlePaddingTop;

    @ColumnInfo(name = "title_padding_right")
    private int titlePaddingRight;

    @ColumnInfo(name = "title_padding_bottom")
    private int titlePaddingBottom;

    @ColumnInfo(name = "title_padding_left")
    private int titlePaddingLeft;

    @ColumnInfo(name = "subtitle_color")
    private String subtitleColor;

    @ColumnInfo(name = "subtitle_background_color")
    private String subtitleBackgroundColor;

    @ColumnInfo(name = "subtitle_background_opacity")
    private float subtitleBackgroundOpacity;

    @ColumnInfo(name = "subtitle_padding_top")
    private int subtitlePaddingTop;

    @ColumnInfo(name = "subtitle_padding_right")
    private int subtitlePaddingRight;

    @ColumnInfo(name = "subtitle_padding_bottom")
    private int subtitlePaddingBottom;

    @ColumnInfo(name = "subtitle_padding_left")
    private int subtitlePaddingLeft;

    @ColumnInfo(name = "cover_background_color")
    private String coverBackgroundColor;

    // Cover paddings run top, right, bottom, left, the order also used in the parcel for border
    // widths and border colors.
    @ColumnInfo(name = "cover_padding_top")
    private float coverPaddingTop;

    @ColumnInfo(name = "cover_padding_right")
    private float coverPaddingRight;

    @ColumnInfo(name = "cover_padding_bottom")
    private float coverPaddingBottom;

    @ColumnInfo(name = "cover_padding_left")
    private float coverPaddingLeft;

    @ColumnInfo(name="border_width_top")
    private float borderWidthTop;

    @ColumnInfo(name="border_width_right")
    private float borderWidthRight;

    @ColumnInfo(name="border_width_bottom")
    private float borderWidthBottom;

    @ColumnInfo(name="border_width_left")
    private float borderWidthLeft;

    // One border color per side, each with its own opacity field further down.
    @ColumnInfo(name="border_color_top")
    private String borderColorTop;

    @ColumnInfo(name="border_color_right")
    private String borderColorRight;

    @ColumnInfo(name="border_color_bottom")
    private String borderColorBottom;

    @ColumnInfo(name="border_color_left")
    private String borderColorLeft;

    // The column for this field is named bprder_color_bottom_opacity, unlike the field, so raw
    // queries and migrations must use that exact column name.
    @ColumnInfo(name="bprder_color_bottom_opacity")
    private float borderColorBottomOpacity;

    @ColumnInfo(name="border_color_left_opacity")
    private float borderColorLeftOpacity;

    @ColumnInfo(name="border_color_right_opacity")
    private float borderColorRightOpacity;

    @ColumnInfo(name="border_color_top_opacity")
    private float borderColorTopOpacity;

    // Opacity values get no range check here; they are stored and parcelled exactly as set.
    @ColumnInfo(name="cell_background_color_opacity")
    private float cellBackgroundColorOpacity;

    @ColumnInfo(name="cover_background_color_opacity")
    private float coverBackgroundColorOpacity;

    @ColumnInfo(name="subtitle_color_opacity")
    private float subtitleColorOpacity;

    @ColumnInfo(name="title_color_opacity")
    private float titleColorOpacity;

    // Room can build rows through this no-arg constructor and then fill each private field through
    // its matching setter; fields stay null or zero until set.
    public TWXCellStyle() {
    }

    // Rebuilds an instance from a Parcel written by writeToParcel. Values carry no names or tags
    // and are read strictly by position, so this list must match the writer one-for-one in order
    // and type. A single swap, such as reading a float where a string was written, shifts or
    // corrupts every later field.
    protected TWXCellStyle(Parcel in) {
        id = in.readString();
        projectId = in.readString();
        coverScaling = in.readString();
        colSpan = in.readFloat();
        rowSpan = in.readFloat();
        rowHeight = in.readFloat();
        cellBackgroundColor = in.readString();
        titleSize = in.readFloat();
        subtitleSize = in.readFloat();
        titleLineHeight = in.readFloat();
        subtitleLineHeight = in.readFloat();
        titleFontId = in.readString();
        subtitleFontId = in.readString();
        titleHorizontalAlignment = in.readString();
        subtitleHorizontalAlignment = in.readString();
        titleVerticalAlignment = in.readString();
        subtitleVerticalAlignment = in.readString();
        titleColor = in.readString();
        titleBackgroundColor = in.readString();
        titleBackgroundOpacity = in.readFloat();
        // These four use readInt to mirror the writeInt calls for the title paddings; the subtitle
        // paddings below follow the same pattern.
        titlePaddingTop = in.readInt();
        titlePaddingRight = in.readInt();
        titlePaddingBottom = in.readInt();
        titlePaddingLeft = in.readInt();
        subtitleColor = in.readString();
        subtitleBackgroundColor = in.readString();
        subtitleBackgroundOpacity = in.readFloat();
        subtitlePaddingTop = in.readInt();
        subtitlePaddingRight = in.readInt();
        subtitlePaddingBottom = in.readInt();
        subtitlePaddingLeft = in.readInt();
        coverBackgroundColor = in.readString();
        coverPaddingTop = in.readFloat();
        coverPaddingRight = in.readFloat();
        coverPaddingBottom = in.readFloat();
        coverPaddingLeft = in.readFloat();
        borderWidthTop = in.readFloat();
        borderWidthRight = in.readFloat();
        borderWidthBottom = in.readFloat();
        borderWidthLeft = in.readFloat();
        borderColorTop = in.readString();
        borderColorRight = in.readString();
        borderColorBottom = in.readString();
        borderColorLeft = in.readString();
        // Border opacities are read in bottom, left, right, top order, not the top, right, bottom,
        // left order used for widths and colors. writeToParcel uses the same order, so the two
        // must be changed together.
        borderColorBottomOpacity = in.readFloat();
        borderColorLeftOpacity = in.readFloat();
        borderColorRightOpacity = in.readFloat();
        borderColorTopOpacity = in.readFloat();
        // The last four values are the cell, cover, subtitle and title opacities. New fields
        // appended after them in both methods leave every earlier position unchanged.
        cellBackgroundColorOpacity = in.readFloat();
        coverBackgroundColorOpacity = in.readFloat();
        subtitleColorOpacity = in.readFloat();
        titleColorOpacity = in.readFloat();
    }

    @NonNull
    public String getId() {
        return id;
    }

    // Callers must pass a non-null id, since it becomes the NOT NULL primary key when the row is
    // inserted.
    public void setId(@NonNull String id) {
        this.id = id;
    }

    public String getProjectId() {
        return projectId;
    }

    // A project id with no matching TWXProject row is not rejected here; only the database foreign
    // key, where enforced, can refuse it at insert or update time.
    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getCoverScaling() {
        return coverScaling;
    }

    public void setCoverScaling(String coverScaling) {
        this.coverScaling = coverScaling;
    }

    public float getColSpan() {
        return colSpan;
    }

    public void setColSpan(float colSpan) {
        this.colSpan = colSpan;
    }

    public float getRowSpan() {
        return rowSpan;
    }

    public void setRowSpan(float rowSpan) {
        this.rowSpan = rowSpan;
    }

    public float getRowHeight() {
        return rowHeight;
    }

    public void setRowHeight(float rowHeight) {
        this.rowHeight = rowHeight;
    }

    public String getCellBackgroundColor() {
        return cellBackgroundColor;
    }

    public void setCellBackgroundColor(String cellBackgroundColor) {
        this.cellBackgroundColor = cellBackgroundColor;
    }

    public float getTitleSize() {
        return titleSize;
    }

    public void setTitleSize(float titleSize) {
        this.titleSize = titleSize;
    }

    public float getSubtitleSize() {
        return subtitleSize;
    }

    public void setSubtitleSize(float subtitleSize) {
        this.subtitleSize = subtitleSize;
    }

    public float getTitleLineHeight() {
        return titleLineHeight;
    }

    public void setTitleLineHeight(float titleLineHeight) {
        this.titleLineHeight = titleLineHeight;
    }

    public float getSubtitleLineHeight() {
        return subtitleLineHeight;
    }

    public void setSubtitleLineHeight(float subtitleLineHeight) {
        this.subtitleLineHeight = subtitleLineHeight;
    }

    public String getTitleFontId() {
        return titleFontId;
    }

    public void setTitleFontId(String titleFontId) {
        this.titleFontId = titleFontId;
    }

    public String getSubtitleFontId() {
        return subtitleFontId;
    }

    public void setSubtitleFontId(String subtitleFontId) {
        this.subtitleFontId = subtitleFontId;
    }

    public String getTitleHorizontalAlignment() {
        return titleHorizontalAlignment;
    }

    public void setTitleHorizontalAlignment(String titleHorizontalAlignment) {
        this.titleHorizontalAlignment = titleHorizontalAlignment;
    }

    public String getSubtitleHorizontalAlignment() {
        return subtitleHorizontalAlignment;
    }

    public void setSubtitleHorizontalAlignment(String subtitleHorizontalAlignment) {
        this.subtitleHorizontalAlignment = subtitleHorizontalAlignment;
    }

    public String getTitleVerticalAlignment() {
        return titleVerticalAlignment;
    }

    public void setTitleVerticalAlignment(String titleVerticalAlignment) {
        this.titleVerticalAlignment = titleVerticalAlignment;
    }

    public String getSubtitleVerticalAlignment() {
        return subtitleVerticalAlignment;
    }

    public void setSubtitleVerticalAlignment(String subtitleVerticalAlignment) {
        this.subtitleVerticalAlignment = subtitleVerticalAlignment;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }

    public String getTitleBackgroundColor() {
        return titleBackgroundColor;
    }

    public void setTitleBackgroundColor(String titleBackgroundColor) {
        this.titleBackgroundColor = titleBackgroundColor;
    }

    public float getTitleBackgroundOpacity() {
        return titleBackgroundOpacity;
    }

    public void setTitleBackgroundOpacity(float titleBackgroundOpacity) {
        this.titleBackgroundOpacity = titleBackgroundOpacity;
    }

    public int getTitlePaddingTop() {
        return titlePaddingTop;
    }

    public void setTitlePaddingTop(int titlePaddingTop) {
        this.titlePaddingTop = titlePaddingTop;
    }

    public int getTitlePaddingRight() {
        return titlePaddingRight;
    }

    public void setTitlePaddingRight(int titlePaddingRight) {
        this.titlePaddingRight = titlePaddingRight;
    }

    public int getTitlePaddingBottom() {
        return titlePaddingBottom;
    }

    public void setTitlePaddingBottom(int titlePaddingBottom) {
        this.titlePaddingBottom = titlePaddingBottom;
    }

    public int getTitlePaddingLeft() {
        return titlePaddingLeft;
    }

    public void setTitlePaddingLeft(int titlePaddingLeft) {
        this.titlePaddingLeft = titlePaddingLeft;
    }

    public String getSubtitleColor() {
        return subtitleColor;
    }

    public void setSubtitleColor(String subtitleColor) {
        this.subtitleColor = subtitleColor;
    }

    public String getSubtitleBackgroundColor() {
        return subtitleBackgroundColor;
    }

    public void setSubtitleBackgroundColor(String subtitleBackgroundColor) {
        this.subtitleBackgroundColor = subtitleBackgroundColor;
    }

    public float getSubtitleBackgroundOpacity() {
        return subtitleBackgroundOpacity;
    }

    public void setSubtitleBackgroundOpacity(float subtitleBackgroundOpacity) {
        this.subtitleBackgroundOpacity = subtitleBackgroundOpacity;
    }

    public int getSubtitlePaddingTop() {
        return subtitlePaddingTop;
    }

    public void setSubtitlePaddingTop(int subtitlePaddingTop) {
        this.subtitlePaddingTop = subtitlePaddingTop;
    }

    public int getSubtitlePaddingRight() {
        return subtitlePaddingRight;
    }

    public void setSubtitlePaddingRight(int subtitlePaddingRight) {
        this.subtitlePaddingRight = subtitlePaddingRight;
    }

    public int getSubtitlePaddingBottom() {
        return subtitlePaddingBottom;
    }

    public void setSubtitlePaddingBottom(int subtitlePaddingBottom) {
        this.subtitlePaddingBottom = subtitlePaddingBottom;
    }

    public int getSubtitlePaddingLeft() {
        return subtitlePaddingLeft;
    }

    public void setSubtitlePaddingLeft(int subtitlePaddingLeft) {
        this.subtitlePaddingLeft = subtitlePaddingLeft;
    }

    public String getCoverBackgroundColor() {
        return coverBackgroundColor;
    }

    public void setCoverBackgroundColor(String coverBackgroundColor) {
        this.coverBackgroundColor = coverBackgroundColor;
    }

    public float getCoverPaddingTop() {
        return coverPaddingTop;
    }

    public void setCoverPaddingTop(float coverPaddingTop) {
        this.coverPaddingTop = coverPaddingTop;
    }

    public float getCoverPaddingRight() {
        return coverPaddingRight;
    }

    public void setCoverPaddingRight(float coverPaddingRight) {
        this.coverPaddingRight = coverPaddingRight;
    }

    public float getCoverPaddingBottom() {
        return coverPaddingBottom;
    }

    public void setCoverPaddingBottom(float coverPaddingBottom) {
        this.coverPaddingBottom = coverPaddingBottom;
    }

    public float getCoverPaddingLeft() {
        return coverPaddingLeft;
    }

    public void setCoverPaddingLeft(float coverPaddingLeft) {
        this.coverPaddingLeft = coverPaddingLeft;
    }

    public float getBorderWidthTop() {
        return borderWidthTop;
    }

    public void setBorderWidthTop(float borderWidthTop) {
        this.borderWidthTop = borderWidthTop;
    }

    public float getBorderWidthRight() {
        return borderWidthRight;
    }

    public void setBorderWidthRight(float borderWidthRight) {
        this.borderWidthRight = borderWidthRight;
    }

    public float getBorderWidthBottom() {
        return borderWidthBottom;
    }

    public void setBorderWidthBottom(float borderWidthBottom) {
        this.borderWidthBottom = borderWidthBottom;
    }

    public float getBorderWidthLeft() {
        return borderWidthLeft;
    }

    public void setBorderWidthLeft(float borderWidthLeft) {
        this.borderWidthLeft = borderWidthLeft;
    }

    public String getBorderColorTop() {
        return borderColorTop;
    }

    public void setBorderColorTop(String borderColorTop) {
        this.borderColorTop = borderColorTop;
    }

    public String getBorderColorRight() {
        return borderColorRight;
    }

    public void setBorderColorRight(String borderColorRight) {
        this.borderColorRight = borderColorRight;
    }

    public String getBorderColorBottom() {
        return borderColorBottom;
    }

    public void setBorderColorBottom(String borderColorBottom) {
        this.borderColorBottom = borderColorBottom;
    }

    public String getBorderColorLeft() {
        return borderColorLeft;
    }

    public void setBorderColorLeft(String borderColorLeft) {
        this.borderColorLeft = borderColorLeft;
    }

    public float getBorderColorBottomOpacity() {
        return borderColorBottomOpacity;
    }

    public void setBorderColorBottomOpacity(float borderColorBottomOpacity) {
        this.borderColorBottomOpacity = borderColorBottomOpacity;
    }

    public float getBorderColorLeftOpacity() {
        return borderColorLeftOpacity;
    }

    public void setBorderColorLeftOpacity(float borderColorLeftOpacity) {
        this.borderColorLeftOpacity = borderColorLeftOpacity;
    }

    public float getBorderColorRightOpacity() {
        return borderColorRightOpacity;
    }

    public void setBorderColorRightOpacity(float borderColorRightOpacity) {
        this.borderColorRightOpacity = borderColorRightOpacity;
    }

    public float getBorderColorTopOpacity() {
        return borderColorTopOpacity;
    }

    public void setBorderColorTopOpacity(float borderColorTopOpacity) {
        this.borderColorTopOpacity = borderColorTopOpacity;
    }

    public float getCellBackgroundColorOpacity() {
        return cellBackgroundColorOpacity;
    }

    public void setCellBackgroundColorOpacity(float cellBackgroundColorOpacity) {
        this.cellBackgroundColorOpacity = cellBackgroundColorOpacity;
    }

    public float getCoverBackgroundColorOpacity() {
        return coverBackgroundColorOpacity;
    }

    public void setCoverBackgroundColorOpacity(float coverBackgroundColorOpacity) {
        this.coverBackgroundColorOpacity = coverBackgroundColorOpacity;
    }

    public float getSubtitleColorOpacity() {
        return subtitleColorOpacity;
    }

    public void setSubtitleColorOpacity(float subtitleColorOpacity) {
        this.subtitleColorOpacity = subtitleColorOpacity;
    }

    public float getTitleColorOpacity() {
        return titleColorOpacity;
    }

    public void setTitleColorOpacity(float titleColorOpacity) {
        this.titleColorOpacity = titleColorOpacity;
    }

    // Android looks up this public static field by the name CREATOR when unparcelling, so it must
    // keep that name and stay public static final.
    public static final Creator<TWXCellStyle> CREATOR = new Creator<TWXCellStyle>() {
        @Override
        public TWXCellStyle createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, which reads the fields in writer order.
            return new TWXCellStyle(in);
        }

        @Override
        public TWXCellStyle[] newArray(int size) {
            // Returns an array of the given size filled with nulls, which Parcel uses when reading
            // arrays of this type.
            return new TWXCellStyle[size];
        }
    };

    // No field is a file descriptor, since all are strings or primitives, so no content flags are
    // reported.
    @Override
    public int describeContents() {
        return 0;
    }

    // Writes every field by position with no tags. The flags argument is unused because nothing
    // written here depends on it. The sequence must match the Parcel constructor exactly.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The three leading strings are id, project id and cover scaling; writeString accepts
        // null, so unset string fields cross the parcel as null.
        dest.writeString(id);
        dest.writeString(projectId);
        dest.writeString(coverScaling);
        dest.writeFloat(colSpan);
        dest.writeFloat(rowSpan);
        dest.writeFloat(rowHeight);
        dest.writeString(cellBackgroundColor);
        dest.writeFloat(titleSize);
        dest.writeFloat(subtitleSize);
        dest.writeFloat(titleLineHeight);
        dest.writeFloat(subtitleLineHeight);
        dest.writeString(titleFontId);
        dest.writeString(subtitleFontId);
        dest.writeString(titleHorizontalAlignment);
        dest.writeString(subtitleHorizontalAlignment);
        dest.writeString(titleVerticalAlignment);
        dest.writeString(subtitleVerticalAlignment);
        dest.writeString(titleColor);
        dest.writeString(titleBackgroundColor);
        dest.writeFloat(titleBackgroundOpacity);
        dest.writeInt(titlePaddingTop);
        dest.writeInt(titlePaddingRight);
        dest.writeInt(titlePaddingBottom);
        dest.writeInt(titlePaddingLeft);
        dest.writeString(subtitleColor);
        dest.writeString(subtitleBackgroundColor);
        dest.writeFloat(subtitleBackgroundOpacity);
        dest.writeInt(subtitlePaddingTop);
        dest.writeInt(subtitlePaddingRight);
        dest.writeInt(subtitlePaddingBottom);
        dest.writeInt(subtitlePaddingLeft);
        dest.writeString(coverBackgroundColor);
        dest.writeFloat(coverPaddingTop);
        dest.writeFloat(coverPaddingRight);
        dest.writeFloat(coverPaddingBottom);
        dest.writeFloat(coverPaddingLeft);
        dest.writeFloat(borderWidthTop);
        dest.writeFloat(borderWidthRight);
        dest.writeFloat(borderWidthBottom);
        dest.writeFloat(borderWidthLeft);
        dest.writeString(borderColorTop);
        dest.writeString(borderColorRight);
        dest.writeString(borderColorBottom);
        dest.writeString(borderColorLeft);
        // Same bottom, left, right, top opacity order as the reader; keep both in step.
        dest.writeFloat(borderColorBottomOpacity);
        dest.writeFloat(borderColorLeftOpacity);
        dest.writeFloat(borderColorRightOpacity);
        dest.writeFloat(borderColorTopOpacity);
        dest.writeFloat(cellBackgroundColorOpacity);
        dest.writeFloat(coverBackgroundColorOpacity);
        dest.writeFloat(subtitleColorOpacity);
        dest.writeFloat(titleColorOpacity);
    }

    // Compares all 52 fields by value. Because the test uses instanceof rather than getClass, a
    // subclass instance with equal fields also compares equal, and a null argument returns false.
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TWXCellStyle)) return false;
        TWXCellStyle that = (TWXCellStyle) o;
        // Floats go through Float.compare rather than ==, which treats NaN as equal to NaN and
        // 0.0f as different from -0.0f. For example, two styles whose rowHeight is 0.0f and -0.0f
        // are not equal, though == would call the heights equal. Ints use ==, and strings use
        // Objects.equals, which treats two nulls as equal.
        return Float.compare(that.colSpan, colSpan) == 0
                && Float.compare(that.rowSpan, rowSpan) == 0
                && Float.compare(that.rowHeight, rowHeight) == 0
                && Float.compare(that.titleSize, titleSize) == 0
                && Float.compare(that.subtitleSize, subtitleSize) == 0
                && Float.compare(that.titleLineHeight, titleLineHeight) == 0
                && Float.compare(that.subtitleLineHeight, subtitleLineHeight) == 0
                && Float.compare(that.titleBackgroundOpacity, titleBackgroundOpacity) == 0
                && titlePaddingTop == that.titlePaddingTop
                && titlePaddingRight == that.titlePaddingRight
                && titlePaddingBottom == that.titlePaddingBottom
                && titlePaddingLeft == that.titlePaddingLeft
                && Float.compare(that.subtitleBackgroundOpacity, subtitleBackgroundOpacity) == 0
                && subtitlePaddingTop == that.subtitlePaddingTop
                && subtitlePaddingRight == that.subtitlePaddingRight
                && subtitlePaddingBottom == that.subtitlePaddingBottom
                && subtitlePaddingLeft == that.subtitlePaddingLeft
                && Float.compare(that.coverPaddingTop, coverPaddingTop) == 0
                && Float.compare(that.coverPaddingRight, coverPaddingRight) == 0
                && Float.compare(that.coverPaddingBottom, coverPaddingBottom) == 0
                && Float.compare(that.coverPaddingLeft, coverPaddingLeft) == 0
                && Float.compare(that.borderWidthTop, borderWidthTop) == 0
                && Float.compare(that.borderWidthRight, borderWidthRight) == 0
                && Float.compare(that.borderWidthBottom, borderWidthBottom) == 0
                && Float.compare(that.borderWidthLeft, borderWidthLeft) == 0
                && Float.compare(that.borderColorBottomOpacity, borderColorBottomOpacity) == 0
                && Float.compare(that.borderColorLeftOpacity, borderColorLeftOpacity) == 0
                && Float.compare(that.borderColorRightOpacity, borderColorRightOpacity) == 0
                && Float.compare(that.borderColorTopOpacity, borderColorTopOpacity) == 0
                && Float.compare(that.cellBackgroundColorOpacity, cellBackgroundColorOpacity) == 0
                && Float.compare(that.coverBackgroundColorOpacity, coverBackgroundColorOpacity) == 0
                && Float.compare(that.subtitleColorOpacity, subtitleColorOpacity) == 0
                && Float.compare(that.titleColorOpacity, titleColorOpacity) == 0
                && Objects.equals(id, that.id)
                && Objects.equals(projectId, that.projectId)
                && Objects.equals(coverScaling, that.coverScaling)
                && Objects.equals(cellBackgroundColor, that.cellBackgroundColor)
                && Objects.equals(titleFontId, that.titleFontId)
                && Objects.equals(subtitleFontId, that.subtitleFontId)
                && Objects.equals(titleHorizontalAlignment, that.titleHorizontalAlignment)
                && Objects.equals(subtitleHorizontalAlignment, that.subtitleHorizontalAlignment)
                && Objects.equals(titleVerticalAlignment, that.titleVerticalAlignment)
                && Objects.equals(subtitleVerticalAlignment, that.subtitleVerticalAlignment)
                && Objects.equals(titleColor, that.titleColor)
                && Objects.equals(titleBackgroundColor, that.titleBackgroundColor)
                && Objects.equals(subtitleColor, that.subtitleColor)
                && Objects.equals(subtitleBackgroundColor, that.subtitleBackgroundColor)
                && Objects.equals(coverBackgroundColor, that.coverBackgroundColor)
                && Objects.equals(borderColorTop, that.borderColorTop)
                && Objects.equals(borderColorRight, that.borderColorRight)
                && Objects.equals(borderColorBottom, that.borderColorBottom)
                && Objects.equals(borderColorLeft, that.borderColorLeft);
    }

    // Hashes the same 52 fields that equals compares, so equal instances always hash alike. Every
    // field can change through a setter, and any change alters the hash. An instance should not be
    // changed while it is a key in a HashMap or an element of a HashSet, or lookups will miss it.
    @Override
    public int hashCode() {
        // Objects.hash boxes each float into a Float, whose hash uses floatToIntBits. That
        // separates 0.0f from -0.0f and gives every NaN one value, matching Float.compare in
        // equals. Each call also allocates an argument array for all 52 values.
        return Objects.hash(id, projectId, coverScaling, colSpan, rowSpan, rowHeight, cellBackgroundColor, titleSize, subtitleSize, titleLineHeight, subtitleLineHeight, titleFontId, subtitleFontId, titleHorizontalAlignment, subtitleHorizontalAlignment, titleVerticalAlignment, subtitleVerticalAlignment, titleColor, titleBackgroundColor, titleBackgroundOpacity, titlePaddingTop, titlePaddingRight, titlePaddingBottom, titlePaddingLeft, subtitleColor, subtitleBackgroundColor, subtitleBackgroundOpacity, subtitlePaddingTop, subtitlePaddingRight, subtitlePaddingBottom, subtitlePaddingLeft, coverBackgroundColor, coverPaddingTop, coverPaddingRight, coverPaddingBottom, coverPaddingLeft, borderWidthTop, borderWidthRight, borderWidthBottom, borderWidthLeft, borderColorTop, borderColorRight, borderColorBottom, borderColorLeft, borderColorBottomOpacity, borderColorLeftOpacity, borderColorRightOpacity, borderColorTopOpacity, cellBackgroundColorOpacity, coverBackgroundColorOpacity, subtitleColorOpacity, titleColorOpacity);
    }
}
