/*
 * Turns a link string into an in-app action. The constructor parses it into a Uri, and start()
 * offers that Uri to a fixed chain of static handlers that each test the scheme or text prefix.
 * The first handler that matches claims the link by returning true. Handlers that need stored data
 * query the Room database through TWXDatabaseHelper.executeTask and report the outcome later
 * through UrlCallback. TpCollectionCallback lets the caller handle links that point into the
 * collection or content item it already shows. When no handler claims the link, the callback's
 * isNotUrl runs and start returns false.
 */
package com.allalin.articlelibrary.ui;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.allalin.articlelibrary.R;
import com.allalin.articlelibrary.data.callbacks.TWXCallback;
import com.allalin.articlelibrary.data.room.RoomCallback;
import com.allalin.articlelibrary.data.room.TWXDatabase;
import com.allalin.articlelibrary.data.room.TWXDatabaseHelper;
import com.allalin.articlelibrary.data.room.models.TWXCollection;
import com.allalin.articlelibrary.data.room.models.TWXContentItem;
import com.allalin.articlelibrary.data.room.models.TWXProject;
import com.allalin.articlelibrary.kits.TWXActivityKit;
import com.allalin.articlelibrary.kits.TWXTranslationKit;
import com.allalin.articlelibrary.kits.core.TWXLogger;
import com.allalin.articlelibrary.ui.activities.collection.browse.TWXBrowseCollectionActivity;
import com.allalin.articlelibrary.ui.activities.detail.TWXDetailCollectionActivity;
import com.allalin.articlelibrary.util.analytics.TWXAnalytics;
import com.allalin.articlelibrary.util.apprater.TWXAppRater;
import com.allalin.articlelibrary.util.categories.TWXString;

import java.lang.ref.WeakReference;

/**
 * Use this class to navigate to a certain URI.
 *
 * @see com.allalin.articlelibrary.data.room.models.TWXContentItem TWXContentItem
 * @see TWXDatabaseHelper#executeTask
 */
public class TWXUrlNavigator {

    // ----- Private fields
    private Uri uri;
    /**
     * Held weakly so the navigator does not keep the screen alive; start reads it once and every
     * handler receives that activity.
     */
    private WeakReference<Activity> activity;
    private TWXProject project;
    private TWXCollection collection;
    /**
     * Null when there is no current item; handlers compare looked-up item ids against it to detect
     * a link to the item already on screen.
     */
    private String itemId;

    // ----- Web actions hosts
    public static final String TWX_HOST_TP_COLLECTION_PARENT = "parent";
    /**
     * Hosts recognised by onLoadUrlNavigateTpCollection: "parent" closes the current screen, and
     * "root" returns to the root collection when the link has no path.
     */
    public static final String TWX_HOST_TP_COLLECTION_ROOT = "root";

    // ----- Web actions schemes
    public static final String TWX_FULL_NEXT_PAGE = "goto_next_page";
    public static final String TWX_FULL_PREVIOUS_PAGE = "goto_previous_page";
    public static final String TWX_FULL_GO_TO_FIRST_PAGE = "goto_first_page";
    public static final String TWX_FULL_GO_TO_LAST_PAGE = "goto_last_page";
    /**
     * Matched against the whole URL string, ignoring case, rather than against the scheme alone
     * like the other scheme constants.
     */
    public static final String TWX_FULL_PAYWALL_SELF = "tp-subscriptions://self";
    public static final String TWX_FULL_RESTORE_PURCHASES = "tp-restore-purchases";
    public static final String TWX_SCHEME_ENTITLEMENTS_SIGN_IN = "tp-entitlements-signin";
    public static final String TWX_SCHEME_ENTITLEMENTS_LOGOUT = "tp-entitlements-clear-token";
    public static final String TWX_SCHEME_TP_COLLECTION = "tp-collection";
    public static final String TWX_HOST_SHOW = "show";
    public static final String TWX_SCHEME_NAV_TO = "nav_to";
    /**
     * These prefixes are tested against the lowercased full URL text, so "TEL:555" also matches;
     * the mailto prefix has no colon, so any URL text starting with "mailto" matches.
     */
    public static final String TWX_STARTS_WITH_TELLEPHONE_1 = "tel:";
    public static final String TWX_STARTS_WITH_TELLEPHONE_2 = "callto:";
    public static final String TWX_STARTS_WITH_MAIL_TO = "mailto";
    public static final String TWX_SCHEME_TP_PAYWALL = "tp-paywall";
    public static final String TWX_SCHEME_TP_SHARE = "tp-share";
    public static final String TWX_SCHEME_NAVIGATE_UP = "tp-navigate-up";
    public static final String TWX_SCHEME_TP_PAGELINK = "tp-pagelink";
    public static final String TWX_SCHEME_RATE_MY_APP = "tp-appstore-rating";
    public static final String TWX_SCHEME_NEXT_PAGE = "tp-next-page";
    public static final String TWX_SCHEME_PREVIOUS_PAGE = "tp-previous-page";
    public static final String TWX_SCHEME_GO_TO_TOP_OF_PAGE = "tp-article-top";
    public static final String TWX_SCHEME_GO_TO_BOTTOM_OF_PAGE = "tp-article-bottom";
    public static final String TWX_SCHEME_GO_TO_FIRST_PAGE = "tp-first-page";
    public static final String TWX_SCHEME_GO_TO_LAST_PAGE = "tp-last-page";
    public static final String TWX_SCHEME_SEARCH = "tp-search";

