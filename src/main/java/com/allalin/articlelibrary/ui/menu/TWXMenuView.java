/*
 * A menu panel built on TWXCollectionView that lists the project's hamburger-menu collection above
 * a bottom toolbar. The constructor hands the superclass its type, error texts and a reload
 * callback, then sets margins for the empty and list views and lays out a full-width bar with
 * left, centre and right button containers on top of it. configureMenuView loads the collection
 * and its style through TWXDatabaseHelper, and its onResult rebuilds the toolbar, creates the
 * adapter on first use and pushes the data into the layout manager and adapter. Toolbar buttons
 * report taps by calling dismissAction on the hosting activity with a string action.
 */
package com.allalin.articlelibrary.ui.menu;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.allalin.articlelibrary.R;
import com.allalin.articlelibrary.data.callbacks.TWXCallback;
import com.allalin.articlelibrary.data.room.RoomCallback;
import com.allalin.articlelibrary.data.room.TWXDatabase;
import com.allalin.articlelibrary.data.room.TWXDatabaseHelper;
import com.allalin.articlelibrary.data.room.models.TWXCollection;
import com.allalin.articlelibrary.data.room.models.TWXCollectionStyle;
import com.allalin.articlelibrary.data.room.models.TWXProject;
import com.allalin.articlelibrary.kits.TWXColorKit;
import com.allalin.articlelibrary.kits.TWXDebugKit;
import com.allalin.articlelibrary.kits.TWXDeviceKit;
import com.allalin.articlelibrary.kits.TWXPixelKit;
import com.allalin.articlelibrary.ui.activities.collection.browse.TWXBrowseCollectionActivity;
import com.allalin.articlelibrary.ui.activities.detail.TWXDetailCollectionActivity;
import com.allalin.articlelibrary.ui.collection.TWXCollectionView;
import com.allalin.articlelibrary.ui.collection.base.adapter.TWXBaseCollectionAdapter;
import com.allalin.articlelibrary.ui.collection.browse.adapter.TWXCollectionViewLayoutAdapter;

public class TWXMenuView extends TWXCollectionView {

    /**
     * type picks the margin layout: "detail" reserves room at both the top and the bottom, and any
     * other value only at the bottom.
     */
    public TWXMenuView(AppCompatActivity context, String type, TWXProject info) {
        super("menu",
                context,
                info,
                R.string.error_view_nothing_here,
                R.string.error_view_no_articles_in_collection,
                R.string.error_view_refresh,
                new TWXCallback() {
                    @Override
                    public void callback() {
                        // Only the two known activity types get the reload request; with any other
                        // context the callback does nothing.
                        if (context instanceof TWXBrowseCollectionActivity) {
                            ((TWXBrowseCollectionActivity) context).dismissAction("reload", null);
                        } else if (context instanceof TWXDetailCollectionActivity) {
                            ((TWXDetailCollectionActivity) context).dismissAction("reload", null);
                        }
                    }
                });

        // The second operand compares two constant strings and is always false, so reloadIcon
        // turns true only in debug mode; it later decides whether configureMenuView shows a
        // refresh button.
        if (TWXDebugKit.isDebugMode() || "false".equals("true")) {
            reloadIcon = true;
        }

        // Read once here; project changes passed later to configureMenuView do not update it.
        this.hamburgerMenuWidth = info.getHamburgerMenuWidth();
        setGravity(Gravity.END);

        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Each margin equals the action bar height run through TWXPixelKit.scaledPixel, the same
        // height the bottom containers get, so the list ends where the bar begins.
        if (type.equals("detail")) {
            p.setMargins(0,
                    TWXPixelKit.scaledPixel(TWXDeviceKit.getActionBarHeight(context), context),
                    0,
                    TWXPixelKit.scaledPixel(TWXDeviceKit.getActionBarHeight(context), context));
        } else {
            p.setMargins(0,
                    0,
                    0,
                    TWXPixelKit.scaledPixel(TWXDeviceKit.getActionBarHeight(context), context));
        }
        // The same params object is shared by emptyView and recyclerView. From here on p is given new
        // objects instead of being changed, so those two views keep these margins.
        emptyView.setLayoutParams(p);
        recyclerView.setLayoutParams(p);

        // The full-width strip behind the three containers: it is added before them, so they draw
        // on top of it, and configureActionBarBottom sets its colour.
        this.bottomBar = new LinearLayout(context);
        p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, TWXPixelKit.scaledPixel(TWXDeviceKit.getActionBarHeight(context), context));
        p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(bottomBar, p);

