/*
 * Holds one project's settings both as a Room row in the projects table and as a Parcelable, so
 * the same object can be stored and passed between Android components. Most members are plain
 * accessors, and the logic sits in a few places. getEntitlementToken turns null into an empty
 * string, which hasEntitlementToken relies on. The Context overload of setEntitlementToken clears
 * the web cache through TWXCacheKit when the token is emptied. supportsEntitlements depends only
 * on entitlementsUrl. The Parcel constructor and writeToParcel walk the fields in the same order,
 * with booleans as bytes and lastVisit as epoch milliseconds.
 */
package com.allalin.articlelibrary.data.room.models;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.allalin.articlelibrary.kits.TWXCacheKit;

import java.util.Date;

@Entity(tableName = "projects")
public class TWXProject implements Parcelable {

  /**
   * Primary key, so Room needs it non-null when a row is saved. equals(TWXProject) compares it
   * first.
   */
  @PrimaryKey
  @NonNull
  private String id;
  @ColumnInfo(name = "is_favourite")
  private boolean isFavourite;
  @ColumnInfo(name = "name")
  private String name;
  @ColumnInfo(name = "mode")
  private String mode;
  @ColumnInfo(name = "json_etag")
  private String jsonEtag;
  @ColumnInfo(name = "resource_etag")
  private String resourceEtag;

  @ColumnInfo(name = "title")
  private String title;
  @ColumnInfo(name = "subscription_type")
  private String subscriptionType;

  @ColumnInfo(name = "summary")
  private String summary;
  @ColumnInfo(name = "logo_url")
  private String logoUrl;

  @ColumnInfo(name = "nav_bar_foreground_color")
  private String navBarForegroundColor;
  @ColumnInfo(name = "nav_bar_background_color")
  private String navBarBackgroundColor;

  @ColumnInfo(name = "nav_bar_tint_color")
  private String navBarTintColor;
  @ColumnInfo(name = "app_tint_color")
  private String appTintColor;
  @ColumnInfo(name = "support_email")
  private String supportEmail;
  /**
   * Room stores boolean columns as integers 0 or 1.
   */
  @ColumnInfo(name = "prompt_for_app_store_rating")
  private boolean promptForAppStoreRating;
  @ColumnInfo(name = "allow_social_sharing")
  private boolean allowSocialSharing;
  @ColumnInfo(name = "google_analytics_key")
  private String googleAnalyticsKey;

  @ColumnInfo(name = "supported_orientations")
  private String supportedOrientations;

  /**
   * supportsEntitlements looks only at this field. Null or empty makes it return false, whatever
   * the other entitlement fields hold.
   */
  @ColumnInfo(name = "entitlements_url")
  private String entitlementsUrl;
  @ColumnInfo(name = "entitlements_url_style")
  private String entitlementsUrlStyle;
  @ColumnInfo(name = "entitlements_required")
  private boolean entitlementsRequired;

  @ColumnInfo(name = "entitlements_auto_logout")
  private boolean entitlementsAutoLogout;
  @ColumnInfo(name = "entitlements_login_title")
  private String entitlementsLoginTitle;
  @ColumnInfo(name = "entitlements_logout_title")
  private String entitlementsLogoutTitle;
  /**
   * May hold null. Readers that use getEntitlementToken see an empty string instead.
   */
  @ColumnInfo(name = "entitlement_token")
  private String entitlementToken;

  @ColumnInfo(name = "title_font_id")
  private String titleFontId;
  /**
   * A new object leaves this at 0 until setTitleFontSize or the Parcel constructor fills it.
   */
  @ColumnInfo(name = "title_font_size")
  private float titleFontSize;

  @ColumnInfo(name = "offline_mode")
  private boolean offlineMode;
  @ColumnInfo(name = "allow_collection_download")
  private boolean allowCollectionDownload;

  @ColumnInfo(name = "privacy_policy_button_title")
  private String privacyPolicyButtonTitle;
  @ColumnInfo(name = "privacy_policy_url")
  private String privacyPolicyUrl;

  @ColumnInfo(name = "keep_all_data_offline")
  private boolean keepAllDataOffline;
  @ColumnInfo(name = "entitlements_login_description")
  private String entitlementsLoginDescription;
  @ColumnInfo(name = "entitlements_logout_description")
  private String entitlementsLogoutDescription;