    // ----- Navigation
    public interface UrlCallback {

        /**
         * Runs when a handler claimed the link and acted on it; for database-backed handlers this
         * happens only after the query result arrives.
         */
        void isUrl();

        /**
         * Receives the Uri that could not be resolved, either because no handler matched or
         * because a database lookup found nothing usable.
         */
        void isNotUrl(Uri uri);
    }

    public interface TpCollectionCallback {

        /**
         * itemToFocus is null when the link names the current collection but no matching item was
         * found; pageNumber is zero-based.
         */
        void onUrlLoadIsSameCollection(@Nullable TWXContentItem itemToFocus, int pageNumber);

        /**
         * pageNumber is zero-based, derived from the link's page part minus one.
         */
        void onUrlLoadIsSameContentItem(int pageNumber);
    }


    // ----- Constructors
    public TWXUrlNavigator(String url, Activity activity, TWXProject project, TWXCollection collection, @Nullable TWXContentItem contentDisplay) {
        // A null item becomes "", which the main constructor then turns into a null itemId.
        this(url, activity, project, collection, contentDisplay == null ? "" : contentDisplay.getId());
    }

    public TWXUrlNavigator(String url, Activity activity, TWXProject project, TWXCollection collection) {
        // Same as passing an empty item id, so itemId ends up null.
        this(url, activity, project, collection, "");
    }

    public TWXUrlNavigator(String url, Activity activity, TWXProject project, TWXCollection collection, String contentDisplayId) {
        this.uri = Uri.parse(url.startsWith("www.") ? "https://" + url : url);
        this.project = project;
        this.collection = collection;
        // Blank or whitespace-only ids are normalised to null.
        this.itemId = contentDisplayId == null || contentDisplayId.trim().equals("") ? null : contentDisplayId;
        this.activity = new WeakReference<>(activity);
    }

    // ----- UI Methods
    public static void showUnsupportedLinkView(Activity activity, String url, TWXCallback callback) {
        // The message is the translated unsupported-URL text, then ": ", then the raw url.
        TWXAlerter.showError(TWXTranslationKit.translate(activity, R.string.error_unsupported_url) + ": " + url, activity, callback);
    }

    public static void showUnsupportedLinkView(Activity activity, String url) {
        TWXAlerter.showError(TWXTranslationKit.translate(activity, R.string.error_unsupported_url) + ": " + url, activity);
    }