        // Left container for the offline, reload and share buttons, in that order, 5 scaled units
        // in from the start edge.
        this.bottomBarLeft = new LinearLayout(context);
        p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, TWXPixelKit.scaledPixel(TWXDeviceKit.getActionBarHeight(context), context));
        p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        p.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        p.setMarginStart(TWXPixelKit.scaledPixel(5, context));
        addView(bottomBarLeft, p);

        // Centre container for the debug button, horizontally centred by CENTER_IN_PARENT.
        this.bottomBarCenter = new LinearLayout(context);
        p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, TWXPixelKit.scaledPixel(TWXDeviceKit.getActionBarHeight(context), context));
        p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        p.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(bottomBarCenter, p);

        // Right container for the settings button, 5 scaled units in from the end edge.
        this.bottomBarRight = new LinearLayout(context);
        p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, TWXPixelKit.scaledPixel(TWXDeviceKit.getActionBarHeight(context), context));
        p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        p.setMarginEnd(TWXPixelKit.scaledPixel(5, context));
        addView(bottomBarRight, p);

        // adapter comes from the superclass and may still be null here; configureMenuView creates
        // one when it is.
        recyclerView.setAdapter(adapter);
    }

    // MARK: - Setup Methods =============================
    private TWXProject myProject;
    /**
     * Does nothing for a null project. Otherwise the lookup runs in executeQuery and its Data
     * result reaches onResult, which needs both a collection and a style; if either is missing it
     * calls onSizeResize(0, true) and leaves the toolbar and list as they were.
     */
    public void configureMenuView(AppCompatActivity context, TWXProject myProject, TWXBaseCollectionAdapter.CollectionAdapterListener listener) {
        if (myProject == null) {
            return;
        }

        TWXDatabaseHelper.executeTask(context, new RoomCallback() {
            @Override
            public Object executeQuery(TWXDatabase database) {
                Data data = new Data();
                data.collection = database.collectionsDao().getHamburgerMenuCollection(myProject.getId());
                // The style lookup needs the collection's style id, so it is skipped when no menu
                // collection exists, leaving style null.
                if (data.collection != null) {
                    data.style = database.collectionStyleDao().getFromCollectionStyleId(myProject.getId(), data.collection.getCollectionStyleId());
                }
                return data;
            }

            @Override
            public void onResult(Object result) {
                // Guards the cast, since onResult receives a plain Object.
                if (result instanceof Data) {
                    Data d = (Data) result;
                    if (d.collection == null || d.style == null) {
                        onSizeResize(0, true);
                        return;
                    }

                    // The toolbar is rebuilt when the myProject field is null, or when any nav-bar
                    // colour or the offline flag differs between it and the project passed in; the
                    // comparisons call equals on the field's colour strings, so those must be
                    // non-null once the field is set.
                    if (TWXMenuView.this.myProject == null
                            || !TWXMenuView.this.myProject.getNavBarForegroundColor().equals(myProject.getNavBarForegroundColor())
                            || !TWXMenuView.this.myProject.getNavBarBackgroundColor().equals(myProject.getNavBarBackgroundColor())
                            || !TWXMenuView.this.myProject.getNavBarTintColor().equals(myProject.getNavBarTintColor())
                            || TWXMenuView.this.myProject.isOfflineMode() != myProject.isOfflineMode()) {
                        // Only the settings button and, when reloadIcon is true, the refresh
                        // button are requested; offline, debug and share are off, so the
                        // offlineMode value has no effect here.
                        configureActionBarBottom(
                                TWXColorKit.parseColor(myProject.getNavBarBackgroundColor()),
                                TWXColorKit.parseColor(myProject.getNavBarForegroundColor()),
                                TWXColorKit.parseColor(myProject.getNavBarTintColor()),
                                true,
                                false,
                                myProject.isOfflineMode(),
                                reloadIcon,
                                false,
                                false,
                                false
                        );
                    }

                    // Created once and reused; later calls only refresh its data through
                    // updateCollectionAndStyle.
                    if (adapter == null) {
                        adapter = new TWXCollectionViewLayoutAdapter("menu", myProject, context, listener);
                        recyclerView.setAdapter(adapter);
                    }

                    setLayoutManager(context, d.collection.getId(), d.style, null);

                    // One style flag drives both scrollbars.
                    recyclerView.setHorizontalScrollBarEnabled(d.style.isShowScrollbars());
                    recyclerView.setVerticalScrollBarEnabled(d.style.isShowScrollbars());

                    ((TWXCollectionViewLayoutAdapter) adapter).updateCollectionAndStyle(context, d.collection, d.style);
                }
            }
        });
    }

    /**
     * Carries the two query results through the single Object that executeQuery returns.
     */
    private class Data {
        private TWXCollection collection;
        private TWXCollectionStyle style;
    }

    /**
     * bottomBar is only coloured; the three containers below are cleared and refilled on each
     * configureActionBarBottom call.
     */
    private final LinearLayout bottomBar;
    private final LinearLayout bottomBarLeft;
    private final LinearLayout bottomBarCenter;
    private final LinearLayout bottomBarRight;

    /**
     * Builds the toolbar from flags: settings goes right, debug centre, and offline, reload and
     * share left in that order. Each tapped button calls dismissAction on the activity field with
     * settings, offline, reload, debug or share, when that activity is one of the two known types.
     * offlineMode and debugEnabled choose between two icons for their buttons.
     */
    private void configureActionBarBottom(int backgroundColor, int foregroundColor, int tintColor, boolean settings, boolean offline, boolean offlineMode, boolean reload, boolean debug, boolean debugEnabled, boolean share) {
        bottomBar.setBackgroundColor(backgroundColor);

        // Clearing first lets the method run again without piling up duplicate buttons.
        bottomBarRight.removeAllViews();
        bottomBarLeft.removeAllViews();
        bottomBarCenter.removeAllViews();

        // LinearLayout.LayoutParams sizes are raw pixels, so each button is 100 by 100 pixels
        // whatever the screen density, centred vertically in its container.
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(100, 100);
        p.gravity = Gravity.CENTER_VERTICAL;

        if (settings) {
            final TWXMenuButton button = new TWXMenuButton(getContext(), ContextCompat.getDrawable(getContext(), R.drawable.ic_settings), tintColor);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (activity instanceof TWXBrowseCollectionActivity) {
                        ((TWXBrowseCollectionActivity) activity).dismissAction("settings", null);
                    } else if (activity instanceof TWXDetailCollectionActivity) {
                        ((TWXDetailCollectionActivity) activity).dismissAction("settings", null);
                    }
                }
            });
            bottomBarRight.addView(button, p);
        }

        if (offline) {
            TWXMenuButton button;

            // cloud_done icon when offlineMode is on, cloud_download otherwise.
            if (offlineMode) {
                button = new TWXMenuButton(getContext(), ContextCompat.getDrawable(getContext(), R.drawable.ic_cloud_done), tintColor);
            } else {
                button = new TWXMenuButton(getContext(), ContextCompat.getDrawable(getContext(), R.drawable.ic_cloud_download), tintColor);
            }
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (activity instanceof TWXBrowseCollectionActivity) {
                        ((TWXBrowseCollectionActivity) activity).dismissAction("offline", null);
                    } else if (activity instanceof TWXDetailCollectionActivity) {
                        ((TWXDetailCollectionActivity) activity).dismissAction("offline", null);
                    }
                }
            });
            bottomBarLeft.addView(button, p);
        }

        if (reload) {
            final TWXMenuButton button = new TWXMenuButton(getContext(), ContextCompat.getDrawable(getContext(), R.drawable.ic_refresh), tintColor);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (activity instanceof TWXBrowseCollectionActivity) {
                        ((TWXBrowseCollectionActivity) activity).dismissAction("reload", null);
                    } else if (activity instanceof TWXDetailCollectionActivity) {
                        ((TWXDetailCollectionActivity) activity).dismissAction("reload", null);
                    }
                }
            });
            bottomBarLeft.addView(button, p);
        }

        if (debug) {
            TWXMenuButton button;

            // developer_mode icon when debugEnabled is true, phone icon otherwise.
            if (debugEnabled) {
                button = new TWXMenuButton(getContext(), ContextCompat.getDrawable(getContext(), R.drawable.ic_developer_mode), tintColor);
            } else {
                button = new TWXMenuButton(getContext(), ContextCompat.getDrawable(getContext(), R.drawable.ic_phone), tintColor);
            }
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (activity instanceof TWXBrowseCollectionActivity) {
                        ((TWXBrowseCollectionActivity) activity).dismissAction("debug", null);
                    } else if (activity instanceof TWXDetailCollectionActivity) {
                        ((TWXDetailCollectionActivity) activity).dismissAction("debug", null);
                    }
                }
            });
            bottomBarCenter.addView(button, p);
        }

        if (share) {
            final TWXMenuButton button = new TWXMenuButton(getContext(), ContextCompat.getDrawable(getContext(), R.drawable.ic_share), tintColor);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (activity instanceof TWXBrowseCollectionActivity) {
                        ((TWXBrowseCollectionActivity) activity).dismissAction("share", null);
                    } else if (activity instanceof TWXDetailCollectionActivity) {
                        ((TWXDetailCollectionActivity) activity).dismissAction("share", null);
                    }
                }
            });
            bottomBarLeft.addView(button, p);
        }
    }

    // MARK: - Variables =============================
    private final float hamburgerMenuWidth;
    /**
     * Set only by the constructor and read when configureMenuView rebuilds the toolbar.
     */
    private boolean reloadIcon;


}
