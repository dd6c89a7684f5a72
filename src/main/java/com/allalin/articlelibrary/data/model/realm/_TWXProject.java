/*
 * Realm-persisted configuration for one project. It covers identity and account fields, branding
 * colours and fonts, entitlement login and logout settings, offline and download flags,
 * hamburger-menu dimensions and the time of the next full reload. Most members are plain field
 * accessors. Two paths carry behaviour: setEntitlementToken clears the web cache when given an
 * empty token, and setNextFullReload(Context) derives a date from the default refresh interval and
 * stores it through the two-argument setter. On a managed instance, setters must run inside a
 * Realm write transaction.
 */
package com.allalin.articlelibrary.data.model.realm;

import android.content.Context;
import android.text.TextUtils;

import com.allalin.articlelibrary.data.model.TWXReaderSettings;
import com.allalin.articlelibrary.kits.TWXCacheKit;
import com.allalin.articlelibrary.kits.TWXDateKit;
import com.allalin.articlelibrary.kits.core.TWXLogger;

import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.annotations.Required;

import java.util.Date;

/**
 * The name attribute fixes the stored Realm class name as "TWXProject", independent of the Java
 * class name. Renaming the Java class leaves existing data readable, but changing this string
 * points Realm at a different class in the schema.
 */
@RealmClass(name = "TWXProject")
@Deprecated
public class _TWXProject extends RealmObject {

    @PrimaryKey
    @Required
    private String id;
    private String name;
    private String sortName;
    private String mode;
    private String etag;
    private String accountName;
    /**
     * The index on title speeds up queries that filter on this field, at the cost of extra work on
     * every write that changes it.
     */
    @Index
    private String title;
    private String applicationIdentifier;
    private String subscriptionType;
    private String summary;
    private String logoUrl;
    private String navBarForegroundColor;
    private String navBarBackgroundColor;
    private String navBarTintColor;
    private String appTintColor;
    private String titleFontId;
    /**
     * The titleFont link and the titleFontId string are stored independently; no code here keeps
     * one consistent with the other when either is set.
     */
    private _TWXCustomFont titleFont;
    private String actionsFontId;
    private _TWXCustomFont actionsFont;
    /**
     * Primitive float columns are stored as non-null and read as 0 when never set, so 0 cannot be
     * told apart from "not configured".
     */
    private float actionsFontSize;
    private float titleFontSize;
    /**
     * This and the other primitive boolean flags default to false and can never be null in Realm.
     */
    private boolean offlineMode;
    private boolean allowCollectionDownload;
    private String supportEmail;
    private boolean promptForAppStoreRating;
    private String googleAnalyticsKey;
    private String privacyPolicyButtonTitle;
    private String privacyPolicyUrl;
    private String supportedOrientations;
    private boolean allowSocialSharing;
    private String entitlementsUrl;
    private String entitlementsUrlStyle;
    private boolean entitlementsRequired;
    private boolean entitlementsAutoLogout;
    private String entitlementsLoginTitle;
    private String entitlementsLogoutTitle;
    private String entitlementToken;
    private String searchCellStyleId;
    private String searchCollectionStyleId;
    private boolean keepAllDataOffline;
    private String entitlementsLoginDescription;
    private String entitlementsLogoutDescription;
    private String sortTitle;
    private String owner;
    /**
     * The boxed Boolean makes this a nullable column, so it has three states: null, false and
     * true. Callers that unbox getFavourite() directly get a NullPointerException when nothing was
     * ever stored.
     */
    private Boolean isFavourite;


    //region HAMBURGER MENU
    private boolean useHamburgerMenu;
    /**
     * Like the font sizes, the width and height read as 0 until a value is set.
     */
    private float hamburgerMenuWidth;
    private float hamburgerMenuHeight;
    //endregion

    private Date nextFullReload;

    public String getId() {
        return id;
    }

    /**
     * Calling this on a managed object fails for a primary-key field, so the id has to be set
     * before the object is inserted.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSortName() {
        return sortName;
    }

    public void setSortName(String sortName) {
        this.sortName = sortName;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getEtag() {
        return etag;
    }

    public void setEtag(String etag) {
        this.etag = etag;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getApplicationIdentifier() {
        return applicationIdentifier;
    }

    public void setApplicationIdentifier(String applicationIdentifier) {
        this.applicationIdentifier = applicationIdentifier;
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

    /**
     * Unlike the other boolean flags, this one is read through a get-prefixed method; it still
     * returns a primitive, so the value is never null.
     */
    public boolean getAllowSocialSharing() {
        return allowSocialSharing;
    }

    public void setAllowSocialSharing(boolean allowSocialSharing) {
        this.allowSocialSharing = allowSocialSharing;
    }

    public String getGoogleAnalyticsKey() {
        return googleAnalyticsKey;
    }