  @ColumnInfo(name = "search_cell_style_id")
  private String searchCellStyleId;
  @ColumnInfo(name = "search_collection_style_id")
  private String searchCollectionStyleId;

  @ColumnInfo(name = "use_hamburger_menu")
  private boolean useHamburgerMenu;
  @ColumnInfo(name = "hamburger_menu_width")
  private float hamburgerMenuWidth;
  @ColumnInfo(name = "hamburger_menu_height")
  private float hamburgerMenuHeight;

  @ColumnInfo(name = "owner")
  private String owner;
  /**
   * In a Parcel this travels as milliseconds since the epoch, written with getTime and rebuilt
   * with new Date(long).
   */
  @ColumnInfo(name = "last_visit")
  private Date lastVisit;

  /**
   * The database column is named qrCodeUri, while the Java field and accessors say
   * lastRecievedUri. Raw SQL in queries must use the column name.
   */
  @ColumnInfo(name = "qrCodeUri")
  private String lastRecievedUri;

  @ColumnInfo(name = "next_full_reload")
  private Date nextFullReload;

  /**
   * Empty constructor for Room and for building through setters. Every field starts at its Java
   * default: null, false or 0.
   */
  public TWXProject() {
  }

  /**
   * Rebuilds a project from a Parcel produced by writeToParcel. A Parcel has no field names, so
   * each read must match the write at the same position. Adding a field means adding it to both
   * methods at the same spot, or every value after it is misread.
   */
  protected TWXProject(Parcel in) {
    id = in.readString();
    // A boolean arrives as one byte. A non-zero byte means true, matching the 1 or 0 that
    // writeToParcel writes.
    isFavourite = in.readByte() != 0;
    name = in.readString();
    mode = in.readString();
    jsonEtag = in.readString();
    resourceEtag = in.readString();
    title = in.readString();
    subscriptionType = in.readString();
    summary = in.readString();
    logoUrl = in.readString();
    navBarForegroundColor = in.readString();
    navBarBackgroundColor = in.readString();
    navBarTintColor = in.readString();
    appTintColor = in.readString();
    supportEmail = in.readString();
    promptForAppStoreRating = in.readByte() != 0;
    allowSocialSharing = in.readByte() != 0;
    googleAnalyticsKey = in.readString();
    supportedOrientations = in.readString();
    entitlementsUrl = in.readString();
    entitlementsUrlStyle = in.readString();
    entitlementsRequired = in.readByte() != 0;
    entitlementsAutoLogout = in.readByte() != 0;
    entitlementsLoginTitle = in.readString();
    entitlementsLogoutTitle = in.readString();
    entitlementToken = in.readString();
    titleFontId = in.readString();
    // Read with readFloat to match writeFloat. Reading a different width here would misalign all
    // the values that follow.
    titleFontSize = in.readFloat();
    offlineMode = in.readByte() != 0;
    allowCollectionDownload = in.readByte() != 0;
    privacyPolicyButtonTitle = in.readString();
    privacyPolicyUrl = in.readString();
    keepAllDataOffline = in.readByte() != 0;
    entitlementsLoginDescription = in.readString();
    entitlementsLogoutDescription = in.readString();
    searchCellStyleId = in.readString();
    searchCollectionStyleId = in.readString();
    useHamburgerMenu = in.readByte() != 0;
    hamburgerMenuWidth = in.readFloat();
    hamburgerMenuHeight = in.readFloat();
    owner = in.readString();
    // The long is epoch milliseconds. For example, 0 becomes the start of 1970 UTC.
    lastVisit = new Date(in.readLong());
    lastRecievedUri = in.readString();
  }

  @NonNull
  public String getId() {
    return id;
  }

  public void setId(@NonNull String id) {
    this.id = id;
  }

  public boolean isFavourite() {
    return isFavourite;
  }

