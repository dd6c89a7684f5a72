/*
 * Static helpers shared by the reader's activities. They finish an activity with a result code
 * stored in its intent under MESSAGE_TAG, handle back presses, show or hide the keyboard and
 * action bar, and color the action bar and status bar from a project or from the reader defaults.
 * They also add tinted options-menu items whose ids onOptionsItemSelected dispatches.
 * configureWithProject sets the bar background, menu icon tint and up arrow, then calls
 * setTitleFont for the title style and orientation, sometimes only after an asynchronous font
 * lookup. GoBackContainer keeps its own timer state to tell a single reviewer-mode back press from
 * a double one.
 */
package com.allalin.articlelibrary.kits;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.allalin.articlelibrary.R;
import com.allalin.articlelibrary.data.callbacks.TWXCallback;
import com.allalin.articlelibrary.data.model.TWXReaderSettings;
import com.allalin.articlelibrary.data.room.RoomCallback;
import com.allalin.articlelibrary.data.room.TWXDatabase;
import com.allalin.articlelibrary.data.room.TWXDatabaseHelper;
import com.allalin.articlelibrary.data.room.models.TWXCollection;
import com.allalin.articlelibrary.data.room.models.TWXContentItem;
import com.allalin.articlelibrary.data.room.models.TWXCustomFont;
import com.allalin.articlelibrary.data.room.models.TWXProject;
import com.allalin.articlelibrary.kits.core.TWXLogger;
import com.allalin.articlelibrary.ui.TWXNavigator;
import com.allalin.articlelibrary.ui.activities.base.TWXMenuItemsClickListener;
import com.allalin.articlelibrary.ui.base.TWXCustomTypefaceSpan;

import java.util.Timer;
import java.util.TimerTask;

import needle.Needle;

/**
 * Cannot be instantiated. The only static mutable state is the double-back flag; the two non-final
 * request codes are also static and can be reassigned.
 */
public final class TWXActivityKit
{
    /**
     * Result codes written under MESSAGE_TAG by the finishWith* methods so that the starting
     * activity can read the outcome; all of them are returned with RESULT_OK.
     */
    public static final int MESSAGE_REFRESH = 1;
    public static final int MESSAGE_JUST_BACK = 2;
    public static final int MESSAGE_FINISH = 3;
    public static final int MESSAGE_ERROR = 4;
    public static final int MESSAGE_GO_TO_ROOT = 5;
    public static final int MESSAGE_GO_TO_SCANNER = 6;
    public static final int MESSAGE_APP_NOT_EXIST = 7;
    /**
     * Request codes, kept apart from the message codes above although both ranges share small
     * integers.
     */
    public static final int kEntitlementsRequestCode = 8;
    public static final int kSettingsRequestCode = 9;
    public static final int kNavigationStackCode = 10;
    public static int kMenuRequestCode = 11;
    public static int kNotification = 15;
    public static final int kPaywallRequestCode = 7;
    //menu
    public static final int kReloadMenuId = 3;
    /**
     * Item ids passed to menu.add and matched in onOptionsItemSelected. kTocMenuId is also used by
     * the loading spinner item.
     */
    public static final int kSettingsMenuId = 0;
    public static final int kShareMenuId = 1;
    public static final int kTocMenuId = 2;
    public static final int kOfflineMenuId = 5;
    public static final int kHamburgerMenuId = 6;
    public static final int kDebugMenuId = 4;
    public static final int kDownloadingMenuId = 12;
    /**
     * Intent extra keys under which the result code, collection and content item are stored.
     */
    public static final String MESSAGE_TAG = "com.allalin.twixlreader.MESSAGE";
    public static final String MESSAGE_COLLECTION = "com.allalin.twixlreader.COLLECTION";
    public static final String MESSAGE_CONTENT_ITEM = "com.allalin.twixlreader.CONTENT_ITEM";
    /**
     * Set by the first back press when double tap is enabled, and cleared 2000 ms after each
     * non-justBack press.
     */
    private static boolean doubleBackToExitPressedOnce;

    private TWXActivityKit()
    {
    }