    public void setGoogleAnalyticsKey(String googleAnalyticsKey) {
        this.googleAnalyticsKey = googleAnalyticsKey;
    }

    public String getSupportedOrientations() {
        return supportedOrientations;
    }

    public void setSupportedOrientations(String supportedOrientations) {
        this.supportedOrientations = supportedOrientations;
    }

    public String getTitleFontId() {
        return titleFontId;
    }

    public void setTitleFontId(String titleFontId) {
        this.titleFontId = titleFontId;
    }

    public _TWXCustomFont getTitleFont() {
        return titleFont;
    }

    public void setTitleFont(_TWXCustomFont titleFont) {
        this.titleFont = titleFont;
    }

    public String getActionsFontId() {
        return actionsFontId;
    }

    public void setActionsFontId(String actionsFontId) {
        this.actionsFontId = actionsFontId;
    }

    public _TWXCustomFont getActionsFont() {
        return actionsFont;
    }

    public void setActionsFont(_TWXCustomFont actionsFont) {
        this.actionsFont = actionsFont;
    }

    public float getTitleFontSize() {
        return titleFontSize;
    }

    public void setTitleFontSize(float titleFontSize) {
        this.titleFontSize = titleFontSize;
    }

    public float getActionsFontSize() {
        return actionsFontSize;
    }

    public void setActionsFontSize(float actionsFontSize) {
        this.actionsFontSize = actionsFontSize;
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

    public String getEntitlementToken() {
        return entitlementToken;
    }

    /**
     * The id is logged before anything is stored, and the new token is assigned before the empty
     * check runs. A null token is therefore written to the field and only then makes isEmpty()
     * throw a NullPointerException, so the web cache is not cleared.
     */
    public void setEntitlementToken(String entitlementToken, Context context) {
        TWXLogger.info(getId() + " | Setting entitlement token (2)");
        this.entitlementToken = entitlementToken;

        // Only the exact empty string triggers TWXCacheKit.clearWebCache; any non-empty token,
        // including one made only of spaces, leaves the cache as it is.
        if (entitlementToken.isEmpty()) {
            TWXCacheKit.clearWebCache(context);
        }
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

    /**
     * Stores the date exactly as given; passing null clears the scheduled reload, and
     * getNextFullReload then returns null.
     */
    public void setNextFullReload(Date nextFullReload, Context context) {
        this.nextFullReload = nextFullReload;
    }

    public Date getNextFullReload() {
        return nextFullReload;
    }

    /**
     * Builds the reload time from TWXDateKit.twxDateByAddingMinutes, passing
     * TWXReaderSettings.defaultRefreshIntervalInMinutes(). It then stores the result through the
     * two-argument setter, so both entry points write the field the same way. The debug log runs
     * after the store and shows the value that was actually saved.
     */
    public void setNextFullReload(Context context) {
        Date nextReload = TWXDateKit.twxDateByAddingMinutes(TWXReaderSettings.defaultRefreshIntervalInMinutes());
        setNextFullReload(nextReload, context);
        TWXLogger.debug("Next browse app " + getId() + " reload: " + nextReload);
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so a project without an entitlements URL
     * reports false in either case. The value is not trimmed, so a URL of a single space counts as
     * supported.
     */
    public boolean supportsEntitlements() {
        return !TextUtils.isEmpty(getEntitlementsUrl());
    }

    public boolean isOfflineMode() {
        return offlineMode;
    }

    public void setOfflineMode(boolean offlineMode) {
        this.offlineMode = offlineMode;
    }

    /**
     * The getter and setter share one overloaded name without get or set prefixes. Which one runs
     * depends only on whether an argument is passed.
     */
    public boolean allowCollectionDownload() {
        return allowCollectionDownload;
    }

    /**
     * Like the other setters, this one needs an open write transaction when the object is managed
     * by Realm.
     */
    public void allowCollectionDownload(boolean allowCollectionDownload) {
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

    /**
     * Read through a get-prefixed method, like allowSocialSharing; the primitive column defaults
     * to false.
     */
    public boolean getKeepAllDataOffline() {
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

    /**
     * Only the style identifier is stored here; no linked style object is kept, unlike the title
     * and actions fonts.
     */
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

    /**
     * This is stored separately from title and is not derived from it. Only title carries an
     * index, so ordering or filtering on sortTitle gets no index support.
     */
    public String getSortTitle() {
        return sortTitle;
    }

    public void setSortTitle(String sortTitle) {
        this.sortTitle = sortTitle;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    /**
     * This can return null when no favourite state was ever stored, which is distinct from an
     * explicit false.
     */
    public Boolean getFavourite() {
        return isFavourite;
    }

    /**
     * Accepts null, which resets the column to its unset state instead of storing false.
     */
    public void setFavourite(Boolean favourite) {
        isFavourite = favourite;
    }
}