  public void setFavourite(boolean favourite) {
    isFavourite = favourite;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getMode() {
    return mode;
  }

  public void setMode(String mode) {
    this.mode = mode;
  }

  public Date getLastVisit() {
    return lastVisit;
  }

  public void setLastVisit(Date lastVisit) {
    this.lastVisit = lastVisit;
  }

  public String getLastRecievedUri() {
    return lastRecievedUri;
  }

  public void setLastRecievedUri(String lastRecievedUri) {
    this.lastRecievedUri = lastRecievedUri;
  }

  public String getJsonEtag() {
    return jsonEtag;
  }

  public void setJsonEtag(String jsonEtag) {
    this.jsonEtag = jsonEtag;
  }

  public String getResourceEtag() {
    return resourceEtag;
  }

  public void setResourceEtag(String resourceEtag) {
    this.resourceEtag = resourceEtag;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getSubscriptionType() {
    return subscriptionType;
  }

  public void setSubscriptionType(String subscriptionType) {
    this.subscriptionType = subscriptionType;
  }

  public String getSummary() {
    return summary;
  }

  public void setSummary(String summary) {
    this.summary = summary;
  }

  public String getLogoUrl() {
    return logoUrl;
  }

  public void setLogoUrl(String logoUrl) {
    this.logoUrl = logoUrl;
  }

  public String getNavBarForegroundColor() {
    return navBarForegroundColor;
  }

  public void setNavBarForegroundColor(String navBarForegroundColor) {
    this.navBarForegroundColor = navBarForegroundColor;
  }

  public String getNavBarBackgroundColor() {
    return navBarBackgroundColor;
  }

  public void setNavBarBackgroundColor(String navBarBackgroundColor) {
    this.navBarBackgroundColor = navBarBackgroundColor;
  }

  public String getNavBarTintColor() {
    return navBarTintColor;
  }

  public void setNavBarTintColor(String navBarTintColor) {
    this.navBarTintColor = navBarTintColor;
  }

  public String getAppTintColor() {
    return appTintColor;
  }

  public void setAppTintColor(String appTintColor) {
    this.appTintColor = appTintColor;
  }

  public String getSupportEmail() {
    return supportEmail;
  }

  public void setSupportEmail(String supportEmail) {
    this.supportEmail = supportEmail;
  }

  public boolean isPromptForAppStoreRating() {
    return promptForAppStoreRating;
  }

  public void setPromptForAppStoreRating(boolean promptForAppStoreRating) {
    this.promptForAppStoreRating = promptForAppStoreRating;
  }

  public boolean isAllowSocialSharing() {
    return allowSocialSharing;
  }

  public void setAllowSocialSharing(boolean allowSocialSharing) {
    this.allowSocialSharing = allowSocialSharing;
  }

  public String getSupportedOrientations() {
    return supportedOrientations;
  }

  public void setSupportedOrientations(String supportedOrientations) {
    this.supportedOrientations = supportedOrientations;
  }

  public String getEntitlementsUrl() {
    return entitlementsUrl;
  }

  public void setEntitlementsUrl(String entitlementsUrl) {
    this.entitlementsUrl = entitlementsUrl;
  }

  public String getEntitlementsUrlStyle() {
    return entitlementsUrlStyle;
  }

  public void setEntitlementsUrlStyle(String entitlementsUrlStyle) {
    this.entitlementsUrlStyle = entitlementsUrlStyle;
  }

  public Date getNextFullReload() {
    return nextFullReload;
  }

  /**
   * Simply replaces nextFullReload. Passing null clears it.
   */
  public void setNextFullReload(Date nextReload) {
    this.nextFullReload = nextReload;
  }

  public boolean isEntitlementsRequired() {
    return entitlementsRequired;
  }

  public void setEntitlementsRequired(boolean entitlementsRequired) {
    this.entitlementsRequired = entitlementsRequired;
  }

  public boolean isEntitlementsAutoLogout() {
    return entitlementsAutoLogout;
  }

  public void setEntitlementsAutoLogout(boolean entitlementsAutoLogout) {
    this.entitlementsAutoLogout = entitlementsAutoLogout;
  }

  public String getEntitlementsLoginTitle() {
    return entitlementsLoginTitle;
  }

  public void setEntitlementsLoginTitle(String entitlementsLoginTitle) {
    this.entitlementsLoginTitle = entitlementsLoginTitle;
  }

  public String getEntitlementsLogoutTitle() {
    return entitlementsLogoutTitle;
  }

  public void setEntitlementsLogoutTitle(String entitlementsLogoutTitle) {
    this.entitlementsLogoutTitle = entitlementsLogoutTitle;
  }

  /**
   * Returns "" instead of null, so callers can use string methods without a null check.
   * hasEntitlementToken depends on this.
   */
  public String getEntitlementToken() {
    if (entitlementToken == null) {
      return "";
    }
    return entitlementToken;
  }

  /**
   * Plain setter with no side effects, unlike the overload that takes a Context.
   */
  public void setEntitlementToken(String entitlementToken) {
    this.entitlementToken = entitlementToken;
  }

  /**
   * Stores the token, then clears the web cache through TWXCacheKit only when the new token is the
   * empty string. A non-empty token is stored with no other effect.
   */
  public void setEntitlementToken(String entitlementToken, Context context) {
    this.entitlementToken = entitlementToken;
    if (entitlementToken.isEmpty()) {
      TWXCacheKit.clearWebCache(context);
    }
  }

  public String getTitleFontId() {
    return titleFontId;
  }

  public void setTitleFontId(String titleFontId) {
    this.titleFontId = titleFontId;
  }

  public float getTitleFontSize() {
    return titleFontSize;
  }

  public void setTitleFontSize(float titleFontSize) {
    this.titleFontSize = titleFontSize;
  }

  public boolean isOfflineMode() {
    return offlineMode;
  }

  public void setOfflineMode(boolean offlineMode) {
    this.offlineMode = offlineMode;
  }

  public boolean isAllowCollectionDownload() {
    return allowCollectionDownload;
  }

  public void setAllowCollectionDownload(boolean allowCollectionDownload) {
    this.allowCollectionDownload = allowCollectionDownload;
  }

  public String getPrivacyPolicyButtonTitle() {
    return privacyPolicyButtonTitle;
  }

  public void setPrivacyPolicyButtonTitle(String privacyPolicyButtonTitle) {
    this.privacyPolicyButtonTitle = privacyPolicyButtonTitle;
  }

  public String getPrivacyPolicyUrl() {
    return privacyPolicyUrl;
  }

  public void setPrivacyPolicyUrl(String privacyPolicyUrl) {
    this.privacyPolicyUrl = privacyPolicyUrl;
  }

  public boolean isKeepAllDataOffline() {
    return keepAllDataOffline;
  }

  public void setKeepAllDataOffline(boolean keepAllDataOffline) {
    this.keepAllDataOffline = keepAllDataOffline;
  }

  public String getEntitlementsLoginDescription() {
    return entitlementsLoginDescription;
  }

  public void setEntitlementsLoginDescription(String entitlementsLoginDescription) {
    this.entitlementsLoginDescription = entitlementsLoginDescription;
  }

  public String getEntitlementsLogoutDescription() {
    return entitlementsLogoutDescription;
  }

  public void setEntitlementsLogoutDescription(String entitlementsLogoutDescription) {
    this.entitlementsLogoutDescription = entitlementsLogoutDescription;
  }

  public String getSearchCellStyleId() {
    return searchCellStyleId;
  }

  public void setSearchCellStyleId(String searchCellStyleId) {
    this.searchCellStyleId = searchCellStyleId;
  }

  public String getSearchCollectionStyleId() {
    return searchCollectionStyleId;
  }

  public void setSearchCollectionStyleId(String searchCollectionStyleId) {
    this.searchCollectionStyleId = searchCollectionStyleId;
  }

  public boolean isUseHamburgerMenu() {
    return useHamburgerMenu;
  }

  public void setUseHamburgerMenu(boolean useHamburgerMenu) {
    this.useHamburgerMenu = useHamburgerMenu;
  }

  public float getHamburgerMenuWidth() {
    return hamburgerMenuWidth;
  }

  public void setHamburgerMenuWidth(float hamburgerMenuWidth) {
    this.hamburgerMenuWidth = hamburgerMenuWidth;
  }

  public float getHamburgerMenuHeight() {
    return hamburgerMenuHeight;
  }

  public void setHamburgerMenuHeight(float hamburgerMenuHeight) {
    this.hamburgerMenuHeight = hamburgerMenuHeight;
  }

  public String getOwner() {
    return owner;
  }

  public void setOwner(String owner) {
    this.owner = owner;
  }

  /**
   * TextUtils.isEmpty treats both null and "" as empty. So this is true only when entitlementsUrl
   * has at least one character.
   */
  public boolean supportsEntitlements() {
    return !TextUtils.isEmpty(getEntitlementsUrl());
  }

  /**
   * Because getEntitlementToken maps null to "", this is false both for a null token and for an
   * empty one. That includes the state after setEntitlementToken("", context).
   */
  public boolean hasEntitlementToken() {
    return !TextUtils.isEmpty(getEntitlementToken());
  }

  public String getGoogleAnalyticsKey() {
    return googleAnalyticsKey;
  }

  public void setGoogleAnalyticsKey(String googleAnalyticsKey) {
    this.googleAnalyticsKey = googleAnalyticsKey;
  }

  /**
   * Compares only id, favourite flag and title, so projects whose colours, etags or other settings
   * differ still count as equal. The parameter type is TWXProject, so Java picks this overload
   * only when the argument's static type is TWXProject. An argument typed as Object resolves to
   * Object.equals.
   */
  public boolean equals(TWXProject project) {
    return this.id.equals(project.getId()) && this.isFavourite == project.isFavourite
        && this.title.equals(project.getTitle());
  }

  /**
   * No file descriptors are written into the Parcel, so the contents bitmask is 0.
   */
  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * This write order defines the Parcel layout, and the protected constructor mirrors it read for
   * read. Booleans go out as 1 or 0 bytes and floats through writeFloat.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(id);
    dest.writeByte((byte) (isFavourite ? 1 : 0));
    dest.writeString(name);
    dest.writeString(mode);
    dest.writeString(jsonEtag);
    dest.writeString(resourceEtag);
    dest.writeString(title);
    dest.writeString(subscriptionType);
    dest.writeString(summary);
    dest.writeString(logoUrl);
    dest.writeString(navBarForegroundColor);
    dest.writeString(navBarBackgroundColor);
    dest.writeString(navBarTintColor);
    dest.writeString(appTintColor);
    dest.writeString(supportEmail);
    dest.writeByte((byte) (promptForAppStoreRating ? 1 : 0));
    dest.writeByte((byte) (allowSocialSharing ? 1 : 0));
    dest.writeString(googleAnalyticsKey);
    dest.writeString(supportedOrientations);
    dest.writeString(entitlementsUrl);
    dest.writeString(entitlementsUrlStyle);
    dest.writeByte((byte) (entitlementsRequired ? 1 : 0));
    dest.writeByte((byte) (entitlementsAutoLogout ? 1 : 0));
    dest.writeString(entitlementsLoginTitle);
    dest.writeString(entitlementsLogoutTitle);
    // Written as the raw field, so a null token stays null after the round trip. It is not turned
    // into "".
    dest.writeString(entitlementToken);
    dest.writeString(titleFontId);
    dest.writeFloat(titleFontSize);
    dest.writeByte((byte) (offlineMode ? 1 : 0));
    dest.writeByte((byte) (allowCollectionDownload ? 1 : 0));
    dest.writeString(privacyPolicyButtonTitle);
    dest.writeString(privacyPolicyUrl);
    dest.writeByte((byte) (keepAllDataOffline ? 1 : 0));
    dest.writeString(entitlementsLoginDescription);
    dest.writeString(entitlementsLogoutDescription);
    dest.writeString(searchCellStyleId);
    dest.writeString(searchCollectionStyleId);
    dest.writeByte((byte) (useHamburgerMenu ? 1 : 0));
    dest.writeFloat(hamburgerMenuWidth);
    dest.writeFloat(hamburgerMenuHeight);
    dest.writeString(owner);
    // Stored as epoch milliseconds from getTime. The Parcel constructor turns it back into a Date.
    dest.writeLong(lastVisit.getTime());
    dest.writeString(lastRecievedUri);
  }

  /**
   * The Android framework finds this static CREATOR field by name when unparcelling. The warning
   * is suppressed because that lookup goes by reflection, not through a visible reference.
   */
  @SuppressWarnings("unused")
  public static final Parcelable.Creator<TWXProject> CREATOR = new Parcelable.Creator<TWXProject>() {
    @Override
    public TWXProject createFromParcel(Parcel in) {
      // Delegates to the protected constructor, which reads the Parcel from its current position
      // in write order.
      return new TWXProject(in);
    }

    @Override
    public TWXProject[] newArray(int size) {
      // Lets the framework allocate typed arrays when unparcelling lists of projects. Every entry
      // starts as null.
      return new TWXProject[size];
    }
  };
}