    // ----- Action methods
    public static boolean onLoadUrlTpPageLink(Uri url, Activity context, TWXProject project, TWXCollection collection, String contentItemId, @Nullable UrlCallback callback, @Nullable TpCollectionCallback tpCollectionCallback) {
        // Both tp-pagelink and nav_to are accepted. The host names the content item and the path
        // carries a one-based page number.
        if (url.getScheme() != null && (url.getScheme().equalsIgnoreCase(TWX_SCHEME_TP_PAGELINK) || url.getScheme().equalsIgnoreCase(TWX_SCHEME_NAV_TO))) {
            // The method returns true right away, before the lookup finishes, so true here means
            // "claimed", not "found". The outcome reaches the callbacks from onResult.
            TWXDatabaseHelper.executeTask(context, new RoomCallback<TWXContentItem>() {

                // Filled in executeQuery and read in onResult, carrying the second query's result
                // across the two steps.
                private TWXCollection myCollection;

                @Override
                public TWXContentItem executeQuery(@NonNull TWXDatabase database) {

                    // The item is looked up by the project id, the link host and the current
                    // collection id.
                    TWXContentItem myItem = database.itemDao().findbyProject(project.getId(), url.getHost(), collection.getId());

                    if (myItem != null) {
                        myCollection = database.collectionsDao().getById(myItem.getCollectionId());
                    }

                    return myItem;
                }

                @Override
                public void onResult(TWXContentItem result) {

                    // Get the page number
                    int page = 0;

                    try {
                        // Example: path "/3" is trimmed to "3", and 3 - 1 gives page 2. A path
                        // that does not parse as a number leaves page 0.
                        page = Integer.valueOf(TWXString.trimStringByString(url.getPath(), "/")) - 1;
                    } catch (Exception e) {
                        // No valid page number, keep the first page
                    }

                    // Checks run in this order: same item, then same collection (where result may
                    // be null), then open the found item, else isNotUrl. The first two branches do
                    // not call isUrl.
                    if (result != null && tpCollectionCallback != null && result.getId().equals(contentItemId)) {
                        tpCollectionCallback.onUrlLoadIsSameContentItem(page);
                    } else if (tpCollectionCallback != null && myCollection != null && collection.getId().equals(myCollection.getId())) {
                        tpCollectionCallback.onUrlLoadIsSameCollection(result, page);
                    } else if (result != null) {
                        TWXNavigator.navigateToContentItem(result, myCollection, project, page, context);
                        TWXUrlNavigator.finish(callback);
                    } else {
                        if (callback != null) {
                            callback.isNotUrl(url);
                        }
                    }
                }
            });

            return true;

        } else {
            return false;
        }
    }

    public static boolean onLoadUrlPaywall(Uri url, Activity context, TWXProject project, TWXCollection collection, @Nullable UrlCallback callback) {
        if (url.getScheme() != null && url.getScheme().equalsIgnoreCase(TWX_SCHEME_TP_PAYWALL) && url.getHost() != null && url.getHost().equalsIgnoreCase(TWX_HOST_SHOW)) {

            // Show paywall
            TWXNavigator.navigateToPayWall("collection", project, collection, null, true,false, false, context);

            TWXUrlNavigator.finish(callback);
            return true;
        } else if (url.getScheme() != null && url.toString().equalsIgnoreCase(TWX_FULL_PAYWALL_SELF)) {

            // Show paywall
            TWXNavigator.navigateToPayWall("project", project, collection, null, true, false,false, context);

            // This branch falls through to the final return true.
            TWXUrlNavigator.finish(callback);
        } else {
            return false;
        }


        return true;
    }

    public static boolean onLoadUrlShare(Uri url, String contentItemId, Activity context, @Nullable UrlCallback callback) {
        // Only tp-share links with host "show" are handled; the item to share is the navigator's
        // current item id, which may be null.
        if (url.getScheme() != null && url.getScheme().equalsIgnoreCase(TWX_SCHEME_TP_SHARE) && url.getHost() != null && url.getHost().equalsIgnoreCase(TWX_HOST_SHOW)) {

            TWXDatabaseHelper.executeTask(context, new RoomCallback<TWXContentItem>() {

                @Override
                public TWXContentItem executeQuery(@NonNull TWXDatabase database) {
                    return database.itemDao().getById(contentItemId);
                }

                @Override
                public void onResult(@Nullable TWXContentItem result) {
                    // When no item is found, the link stays claimed but neither callback method
                    // runs.
                    if (result != null) {
                        TWXNavigator.navigateToShare(result, context);
                        TWXUrlNavigator.finish(callback);
                    }
                }
            });

            return true;
        } else {
            return false;
        }
    }

    public static boolean onLoadUrlNavigateUp(Uri url, Activity context, @Nullable UrlCallback callback) {
        if (url.getScheme() != null && url.getScheme().equalsIgnoreCase(TWX_SCHEME_NAVIGATE_UP) && url.getHost() != null && url.getHost().equalsIgnoreCase(TWX_HOST_SHOW)) {
            // Closes the current activity with the just-back message; the link is claimed only for
            // host "show".
            TWXActivityKit.finishWithMessage(TWXActivityKit.MESSAGE_JUST_BACK, context);

            TWXUrlNavigator.finish(callback);
            return true;
        } else {
            return false;
        }
    }