    /**
     * If justBack is true, finishes at once with MESSAGE_JUST_BACK. Otherwise it finishes with
     * MESSAGE_FINISH when double tap is disabled or a press already happened within the last two
     * seconds. Any other press only shows a toast and arms the flag.
     */
    public static void OnBackPressedWithMessage(Activity activity, boolean justBack, boolean doubleTapEnabled)
    {
        if (!justBack)
        {
            if (doubleBackToExitPressedOnce || !doubleTapEnabled)
                TWXActivityKit.finishWithMessage(TWXActivityKit.MESSAGE_FINISH, activity);
            else
            {
                doubleBackToExitPressedOnce = true;
                Toast.makeText(activity, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
            }

            // A reset is posted after every non-justBack press, including the one that finishes.
            // The no-argument Handler binds to the calling thread's looper, so this method must
            // run on a looper thread such as the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }

        else
            TWXActivityKit.finishWithMessage(TWXActivityKit.MESSAGE_JUST_BACK, activity);
    }

    public static void configureTransitions(AppCompatActivity activity)
    {
        // Only affects the transition of the startActivity or finish call made just before it.
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public static void hideNavigationTools(AppCompatActivity activity)
    {
        if (activity.getSupportActionBar() != null)
            activity.getSupportActionBar().hide();
    }

    public static void showNavigationTools(AppCompatActivity activity)
    {
        if (activity.getSupportActionBar() != null)
            activity.getSupportActionBar().show();
    }

    /**
     * Toggles the keyboard, so calling it while the keyboard is already shown may hide it.
     * Failures are logged and do not propagate.
     */
    public static void showKeyboard(AppCompatActivity activity)
    {
        try {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(1, 1);
        } catch (Exception e)
        {
            TWXLogger.error(e);
        }
    }

    /**
     * With no focused view, getCurrentFocus returns null and the resulting exception is logged, so
     * nothing is hidden.
     */
    public static void hideKeyboard(AppCompatActivity activity)
    {
        try
        {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                    0);
        } catch (Exception e)
        {
            TWXLogger.error(e);
        }
    }

    /**
     * INVISIBLE keeps the empty view's layout space, unlike GONE. A null view is ignored for both
     * counts.
     */
    public static void showEmptyViewIfNeeded(int itemCount, View emptyView)
    {
        if (itemCount == 0)
        {
            if (emptyView != null)
                emptyView.setVisibility(View.VISIBLE);
        }
        else
        {
            if (emptyView != null)
                emptyView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Reuses the activity's launch intent as the result, so every extra it was started with is
     * returned too. Either parcelable may be null and is then stored as null.
     */
    public static void finishWithMessage(int message, Activity activity, TWXCollection collection, TWXContentItem contentItem)
    {
        Intent intent = activity.getIntent();
        intent.putExtra(MESSAGE_TAG, message);
        Bundle b = new Bundle();
        b.putParcelable(MESSAGE_CONTENT_ITEM, contentItem);
        b.putParcelable(MESSAGE_COLLECTION, collection);
        intent.putExtras(b);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    public static void finishWithMessage(int message, Activity activity)
    {
        Intent intent = activity.getIntent();
        intent.putExtra(MESSAGE_TAG, message);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    /**
     * The description travels under the plain key "error" beside MESSAGE_ERROR.
     */
    public static void finishWithError(String description, Activity activity)
    {
        Intent intent = activity.getIntent();
        intent.putExtra(MESSAGE_TAG, MESSAGE_ERROR);
        intent.putExtra("error", description);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    /**
     * The options menu must already hold its items for their icons to be tinted here. Items added
     * later are tinted by the install methods instead. A null project falls back to the reader
     * default colors.
     */
    public static void configureWithProject(final AppCompatActivity activity, final ActionBar actionBar, final Menu optionsMenu, final TWXProject project,
                                            boolean enableUp)
    {
        if (actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(enableUp);

        if (project == null)
            TWXActivityKit.setDefaultBarColors(activity, actionBar, enableUp);

        else if (project != null)
        {
            // Project colors are strings converted to ARGB ints by TWXColorKit.
            int backgroundColor = TWXColorKit.parseColor(project.getNavBarBackgroundColor());
            int foregroundColor = TWXColorKit.parseColor(project.getNavBarForegroundColor());
            int tintColor = TWXColorKit.parseColor(project.getNavBarTintColor());
            TWXActivityKit.setBarBackgroundColor(activity, actionBar, backgroundColor);

            if (optionsMenu != null)
            {
                for (int i = 0; i < optionsMenu.size(); i++)
                {
                    MenuItem item = optionsMenu.getItem(i);
                    if (item != null && item.getIcon() != null)
                        TWXDrawableKit.setTintColor(item.getIcon(), tintColor);
                }
            }

            if (actionBar != null && enableUp)
            {
                Drawable upArrow = ContextCompat.getDrawable(activity, R.drawable.abc_ic_ab_back_material);
                upArrow.setColorFilter(foregroundColor, PorterDuff.Mode.SRC_ATOP);
                actionBar.setHomeAsUpIndicator(upArrow);
            }

            // When a title font id is set, the title style and orientation are applied only after
            // the database lookup reports back. A font that is not found gives a null typeface,
            // which keeps the default font but still applies color and size.
            if (project.getTitleFontId() != null && !project.getTitleFontId().isEmpty())
            {
                TWXDatabaseHelper.executeTask(activity, new RoomCallback<TWXCustomFont>() {
                    @Override
                    public TWXCustomFont executeQuery(TWXDatabase database) {
                        return database.fontsDao().getById(project.getTitleFontId());
                    }

                    @Override
                    public void onResult(TWXCustomFont object) {
                        Typeface typeface = object != null ? object.getTypeface(activity) : null;
                        TWXActivityKit.setTitleFont(activity, actionBar, optionsMenu, project, typeface);
                    }
                });
            }
            else
                TWXActivityKit.setTitleFont(activity, actionBar, optionsMenu, project, null);
        }

        else
            TWXActivityKit.setDefaultBarColors(activity, actionBar, enableUp);
    }

    /**
     * fontSize is used as a RelativeSizeSpan multiplier, so 1 keeps the normal size and 1.5 makes
     * the title 50% larger.
     */
    private static void setTitleFont(AppCompatActivity activity, ActionBar actionBar, Menu optionsMenu, TWXProject project, Typeface typeface)
    {
        float fontSize = project.getTitleFontSize();
        TWXActivityKit.setBarForegroundColor(activity, actionBar, TWXColorKit.parseColor(project.getNavBarForegroundColor()), typeface, fontSize);

        String orientation = project.getSupportedOrientations();
        try
        {
            // "portrait" and "landscape" are matched case-insensitively and mapped to sensor
            // variants, which allow the upside-down turn. Any other value or null leaves the
            // orientation unchanged, and exceptions are swallowed.
            if (orientation != null)
            {
                if (orientation.equalsIgnoreCase("portrait"))
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                else if (orientation.equalsIgnoreCase("landscape"))
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
        } catch (Exception ignored) {}
    }

    /**
     * Sets a plain title and drops any earlier styling; call setBarForegroundColor afterwards to
     * restyle it.
     */
    public static void setBarTitle(AppCompatActivity activity, ActionBar actionBar, CharSequence title)
    {
        if (actionBar != null)
            actionBar.setTitle(title);
    }

    public static void setBarTitle(AppCompatActivity activity, ActionBar actionBar, @StringRes int title)
    {
        if (actionBar != null)
            actionBar.setTitle(title);
    }

    /**
     * Default styling uses no custom typeface and a size multiplier of 1.
     */
    private static void setDefaultBarColors(AppCompatActivity activity, ActionBar actionBar, boolean enableUp)
    {
        TWXActivityKit.setBarBackgroundColor(activity, actionBar, TWXReaderSettings.navBarBackgroundColor(activity));
        TWXActivityKit.setBarForegroundColor(activity, actionBar, TWXReaderSettings.navBarForegroundColor(), null, 1);
        if (actionBar != null && enableUp)
        {
            Drawable upArrow = activity.getResources().getDrawable(R.drawable.ic_arrow_back);
            upArrow.setColorFilter(TWXReaderSettings.navBarForegroundColor(), PorterDuff.Mode.SRC_ATOP);
            actionBar.setHomeAsUpIndicator(upArrow);
        }
    }

    /**
     * Restyles the current title, so the title must be set first; a null or empty title is left
     * untouched. toString drops any earlier spans, so color, optional typeface and size are
     * applied fresh across the whole text.
     */
    public static void setBarForegroundColor(AppCompatActivity activity, ActionBar actionBar, int color, Typeface typeface, float fontSize)
    {
        if (actionBar != null)
        {
            Spannable spannable;
            if (actionBar.getTitle() != null)
                spannable = new SpannableString(actionBar.getTitle().toString());
            else
                spannable = new SpannableString("");

            if (!TextUtils.isEmpty(spannable))
            {
                spannable.setSpan(new ForegroundColorSpan(color), 0, spannable.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                if (typeface != null)
                    spannable.setSpan(new TWXCustomTypefaceSpan("", typeface), 0, spannable.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spannable.setSpan(new RelativeSizeSpan(fontSize), 0, spannable.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                actionBar.setTitle(spannable);
            }
        }
    }

    /**
     * The status bar gets a darkened shade of the bar color. If that shade is still light, the
     * light-status-bar flag is set so the icons draw dark. Only that flag is cleared or set; every
     * other system UI flag is kept.
     */
    public static void setBarBackgroundColor(AppCompatActivity activity, ActionBar actionBar, int color)
    {
        if (actionBar != null)
            actionBar.setBackgroundDrawable(new ColorDrawable(color));

        int darkColor = TWXColorKit.darkenColor(color);
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        if (!TWXColorKit.colorIsLight(darkColor))
        {
            window.setStatusBarColor(darkColor);
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        else
        {
            window.setStatusBarColor(darkColor);
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }


    //------------------------------------------------------------------------------------------
    //
    //MENU
    //
    //------------------------------------------------------------------------------------------

    public static void installSettingsButton(AppCompatActivity activity, Menu menu, TWXProject project)
    {
        // Pattern shared by the install methods: start from the reader's default tint, and use the
        // project's tint when a project is given. menu.add appends a new item every time, so
        // calling one of these twice leaves duplicate items.
        int tintColor = TWXReaderSettings.navBarTintColor();
        if (project != null)
            tintColor = TWXColorKit.parseColor(project.getNavBarTintColor());

        // The third argument to menu.add is the sort order. Items with order 0 sort before Share
        // and Debug, which use 1.
        MenuItem item = menu.add(0, kSettingsMenuId, 0, "Settings");
        item.setIcon(R.drawable.ic_settings);
        TWXDrawableKit.setTintColor(item.getIcon(), tintColor);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
    }

    public static void installOfflineButton(AppCompatActivity activity, Menu menu, TWXProject project, boolean offline)
    {
        int tintColor = TWXReaderSettings.navBarTintColor();
        if (project != null)
            tintColor = TWXColorKit.parseColor(project.getNavBarTintColor());

        MenuItem item = menu.add(0, kOfflineMenuId, 0, "Offline");
        // The icon reflects the offline state passed in; the item id stays kOfflineMenuId either
        // way.
        if (offline)
            item.setIcon(R.drawable.ic_cloud_done);
        else
            item.setIcon(R.drawable.ic_cloud_download);

        TWXDrawableKit.setTintColor(item.getIcon(), tintColor);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    public static void installDownloadButton(AppCompatActivity activity, Menu menu, TWXProject project)
    {
        int tintColor = TWXReaderSettings.navBarTintColor();
        if (project != null)
            tintColor = TWXColorKit.parseColor(project.getNavBarTintColor());

        MenuItem item = menu.add(0, kDownloadingMenuId, 0, "Downloading");
        item.setIcon(R.drawable.ic_cloud_queue);
        TWXDrawableKit.setTintColor(item.getIcon(), tintColor);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    public static void installReloadButton(AppCompatActivity activity, Menu menu, TWXProject project)
    {
        int tintColor = TWXReaderSettings.navBarTintColor();
        if (project != null)
            tintColor = TWXColorKit.parseColor(project.getNavBarTintColor());

        MenuItem item = menu.add(0, kReloadMenuId, 0, "Reload");
        item.setIcon(R.drawable.ic_refresh);
        TWXDrawableKit.setTintColor(item.getIcon(), tintColor);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
    }

    public static void installShareButton(AppCompatActivity activity, Menu menu, TWXProject project)
    {
        int tintColor = TWXReaderSettings.navBarTintColor();
        if (project != null)
            tintColor = TWXColorKit.parseColor(project.getNavBarTintColor());

        MenuItem item = menu.add(0, kShareMenuId, 1, "Share");
        item.setIcon(R.drawable.ic_share);
        TWXDrawableKit.setTintColor(item.getIcon(), tintColor);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    public static void installDebugButton(AppCompatActivity activity, Menu menu, TWXProject project, boolean developerMode)
    {
        int tintColor = TWXReaderSettings.navBarTintColor();
        if (project != null)
            tintColor = TWXColorKit.parseColor(project.getNavBarTintColor());

        // The icon depends on developerMode, and the id stays kDebugMenuId.
        MenuItem item = menu.add(0, kDebugMenuId, 1, "Debug");
        if (developerMode)
            item.setIcon(R.drawable.ic_developer_mode);
        else
            item.setIcon(R.drawable.ic_phone);

        TWXDrawableKit.setTintColor(item.getIcon(), tintColor);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
    }

    /**
     * Unlike the other install methods, project must be non-null here. The tint is replaced only
     * when the project's tint string is non-null. Order 2 places the item after the order 0 and 1
     * items.
     */
    public static void installMenuButton(AppCompatActivity activity, Menu menu, TWXProject project)
    {
        int color = TWXReaderSettings.navBarTintColor();
        if (project.getNavBarTintColor() != null)
            color = TWXColorKit.parseColor(project.getNavBarTintColor());

        MenuItem item = menu.add(0, kHamburgerMenuId, 2, "Hamburger Menu");
        item.setIcon(R.drawable.ic_menu);
        TWXDrawableKit.setTintColor(item.getIcon(), color);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    /**
     * Overload for callers without a project. It takes the tint directly, uses order 1 and is
     * shown only if there is room.
     */
    public static void installMenuButton(AppCompatActivity activity, Menu menu, int tintColor)
    {
        MenuItem item = menu.add(0, kHamburgerMenuId, 1, "Hamburger Menu");
        item.setIcon(R.drawable.ic_menu);
        TWXDrawableKit.setTintColor(item.getIcon(), tintColor);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
    }

    /**
     * Removing kTocMenuId first keeps a single TOC item. It also removes the loading spinner,
     * which shares the same id, so this call replaces the spinner. project must be non-null.
     */
    public static void installTocButton(AppCompatActivity activity, Menu menu, TWXProject project)
    {
        int color = TWXReaderSettings.navBarTintColor();
        if (project.getNavBarTintColor() != null)
            color = TWXColorKit.parseColor(project.getNavBarTintColor());

        menu.removeItem(kTocMenuId);
        MenuItem item = menu.add(0, kTocMenuId, 1, "Table of Contents");
        item.setIcon(R.drawable.ic_toc);
        TWXDrawableKit.setTintColor(item.getIcon(), color);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    public static void installLoadingButton(AppCompatActivity activity, Menu menu, TWXProject project)
    {
        int tintColor = TWXReaderSettings.navBarTintColor();
        if (project != null)
            tintColor = TWXColorKit.parseColor(project.getNavBarTintColor());

        // The spinner uses kTocMenuId so that installTocButton can later swap it out.
        MenuItem item = menu.add(0, kTocMenuId, 0, "Loading");
        // The ProgressBar becomes the item's action view in place of an icon. It is 30 by 30
        // scaled pixels with 10 scaled pixels of right padding, and its indeterminate drawable is
        // tinted with SRC_IN.
        ProgressBar bar = new ProgressBar(activity);
        bar.setPadding(0, 0, TWXPixelKit.scaledPixel(10, activity), 0);
        bar.setLayoutParams(new ViewGroup.LayoutParams(TWXPixelKit.scaledPixel(30, activity), TWXPixelKit.scaledPixel(30, activity)));
        bar.getIndeterminateDrawable().setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
        item.setActionView(bar);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
    }

    /**
     * Returns true when the selection was handled. Settings returns the navigator's result. Share
     * returns true even when item2 is null and nothing happens. Home triggers onBackPressed but
     * still returns false. Offline, Debug, Hamburger and Downloading also return false, so the
     * caller must handle those ids. listener must be non-null for TOC and Reload, and for Share
     * when item2 is non-null.
     */
    public static boolean onOptionsItemSelected(Activity activity, TWXMenuItemsClickListener listener, final MenuItem item, final TWXProject project, final TWXContentItem item2)
    {
        TWXLogger.info("Menu selected: " + item.getItemId());

        if (item.getItemId() == kSettingsMenuId)
            return TWXNavigator.navigateToSettingsForProject(project, activity);
        else if (item.getItemId() == kShareMenuId)
        {
            if (item2 != null)
            {
                // Hides the table of contents before the share screen opens.
                listener.onDetailPageHideTOC();
                TWXNavigator.navigateToShare(item2, activity);
            }
            return true;
        }
        else if (item.getItemId() == kTocMenuId)
        {
            listener.onDetailPageToggleTOC();
            return true;
        }
        else if (item.getItemId() == kReloadMenuId)
        {
            listener.forceFullReloadWithHUD();
            return true;
        }
        else if (item.getItemId() == android.R.id.home)
        {
            activity.onBackPressed();
        }

        return false;
    }

    /**
     * Handles back presses in reviewer mode. Two presses within 500 ms finish the activity with
     * MESSAGE_GO_TO_SCANNER. A lone press runs the callback once the 500 ms timer fires. Outside
     * reviewer mode, the callback runs at once.
     */
    public static class GoBackContainer
    {
        TWXCallback callback;
        private static final int TIME_INTERVAL = 500;
        /**
         * Non-null while a single-press decision is still pending.
         */
        private Timer timer;
        /**
         * Time of the last reviewer-mode press. It starts at 0, so the first press can never count
         * as a double.
         */
        private long mBackPressed;

        public GoBackContainer(TWXCallback callback)
        {
            this.callback = callback;
        }

        public void goBack(final Activity activity)
        {
            if (TWXReaderSettings.isReviewerMode())
            {
                if (timer == null)
                {
                    // The local reference lets the timer task check whether this is still the
                    // current timer before it clears the field.
                    final Timer current = new Timer();
                    timer = current;
                    current.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // Cancelling its own Timer ends that Timer's background thread after
                            // its one task.
                            current.cancel();
                            // The callback and the field update run on the main thread through
                            // Needle, not on the Timer thread.
                            Needle.onMainThread().execute(() -> {
                                if (timer == current)
                                    timer = null;
                                callback.callback();
                            });
                        }
                    }, TIME_INTERVAL);
                }

                // Example: a press at t=1000 starts a timer and records 1000. A press at t=1300
                // finds the timer still set, and since 1500 > 1300 it counts as a double press and
                // finishes. If the second press comes instead at t=1700, the timer has already
                // fired and run the callback, so a new timer starts and 1700 is recorded.
                if (mBackPressed + TIME_INTERVAL > System.currentTimeMillis())
                {
                    // Cancelling the Timer drops the pending single-press task, so the callback
                    // does not also run.
                    timer.cancel();
                    timer = null;
                    TWXLogger.info("DOUBLE PRESSED");
                    finishWithMessage(TWXActivityKit.MESSAGE_GO_TO_SCANNER, activity);
                    return;
                }
                mBackPressed = System.currentTimeMillis();
            }

            else
                callback.callback();
        }
    }
}
