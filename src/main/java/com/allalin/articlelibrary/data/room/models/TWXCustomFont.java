/*
 * Describes a downloadable font both as a Room row in costum_fonts and as a Parcelable. The font
 * file's path is built from the fonts directory (from TWXFileKit), the id and fontType.
 * isDownloaded checks that path, and getTypeface passes it to TWXFontKit. Equality and hashing
 * look only at id.
 */
package com.allalin.articlelibrary.data.room.models;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.allalin.articlelibrary.kits.TWXFileKit;
import com.allalin.articlelibrary.kits.TWXFontKit;

@Entity(tableName = "costum_fonts")
public class TWXCustomFont implements Parcelable {

  /**
   * Primary key, and also the file's base name in getFontPath.
   */
  @PrimaryKey
  @NonNull
  private String id;

  @ColumnInfo(name = "font_type")
  private String fontType;

  @ColumnInfo(name = "checksum")
  private String checksum;

  @NonNull
  public String getId() {
    return id;
  }

  public void setId(@NonNull String id) {
    this.id = id;
  }

  public String getFontType() {
    return fontType;
  }

  public void setFontType(String fontType) {
    this.fontType = fontType;
  }

  public String getChecksum() {
    return checksum;
  }

  public void setChecksum(String checksum) {
    this.checksum = checksum;
  }

  /**
   * For example, id "a1" and fontType "ttf" give fontsPath + "/a1.ttf".
   */
  public String getFontPath(Context context) {
    return TWXFileKit.fontsPath(context) + "/" + getId() + "." + getFontType();
  }

  public Typeface getTypeface(Context context) {
    return TWXFontKit.getFontFromPath(getFontPath(context));
  }

  /**
   * Reads fields in the exact order writeToParcel wrote them. Reordering either one shifts every
   * later value.
   */
  protected TWXCustomFont(Parcel in) {
    id = in.readString();
    fontType = in.readString();
    checksum = in.readString();
  }

  public TWXCustomFont() {
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(id);
    dest.writeString(fontType);
    dest.writeString(checksum);
  }

  @SuppressWarnings("unused")
  public static final Parcelable.Creator<TWXCustomFont> CREATOR = new Parcelable.Creator<TWXCustomFont>() {
    @Override
    public TWXCustomFont createFromParcel(Parcel in) {
      return new TWXCustomFont(in);
    }

    @Override
    public TWXCustomFont[] newArray(int size) {
      return new TWXCustomFont[size];
    }
  };

  /**
   * Two fonts with the same id are equal even if their fontType or checksum differ. Two null ids
   * also count as equal.
   */
  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof TWXCustomFont)) {
      return false;
    }
    String otherId = ((TWXCustomFont) obj).id;
    return id == null ? otherId == null : id.equals(otherId);
  }

  @Override
  public int hashCode() {
    return id == null ? 0 : id.hashCode();
  }

  /**
   * Only checks that a file exists at getFontPath. Its checksum is not compared.
   */
  public boolean isDownloaded(Context context) {
    return TWXFileKit.fileExists(getFontPath(context));
  }
}