    public static boolean onLoadUrlTelephoneLink(Uri url, Activity context, @Nullable UrlCallback callback) {
        // The original, non-lowercased URL text is what gets passed to the dialer navigation.
        if (url.getScheme() != null && (url.toString().toLowerCase().startsWith(TWX_STARTS_WITH_TELLEPHONE_1) || url.toString().toLowerCase().startsWith(TWX_STARTS_WITH_TELLEPHONE_2))) {
            TWXNavigator.navigateToCall(context, url.toString());

            TWXUrlNavigator.finish(callback);

            return true;
        } else {
            return false;
        }
    }

    public static boolean onLoadUrlMailLink(Uri url, Activity context, @Nullable UrlCallback callback) {
        // The whole Uri is handed to the email sheet, so recipients and any query parts stay
        // intact.
        if (url.getScheme() != null && url.toString().toLowerCase().startsWith(TWX_STARTS_WITH_MAIL_TO)) {
            TWXNavigator.navigateToEmailSheet(url, context);

            TWXUrlNavigator.finish(callback);
            return true;
        } else {
            return false;
        }
    }

    public static boolean onLoadUrlRateApp(Uri url, Activity context, @Nullable UrlCallback callback) {
        if (url.getScheme() != null && url.getScheme().equalsIgnoreCase(TWX_SCHEME_RATE_MY_APP)) {
            // Any URL with this scheme opens the rating dialog, whatever its host or path.
            TWXAppRater.showRateDialog(context, null);
            TWXUrlNavigator.finish(callback);
            return true;
        } else {
            return false;
        }
    }

    public static boolean onLoadUrlSearchLink(Uri url, Activity context, TWXProject myProject, @Nullable UrlCallback callback) {
        if (url.getScheme() != null && url.getScheme().equalsIgnoreCase(TWX_SCHEME_SEARCH)) {
            TWXNavigator.navigateToSearch(url.getHost(), myProject, context);

            TWXUrlNavigator.finish(callback);
            return true;
        } else {
            return false;
        }
    }

    public static boolean onLoadUrlLogout(Uri url, Activity context, TWXProject myProject, TWXCollection collection, @Nullable UrlCallback callback) {

        if (url.getScheme() != null && url.getScheme().equalsIgnoreCase(TWX_SCHEME_ENTITLEMENTS_LOGOUT)) {


            // Sign out
            TWXAnalytics.sharedAnalytics(context).signoutFromProject(myProject);

            TWXDatabaseHelper.executeTask(context, new RoomCallback<Object>() {

                @Override
                public Object executeQuery(@NonNull TWXDatabase database) {
                    // This mutates the caller's project object as well as writing it back, so
                    // every holder of this instance sees the empty token.
                    myProject.setEntitlementToken("");
                    database.projectsDao().insert(myProject);
                    return null;
                }

                @Override
                public void onResult(Object result) {

                    // Update the collection
                    if (collection.isRoot()) {
                        if (context instanceof TWXBrowseCollectionActivity) {
                            ((TWXBrowseCollectionActivity) context).forceFullReloadWithHUD();
                        } else if (context instanceof TWXDetailCollectionActivity) {
                            ((TWXDetailCollectionActivity) context).forceFullReloadWithHUD();
                        }
                    } else {
                        TWXActivityKit.finishWithMessage(TWXActivityKit.MESSAGE_GO_TO_ROOT, context);
                    }

                    TWXUrlNavigator.finish(callback);
                }

            });

            return true;
        } else {
            return false;
        }
    }

    public static boolean onLoadUrlSignIn(Uri url, TWXProject project, TWXCollection collection, Activity context, @Nullable UrlCallback callback) {
        if (url.getScheme() != null && url.getScheme().equalsIgnoreCase(TWX_SCHEME_ENTITLEMENTS_SIGN_IN)) {

            // When entitlements are unsupported, nothing opens, but the link is still claimed and
            // isUrl still runs.
            if (project.supportsEntitlements()) {
                TWXNavigator.navigateToEntitlementsForProject(project, collection, false, context);
            }

            TWXUrlNavigator.finish(callback);

            return true;
        } else {
            return false;
        }
    }

    public static boolean isAnInternalLink(String url) {

        // Check if external link
        boolean isExternal = url.contains("tp-open-in-device-browser=1") ||
                url.contains("tp-open-in-web-browser=1") ||
                (!url.startsWith("http") && !url.startsWith("www") && !url.startsWith("file")) ||
                url.endsWith(".pdf");

        return !isExternal;
    }

