/*
 * Holds layout and color settings, stored as rows of collection_styles, that TWXCollection rows
 * point to through collection_style_id. Each style belongs to a project through a foreign key on
 * project_id, which is indexed, so the TWXProject row must exist first. The class is a
 * getter/setter record that Room fills through the empty constructor, and it moves between
 * components as a Parcelable that carries every stored field.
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

@Entity(tableName = "collection_styles", indices = @Index(value = "project_id", name = "project_col_style"),
        foreignKeys = @ForeignKey(entity = TWXProject.class,
                parentColumns = "id",
                childColumns = "project_id"))
public class TWXCollectionStyle implements android.os.Parcelable {

    @PrimaryKey
    @NonNull
    private String id;

    @ColumnInfo(name = "project_id")
    private String projectId;

    /**
     * A plain int with no range check in this class, so 0 or a negative value is stored and
     * parcelled as given.
     */
    @ColumnInfo(name = "number_of_columns")
    private int numberOfColumns;

    @ColumnInfo(name = "allow_swiping_in_detail_view")
    private boolean allowSwipingInDetailView;

    @ColumnInfo(name = "show_scrollbars")
    private boolean showScrollbars;

    /**
     * The four paddings are floats, while the two spacings below are ints, so writeToParcel and
     * the Parcel constructor must keep writeFloat/readFloat and writeInt/readInt paired for each
     * field.
     */
    @ColumnInfo(name = "padding_top")
    private float paddingTop;

    @ColumnInfo(name = "padding_right")
    private float paddingRight;

    @ColumnInfo(name = "padding_bottom")
    private float paddingBottom;

    @ColumnInfo(name = "padding_left")
    private float paddingLeft;

    @ColumnInfo(name = "spacing_horizontal")
    private int spacingHorizontal;

    @ColumnInfo(name = "spacing_vertical")
    private int spacingVertical;

    @ColumnInfo(name = "scroll_direction")
    private String scrollDirection;

    /**
     * Colors are kept as strings, not parsed values, so whatever text the setter receives is
     * stored and parcelled unchanged.
     */
    @ColumnInfo(name = "background_color")
    private String backgroundColor;

    @ColumnInfo(name = "text_color")
    private String textColor;

    // Getters / setters:

    @NonNull
    public String getId() {
        return id;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public int getNumberOfColumns() {
        return numberOfColumns;
    }

    public void setNumberOfColumns(int numberOfColumns) {
        this.numberOfColumns = numberOfColumns;
    }

    public boolean isAllowSwipingInDetailView() {
        return allowSwipingInDetailView;
    }

    public void setAllowSwipingInDetailView(boolean allowSwipingInDetailView) {
        this.allowSwipingInDetailView = allowSwipingInDetailView;
    }

    public boolean isShowScrollbars() {
        return showScrollbars;
    }

    public void setShowScrollbars(boolean showScrollbars) {
        this.showScrollbars = showScrollbars;
    }

    public float getPaddingTop() {
        return paddingTop;
    }

    public void setPaddingTop(float paddingTop) {
        this.paddingTop = paddingTop;
    }

    public float getPaddingRight() {
        return paddingRight;
    }

    public void setPaddingRight(float paddingRight) {
        this.paddingRight = paddingRight;
    }

    public float getPaddingBottom() {
        return paddingBottom;
    }

    public void setPaddingBottom(float paddingBottom) {
        this.paddingBottom = paddingBottom;
    }

    public float getPaddingLeft() {
        return paddingLeft;
    }

    public void setPaddingLeft(float paddingLeft) {
        this.paddingLeft = paddingLeft;
    }

    public int getSpacingHorizontal() {
        return spacingHorizontal;
    }

    public void setSpacingHorizontal(int spacingHorizontal) {
        this.spacingHorizontal = spacingHorizontal;
    }

    public int getSpacingVertical() {
        return spacingVertical;
    }

    public void setSpacingVertical(int spacingVertical) {
        this.spacingVertical = spacingVertical;
    }

    public String getScrollDirection() {
        return scrollDirection;
    }

    public void setScrollDirection(String scrollDirection) {
        this.scrollDirection = scrollDirection;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    // Parcellable stuff:
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.projectId);
        dest.writeInt(this.numberOfColumns);
        dest.writeByte((byte) (this.allowSwipingInDetailView ? 1 : 0));
        dest.writeByte((byte) (this.showScrollbars ? 1 : 0));
        dest.writeFloat(this.paddingTop);
        dest.writeFloat(this.paddingRight);
        dest.writeFloat(this.paddingBottom);
        dest.writeFloat(this.paddingLeft);
        dest.writeInt(this.spacingHorizontal);
        dest.writeInt(this.spacingVertical);
        dest.writeString(this.scrollDirection);
        dest.writeString(this.backgroundColor);
        dest.writeString(this.textColor);
    }

    /**
     * Reads back in writeToParcel's sequence. Swapping two reads of the same type, such as
     * paddingRight and paddingLeft, would raise no error but would silently exchange their values.
     * Any nonzero flag byte reads as true.
     */
    protected TWXCollectionStyle(Parcel in) {
        this.id = in.readString();
        this.projectId = in.readString();
        this.numberOfColumns = in.readInt();
        this.allowSwipingInDetailView = in.readByte() != 0;
        this.showScrollbars = in.readByte() != 0;
        // A style with paddings 8, 4, 8, 4 comes back as 8, 4, 8, 4 only because these four
        // readFloat calls follow the top, right, bottom, left order of the writes.
        this.paddingTop = in.readFloat();
        this.paddingRight = in.readFloat();
        this.paddingBottom = in.readFloat();
        this.paddingLeft = in.readFloat();
        this.spacingHorizontal = in.readInt();
        this.spacingVertical = in.readInt();
        this.scrollDirection = in.readString();
        this.backgroundColor = in.readString();
        this.textColor = in.readString();
    }

    public static final Creator<TWXCollectionStyle> CREATOR = new Creator<TWXCollectionStyle>() {
        @Override
        public TWXCollectionStyle createFromParcel(Parcel source) {
            return new TWXCollectionStyle(source);
        }

        @Override
        public TWXCollectionStyle[] newArray(int size) {
            return new TWXCollectionStyle[size];
        }
    };

    /**
     * Public no-argument constructor for Room. Every numeric field starts at 0, the flags at false
     * and the strings at null until setters run.
     */
    public TWXCollectionStyle() { }
}