    public static boolean onLoadUrlOnLoadUri(String uri, TWXProject myProject, Activity context, UrlCallback callback) {
        return onLoadUrlOnLoadUri(Uri.parse(uri), myProject, context, callback);
    }

    public static boolean onLoadUrlOnLoadUri(Uri url, TWXProject myProject, Activity context, @Nullable UrlCallback callback) {
        // Only http, https and file schemes are handled here, with the scheme compared ignoring
        // case.
        if (url.getScheme() != null &&
                (
                        url.getScheme().equalsIgnoreCase("http") ||
                                url.getScheme().equalsIgnoreCase("https") ||
                                url.getScheme().equalsIgnoreCase("file")
                )) {

            // The suffix check is case-sensitive and runs on the whole URL text, so a query after
            // ".pdf" prevents the match; spaces are escaped as %20 before opening.
            if (url.toString().endsWith(".pdf")) {
                TWXNavigator.navigateToExternalPdfController(myProject, url.toString().replace(" ", "%20"), context);
            } else if (url.toString().contains("tp-open-in-device-browser=1")) {
                TWXNavigator.navigateToBrowser(url.toString(), context);
            } else {
                TWXNavigator.navigateToInternalBrowser(url.toString(), myProject, context);
            }

            TWXUrlNavigator.finish(callback);

            return true;
        } else {
            return false;
        }
    }

    public static boolean onLoadUrlNavigateTpCollection(Uri url, Activity context, TWXProject project, TWXCollection collection, String contentItemId, @Nullable UrlCallback callback, @Nullable TpCollectionCallback tpCollectionCallback) {

        // Is it a tp-collection url?
        if (url.getScheme() != null && url.getScheme().equalsIgnoreCase(TWX_SCHEME_TP_COLLECTION)) {

            // Get the name of the host
            final String collectionName = url.getHost();

            // Get the path
            final String contentItemName = url.getPath() != null && !url.getPath().isEmpty() ? url.getPath().toLowerCase().replaceAll("/", " ") : null;

            // Do we have a host? This is the type of collection we need to open
            if (collectionName == null) {
                // A tp-collection link without a host is not claimed, so later handlers still get
                // a chance.
                return false;
            }

            // We only allow going one level up
            else if (collectionName.equalsIgnoreCase(TWX_HOST_TP_COLLECTION_PARENT)) {
                // "parent" closes only the current screen, even when a path is present.
                TWXActivityKit.finishWithMessage(TWXActivityKit.MESSAGE_JUST_BACK, context);
                TWXUrlNavigator.finish(callback);
            }
            // Go back to the root
            else if (collectionName.equalsIgnoreCase(TWX_HOST_TP_COLLECTION_ROOT) && contentItemName == null) {

                // Only close when not already at the root
                if (!collection.isRoot()) {
                    // When already at the root, the link is claimed but nothing happens and isUrl
                    // is not called. A "root" link with a path falls to the lookup branch below,
                    // using "root" as the collection reference.
                    TWXActivityKit.finishWithMessage(TWXActivityKit.MESSAGE_GO_TO_ROOT, context);
                    TWXUrlNavigator.finish(callback);
                }
            } else {

                // A path is needed to look up the content item
                if (url.getPath() == null) {
                    // Without a path, the link is left unclaimed.
                    return false;
                }

                // Get the name of the host
                String myCollectionRef = url.getHost().toLowerCase();

                // Get the page number
                int myPageNumber = 0;
                try {
                    // Example: fragment "2" gives page 1. A missing or empty fragment gives 0, and
                    // a non-numeric one throws and also leaves 0.
                    myPageNumber = url.getFragment() != null && !TextUtils.isEmpty(url.getFragment()) ? Integer.valueOf(url.getFragment()) - 1 : 0;
                } catch (Exception e) {
                    // No valid page number, keep the first page
                }

                url.getQueryParameter("mode");

                // Copied into a final variable so the anonymous callback can read it.
                final int page = myPageNumber;
                // As with page links, true is returned before the lookup completes and the outcome
                // is reported from onResult.
                TWXDatabaseHelper.executeTask(context, new RoomCallback<TWXContentItem>() {

                    private TWXCollection myCollection;

                    @Override
                    public TWXContentItem executeQuery(@NonNull TWXDatabase database) {

                        // The collection is found by the lowercased host.
                        myCollection = database.collectionsDao().find(myCollectionRef);

                        if (myCollection != null) {
                            // contentItemName was built by lowercasing the path and turning each
                            // '/' into a space, so path "/Intro/Part" becomes " intro part",
                            // leading space included.
                            return database.itemDao().findByCollection(project.getId(), myCollection.getId(), contentItemName);
                        } else {
                            return null;
                        }
                    }

                    @Override
                    public void onResult(TWXContentItem result) {
                        // An unknown collection is reported through isNotUrl, even though the
                        // method already returned true.
                        if (myCollection == null) {
                            if (callback != null) {
                                callback.isNotUrl(url);
                            }
                        } else if (tpCollectionCallback != null && result != null && result.getId().equals(contentItemId)) {
                            tpCollectionCallback.onUrlLoadIsSameContentItem(page);
                            TWXUrlNavigator.finish(callback);
                        } else if (tpCollectionCallback != null && collection.getId().equals(myCollection.getId())) {
                            tpCollectionCallback.onUrlLoadIsSameCollection(result, page);
                            TWXUrlNavigator.finish(callback);
                        } else if (result != null && result.getContentType().equalsIgnoreCase("pdf")) {
                            TWXNavigator.navigateToContentItem(result, myCollection, project, page, context);
                            TWXUrlNavigator.finish(callback);
                        } else {
                            TWXNavigator.navigateToViewControllerForCollection(myCollection, result, project, context, true, page);
                            TWXUrlNavigator.finish(callback);
                        }
                    }
                });
            }

            return true;
        } else {
            return false;
        }
    }

    // Reports a handled URL to the callback
    private static void finish(@Nullable UrlCallback callback) {
        // Shared by every handler, so a null callback silently skips the report.
        if (callback != null)
            callback.isUrl();
    }

    // ----- Start
    public boolean start() {
        // Uses the default callback that logs matches and shows the unsupported-link error.
        return this.start(null);
    }

    public boolean start(@Nullable TpCollectionCallback tpCollectionCallback) {
        return this.start(new UrlCallback() {

            public void isUrl() {
                // Only logs the claimed link; handlers perform the navigation themselves.
                TWXLogger.debug("IS AN URL:" + uri.toString());
            }

            public void isNotUrl(Uri url) {
                // The error dialog appears only while the activity is still alive.
                if (activity.get() != null) {
                    TWXUrlNavigator.showUnsupportedLinkView(activity.get(), url.toString());
                }
            }

        }, tpCollectionCallback);
    }

    public boolean start(UrlCallback callback, TpCollectionCallback tpCollectionCallback) {
        // A single strong reference is taken so the activity cannot vanish between handlers.
        Activity activity = this.activity.get();
        // The short-circuit || stops at the first handler that returns true, so the order decides
        // ties, e.g. a "mailto..." link never reaches the paywall or web handlers. When the
        // activity is already gone, no handler runs but intercept still calls isNotUrl.
        return activity != null && (onLoadUrlSignIn(this.uri, this.project, this.collection, activity, callback) ||
                onLoadUrlLogout(this.uri, activity, this.project, this.collection, callback) ||
                onLoadUrlSearchLink(this.uri, activity, this.project, callback) ||
                onLoadUrlRateApp(this.uri, activity, callback) ||
                onLoadUrlMailLink(this.uri, activity, callback) ||
                onLoadUrlPaywall(this.uri, activity, this.project, this.collection, callback) ||
                onLoadUrlTelephoneLink(this.uri, activity, callback) ||
                onLoadUrlShare(this.uri, this.itemId, activity, callback) ||
                onLoadUrlNavigateUp(this.uri, activity, callback) ||
                onLoadUrlNavigateTpCollection(this.uri, activity, this.project, this.collection, this.itemId, callback, tpCollectionCallback) ||
                onLoadUrlOnLoadUri(this.uri, this.project, activity, callback) ||
                onLoadUrlTpPageLink(this.uri, activity, this.project, this.collection, this.itemId, callback, tpCollectionCallback)) ? true : (null != callback ? intercept(callback) : false);
    }

    /**
     * Reports the link as unresolved and yields false, letting it serve as a value inside start's
     * conditional expression.
     */
    private boolean intercept(UrlCallback callback) {
        callback.isNotUrl(this.uri);
        return false;
    }

}
