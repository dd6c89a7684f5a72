/*
 * Hosts a swipeable pager over the items of one collection, with a slide-in table-of-contents list
 * and an optional right-hand hamburger drawer. onCreate builds the pager and TOC list in code and
 * restores the start item id and page number from saved state or the launch intent. It then calls
 * reloadData, which reads id and content-type pairs in a database task and hands them to the
 * pager, or shows an empty view when there are none. Each page change prefetches downloads for
 * nearby items and updates the toolbars, the title and view tracking. Links from pages come back
 * through onLoadURL, which maps custom schemes to pager, toolbar, TOC and drawer actions before
 * handing the rest to TWXUrlNavigator.
 */
package com.allalin.articlelibrary.ui.activities.detail;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allalin.articlelibrary.R;
import com.allalin.articlelibrary.data.callbacks.TWXCallback;
import com.allalin.articlelibrary.data.download.TWXDownloadManager;
import com.allalin.articlelibrary.data.room.RoomCallback;
import com.allalin.articlelibrary.data.room.TWXDatabase;
import com.allalin.articlelibrary.data.room.TWXDatabaseHelper;
import com.allalin.articlelibrary.data.room.models.TWXCollection;
import com.allalin.articlelibrary.data.room.models.TWXContentItem;
import com.allalin.articlelibrary.kits.TWXActivityKit;
import com.allalin.articlelibrary.kits.TWXColorKit;
import com.allalin.articlelibrary.kits.TWXDeviceKit;
import com.allalin.articlelibrary.kits.TWXPixelKit;
import com.allalin.articlelibrary.kits.TWXTimerKit;
import com.allalin.articlelibrary.kits.core.TWXLogger;
import com.allalin.articlelibrary.ui.TWXNavigator;
import com.allalin.articlelibrary.ui.TWXUrlNavigator;
import com.allalin.articlelibrary.ui.activities.base.TWXBaseCollectionActivity;
import com.allalin.articlelibrary.ui.collection.base.adapter.TWXBaseCollectionAdapter;
import com.allalin.articlelibrary.ui.detail.TOC.TWXTOCMenuAdapter;
import com.allalin.articlelibrary.ui.detail.TWXDetailPageDelegate;
import com.allalin.articlelibrary.ui.detail.TWXDetailViewPager;
import com.allalin.articlelibrary.ui.detail.fragment.TWXDetailPageArticle;
import com.allalin.articlelibrary.ui.error.TWXErrorWithButtonView;
import com.allalin.articlelibrary.ui.menu.TWXMenuView;
import com.allalin.articlelibrary.util.analytics.TWXAnalytics;
import com.allalin.pageslibrary.views.viewpager.TWXViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class TWXDetailCollectionActivity extends TWXBaseCollectionActivity implements TWXTOCMenuAdapter.MenuItemSelectedListener,
      TWXDetailPageDelegate, DrawerLayout.DrawerListener, TWXDetailPageArticle.PageListener, TWXBaseCollectionAdapter.CollectionAdapterListener, TWXUrlNavigator.TpCollectionCallback, TWXViewPager.onNewPageListener {

   /**
    * Static, so one value is shared by every instance of this activity; onResume always clears it.
    */
   public static boolean fromFullScreen;
   /**
    * Bundle key written by onSaveInstanceState and read back in onCreate.
    */
   public static final String TWX_SAVE_STATE_CONTENT_ITEM_ID = "contentItemId";
   /**
    * Same text as the intent extra onCreate reads, but the saved value is read from the bundle
    * first and the extra only serves as its default.
    */
   public static final String TWX_SAVE_STATE_PAGE_NUMBER = "pageNumber";
   /**
    * Back-press chain run by onBackPressed. Each branch handles one layer and stops, so a
    * fullscreen web view closes before the TOC, and the TOC closes before the current page gets
    * the press.
    */
   final private TWXActivityKit.GoBackContainer goBackContainer = new TWXActivityKit.GoBackContainer(new TWXCallback() {
      @Override
      public void callback() {

         // The overlay only becomes visible while onShowCustomView has placed a view in it.
         if (findViewById(R.id.webview_overlay).getVisibility() == View.VISIBLE) {
            onHideCustomView(mCustomWebview);

         } else if (menuTocListview != null && menuTocListview.getVisibility() == View.VISIBLE) {
            onDetailPageHideTOC();

         } else if (itemsPager.getCurrentDetailPage() != null && !itemsPager.getCurrentDetailPage().onBackPressed()) {
            goBack();
         } else if (itemsPager.getCurrentDetailPage() == null) {
            goBack();
         }
      }
   });
   /**
    * Set to this before super.onCreate, so anonymous callbacks and database results can use it as
    * both Context and Activity.
    */
   Activity context;
   public TWXDetailViewPager itemsPager;
   TWXErrorWithButtonView emptyView;
   /**
    * Page inside the start item where the pager opens. It is set in onCreate and refreshed by
    * toggleDebugOption, so a reload keeps the reader's place.
    */
   int startupPageNumber = 0;
   /**
    * Id of the item the pager opens on. getCurrentPageContentItemId also returns it while the
    * pager reports no current item.
    */
   String startContentItemId;
   /**
    * Kept in step by onDrawerOpened and onDrawerClosed. The hamburger menu item and
    * onContentItemClicked use it to decide whether to close the drawer.
    */
   private boolean drawerOpen = false;
   /**
    * Set by onShowCustomView and kept together with mCustomCallback for onHideCustomView.
    */
   private WebView mCustomWebview;
   private WebChromeClient.CustomViewCallback mCustomCallback;
   private DrawerLayout drawerLayout;
   /**
    * True between onPause and onResume; isInBackground exposes it.
    */
   private boolean isInBackGround;
   private RelativeLayout hamburgerContainer;
   private TWXTOCMenuAdapter tocMenuAdapter;
   private TWXMenuView twxMenuView;
   /**
    * While hidden, the TOC list is GONE and parked one screen width to the right. Showing it makes
    * it visible and slides it in from there.
    */
   private RecyclerView menuTocListview;
   /**
    * Callbacks queued by refresh(). The end of reloadData calls each one and removes it.
    */
   private ArrayList<TWXCallback> refreshCallBack = new ArrayList<>();

   /**
    * Applies the loaded style to the pager, then loads the data. A root collection opened as
    * "detail" gets a full reload; any other collection gets a plain reloadData.
    */
   @Override
   protected void onStyleLoaded() {

      if (style != null) {
         itemsPager.setBackgroundColor(TWXColorKit.parseColor(style.getBackgroundColor()));
         // Swiping follows the style flag. onResetSwiping reads the same flag to restore it after
         // a page has disabled swiping.
         if (style.isAllowSwipingInDetailView()) {
            itemsPager.enable();
         } else {
            itemsPager.disable();
         }

         itemsPager.setDefaultPagingEnabled(style.isAllowSwipingInDetailView());
         itemsPager.setHorizontalScrollBarEnabled(style.isShowScrollbars());
      }

      if (collection.isRoot() && collection.getOpenCollectionAs().equals("detail")) {
         fullReload(false, true);
      } else {
         reloadData(collection);
      }
   }

   @Override
   protected void onResourceProgress(int progress) {
      // Only a report of exactly 100 triggers work, so intermediate progress updates cause no
      // reload.
      if (progress == 100) {
         reloadData(collection);
      }
   }

   @Override
   protected void onSaveInstanceState(Bundle outState) {
      // Stores the current item id and page number so that onCreate can reopen at the same spot
      // after the activity is recreated.
      super.onSaveInstanceState(outState);

      outState.putString(TWX_SAVE_STATE_CONTENT_ITEM_ID, getCurrentPageContentItemId());
      outState.putInt(TWX_SAVE_STATE_PAGE_NUMBER, getCurrentPageNumber());
   }

   public String getCurrentPageContentItemId() {
      // Falls back to the start id while the pager has no current content item.
      if (itemsPager.getCurrentContentItem() != null) {
         return itemsPager.getCurrentContentItem().getId();
      } else {
         return startContentItemId;
      }
   }

   private int getCurrentPageNumber() {
      // Only article pages track an inner page number. For any other page type, or for no page,
      // the startup value is returned unchanged.
      if (itemsPager.getCurrentDetailPage() instanceof TWXDetailPageArticle) {
         TWXDetailPageArticle currentPage = (TWXDetailPageArticle) itemsPager.getCurrentDetailPage();
         return currentPage.getCurrentPageNumber();
      } else {
         return startupPageNumber;
      }
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {

      // Assigned before super.onCreate so that it is ready before anything else in this method
      // runs.
      context = this;

      // Requested before super.onCreate and setContentView, because window features must be
      // requested before content is set. In overlay mode the action bar floats over the content
      // instead of pushing it down.
      supportRequestWindowFeature(AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR_OVERLAY);
      super.onCreate(savedInstanceState);

      // If collection or project is still unset after the base onCreate, the activity backs out
      // and returns at once, so none of the setup below runs on null values.
      if (collection == null || project == null) {
         onBackPressed();
         TWXLogger.error("COLLECTION  OR PROJECT WAS NULL");
         return;
      }

      // Starts the timer that printElapsed reads at the end of startup.
      TWXTimerKit.startTimer();

      configureWithProject(project, showBackButton);
      setContentView(R.layout.activity_detail);

      // Restore previously saved state from bundle
      if (savedInstanceState != null) {
         // Saved values win and the launch values are only defaults. Example: launched with
         // pageNumber 3, the reader moves to page 7 and the screen rotates; the bundle holds 7, so
         // the pager reopens on page 7.
         startContentItemId = savedInstanceState.getString(TWX_SAVE_STATE_CONTENT_ITEM_ID, contentItem == null ? null : contentItem.getId());
         startupPageNumber = savedInstanceState.getInt(TWX_SAVE_STATE_PAGE_NUMBER, getIntent().getIntExtra("pageNumber", 0));
      } else {
         // A fresh launch takes the start item from contentItem, which may be null, and the page
         // from the intent extra, which defaults to 0.
         startContentItemId = contentItem == null ? null : contentItem.getId();
         startupPageNumber = getIntent().getIntExtra("pageNumber", 0);
      }

      drawerLayout = (DrawerLayout) findViewById(R.id.menuDrawerLayout);
      drawerLayout.addDrawerListener(this);

      hamburgerContainer = findViewById(R.id.hamburgerContainer);

      FrameLayout v = (FrameLayout) findViewById(R.id.content_frame);

      // The pager is created in code rather than in the layout. It reports page changes to
      // onNewPage and fills the content frame.
      itemsPager = new TWXDetailViewPager(context);
      itemsPager.setOnNewPageListener(this);
      itemsPager.setId(R.id.my_viewpager);
      itemsPager.setVerticalScrollBarEnabled(false);
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
      itemsPager.setLayoutParams(params);
      v.addView(itemsPager);

      menuTocListview = new RecyclerView(context);
      // Fixed width of 380 scaled pixels, except on phones, where the next step widens the list to
      // the full screen.
      final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(TWXPixelKit.scaledPixel(380, context), MATCH_PARENT);


      if (TWXDeviceKit.isPhone(context)) {
         lp.width = MATCH_PARENT;
      }

      // Posted so that it runs after the view is attached and the window can report its size.
      // Setting translationX to the screen width starts the list just past the right edge, ready
      // to slide in.
      menuTocListview.post(() -> {

         Display display = context.getWindowManager().getDefaultDisplay();
         Point size = new Point();
         display.getSize(size);

         menuTocListview.setTranslationX((float) size.x);
      });

      // The top margin equals the action bar height, so the list starts below the overlaid action
      // bar.
      TWXPixelKit.setScaledMargins(lp, 0, TWXDeviceKit.getActionBarHeight(context), 0, 0, context);

      menuTocListview.setVisibility(View.GONE);

      menuTocListview.setLayoutParams(lp);
      menuTocListview.setLayoutManager(new LinearLayoutManager(this));
      menuTocListview.setItemAnimator(new DefaultItemAnimator());

      // The adapter reports TOC picks back through menuItemSelected.
      tocMenuAdapter = new TWXTOCMenuAdapter(this, this);

      menuTocListview.setAdapter(tocMenuAdapter);
      menuTocListview.setBackgroundColor(Color.WHITE);

      RelativeLayout relativeLayout = findViewById(R.id.rel_detail_container);
      relativeLayout.addView(menuTocListview);
      tocMenuAdapter.updateCollection(this, project, collection);

      TWXTimerKit.printElapsed("Detail collection view startup", context);

      Runnable runnable = new Runnable() {
         @Override
         public void run() {
            checkDownloadingState();
         }
      };

      // Only for an offline collection whose project is still downloading does
      // checkDownloadingState run, once, six seconds after startup.
      if (collection.isOffline() && TWXDownloadManager.getJobManager(context).isDownloadingProject(project.getId())) {
         refresh.postDelayed(runnable, 6 * 1000);
      }

      // First load. onStyleLoaded and onResourceProgress can trigger more loads later.
      reloadData(collection);
   }

   //#############################
   // <editor-fold desc="UI Callbacks">

   @Override
   public void onDetailPageShowTOC() {
      // The toolbars are shown first, so the TOC's top margin lines up under a visible action bar.
      onDetailPageShowNavigationTools();

      menuTocListview.setVisibility(View.VISIBLE);

      final Display display = getWindowManager().getDefaultDisplay();
      final Point size = new Point();
      display.getSize(size);

      // Posted so the list has been measured after becoming visible. The target translation is the
      // screen width minus the list width, which puts its right edge at the screen's right edge.
      // Example: a 1080 px wide screen and a 760 px list give a target of 320.
      menuTocListview.post(new Runnable() {
         @Override
         public void run() {
            menuTocListview
                  .animate()
                  .translationX(size.x - menuTocListview.getWidth())
                  .setInterpolator(new AccelerateInterpolator())
                  .start();
         }
      });
   }

   @Override
   public void onDetailPageHideTOC() {
      Display display = getWindowManager().getDefaultDisplay();
      Point size = new Point();
      display.getSize(size);

      // Slides the list back to one screen width. The end action sets it to GONE only when the
      // animation finishes, so until then goBackContainer and onDetailPageToggleTOC still see it
      // as visible.
      menuTocListview.animate()
            .translationX(size.x)
            .setInterpolator(new AccelerateInterpolator())
            .withEndAction(new Runnable() {
         @Override
         public void run() {
            menuTocListview.setVisibility(View.GONE);
         }
      });
   }

   @Override
   public void onDrawerSlide(View view, float v) {

   }

   @Override
   public void onDrawerClosed(View view) {
      drawerOpen = false;
   }

   @Override
   public void onDrawerOpened(View view) {
      drawerOpen = true;
   }

   @Override
   public void onDrawerStateChanged(int i) {

   }

   @Override
   protected void onPause() {
      isInBackGround = true;
      super.onPause();
   }

   /**
    * called when the user starts the activity again
    */
   @Override
   protected void onResume() {
      // Re-applies the toolbar visibility for the current page, because its content type decides
      // whether navigation tools show.
      isInBackGround = false;
      super.onResume();
      configureForCurrentItem(itemsPager.getCurrentItem());

      fromFullScreen = false;

   }

   //######################################
   //#           Menu
   //######################################

   @Override
   public boolean onCreateOptionsMenu(@NonNull Menu menu) {

      super.onCreateOptionsMenu(menu);

      // The TOC button is installed unconditionally. Share is added only when there is a current
      // item with a non-empty article url and the project allows sharing.
      installTocButton(menu, collection, project);

      if (getCurrentContentItem() != null && !TextUtils.isEmpty(getCurrentContentItem().getArticleUrl()) && project.isAllowSocialSharing()) {
         installShareButton(menu, project);
      }

      // With a hamburger menu the drawer stays usable. Otherwise the drawer is locked closed, the
      // toolbar gets a loading or reload button instead, and a root collection opened as "detail"
      // also gets a settings button.
      if (project.isUseHamburgerMenu()) {
         installMenuButton(menu, project);
      } else {
         drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

         if (isLoadingBackground) {
            installLoadingButton(menu, null);

         } else {
            installReloadButton(menu, project);
         }

         if (collection.isRoot() && collection.getOpenCollectionAs().equalsIgnoreCase("detail")) {
            installSettingsButton(menu, project);
         }

      }

      return true;
   }

   @Override
   public boolean onOptionsItemSelected(@NonNull MenuItem item) {
      // The hamburger menu item toggles the right-hand drawer; the share item shares the current
      // item. Other ids go to the base class.
      if (item.getItemId() == TWXActivityKit.kHamburgerMenuId) {

         // The drawer opens from the right, the same side the TOC slides in from.
         if (drawerOpen) {
            drawerLayout.closeDrawers();
         } else {
            drawerLayout.openDrawer(Gravity.RIGHT);
         }

         return true;

      } else if(item.getItemId() == TWXActivityKit.kShareMenuId) {

         TWXNavigator.navigateToShare(getCurrentContentItem(), context);
         return true;

      } else {
         return super.onOptionsItemSelected(item);
      }
   }

   @Override
   protected boolean reloadData(TWXCollection collection) {
      // Does nothing more if the base reload declines. Otherwise it rebuilds the drawer, refreshes
      // the menu, starts the item query, updates the TOC and checks access. The pager itself is
      // filled later, in onResult.
      if (!super.reloadData(collection)) {
         return false;
      }

      TWXLogger.info("Reloading details page: " + this.collection.getId());

      configureWithProject(project, showBackButton);

      if (project.isUseHamburgerMenu()) {
         twxMenuView = new TWXMenuView(this, "detail", project);
         twxMenuView.configureMenuView(this, project, this);


         // The drawer width is the menu width in dp times the density. Example: 300 times 2.0
         // gives 600 px, and both the container and the menu view get that width.
         final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (project.getHamburgerMenuWidth() * TWXDeviceKit.getDensity(this)), ViewGroup.LayoutParams.MATCH_PARENT);

         DrawerLayout.LayoutParams layoutParams = (DrawerLayout.LayoutParams) hamburgerContainer.getLayoutParams();
         layoutParams.width = (int) (project.getHamburgerMenuWidth() * TWXDeviceKit.getDensity(this));
         hamburgerContainer.setLayoutParams(layoutParams);

         hamburgerContainer.removeAllViews(); //remove all in case we're reloading
         hamburgerContainer.addView(twxMenuView, params);
      }

      supportInvalidateOptionsMenu();

      // executeQuery builds one map per item with the keys "id" and "contentType", in cursor
      // order. onResult then applies that list to the views.
      TWXDatabaseHelper.executeTask(context, new RoomCallback<List<Map<String,String>>>() {
         @Override
         public List<Map<String,String>> executeQuery(TWXDatabase db) {

            Cursor idAndContentType = db.detailDao().getIdAndContentType(TWXDetailCollectionActivity.this.collection.getId());

            List<Map<String,String>> map  = new ArrayList<>();

            // An empty cursor yields an empty list, which onResult treats as an empty collection.
            if (idAndContentType.getCount() > 0) {

               idAndContentType.moveToFirst();

               do {

                  ArrayMap<String,String> dict = new ArrayMap<>();
                  dict.put("id", idAndContentType.getString(idAndContentType.getColumnIndex("id")));
                  dict.put("contentType", idAndContentType.getString(idAndContentType.getColumnIndex("content_type")));
                  map.add(dict);

               } while (idAndContentType.moveToNext());
            }

            // Closed once every row has been copied into plain maps, so the returned list holds no
            // reference to the cursor.
            idAndContentType.close();

            return map;
         }

         @Override
         public void onResult(List<Map<String,String>> list) {

            final RelativeLayout rel = context.findViewById(R.id.rel_detail_container);

            if (list != null && list.size() > 0) {

               // Data has arrived, so any empty view left from an earlier empty result is removed
               // before the pager is filled.
               if (emptyView != null) {
                  rel.removeView(emptyView);
                  emptyView = null;
               }

               // The pager gets the full list plus the remembered start item and page, so it opens
               // where the reader was.
               itemsPager.reloadData(getSupportFragmentManager(), project, TWXDetailCollectionActivity.this.collection, style, list, startContentItemId, startupPageNumber);

               // When the activity was opened for a specific item, the pager also jumps to that
               // item without animation.
               if (contentItem != null) {
                  itemsPager.goToItem(contentItem.getId(), startupPageNumber, false);
               }

            } else if (emptyView == null) {

               // Created only when there is no empty view yet, so repeated empty results leave a
               // single view. Its button forces a full reload.
               emptyView = new TWXErrorWithButtonView(context, R.string.error_view_nothing_here, R.string.error_view_no_articles_in_collection, R.string.error_view_refresh, new TWXCallback() {
                  @Override
                  public void callback() {
                     forceFullReload();
                  }
               });

               // The toolbars are shown so that the menu and back button stay reachable over the
               // empty view.
               onDetailPageShowNavigationTools();

               emptyView.configureWithCollection(project, style, TWXDetailCollectionActivity.this.collection, context);

               rel.addView(emptyView, new RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
            }
         }
      });

      if (tocMenuAdapter != null) {
         tocMenuAdapter.updateCollection(this, project, this.collection);
      }

      //check for paywall setup
      if (!this.collection.isPurchased(context)) {
         // The paywall opens when the collection is not purchased, or when it needs entitlements
         // that the project has no token for. The check runs on every reload.
         TWXNavigator.navigateToPayWall("collection", project, this.collection, itemsPager.getCurrentContentItem(), false, false, false, this);
      } else if (this.collection.isRequiresEntitlements() && !project.hasEntitlementToken()) {
         TWXNavigator.navigateToPayWall("collection", project, this.collection, itemsPager.getCurrentContentItem(), false, false, false, this);
      }


      // Walks the list from the end, calling each callback and then removing it. Going backward
      // keeps the remaining indices valid while items are removed.
      for (int i = refreshCallBack.size() - 1; i >= 0; i--){
         refreshCallBack.get(i).callback();
         refreshCallBack.remove(i);

      }

      return false;
   }

   /**
    * Queues a download for the item at a pager position, with the given priority.
    */
   private void downloadItem(int position, int priority) {

      TWXLogger.debug("DOWNLOADING POSITION: " + position);

      // Lets downloadSurroundingPages pass positions such as -1 or size+1 at the ends of the
      // collection; those are simply skipped.
      if (position < 0 || position >= itemsPager.getItems().size()) {
         return;
      }

      final String id = itemsPager.getItems().get(position).get("id");

      // A cheap early exit. The database task checks again, together with the downloaded state,
      // which needs the loaded item.
      if (TWXDownloadManager.getJobManager(context).isDownloading(id)) {
         return;
      }

      TWXDatabaseHelper.executeTask(this, new RoomCallback() {
         @Override
         public Object executeQuery(TWXDatabase db) {

            TWXContentItem localContentItem = db.itemDao().getById(id);

            // An item that is already downloaded, or that started downloading meanwhile, is not
            // queued again.
            if (localContentItem.isDownloaded(context) || TWXDownloadManager.getJobManager(context).isDownloading(localContentItem.getId())) {
               return null;
            }

            TWXDownloadManager.getJobManager(context).addArticleJob(project.getId(), priority, project, collection, localContentItem, false);

            return null;
         }

         @Override
         public void onResult(Object data) {

         }
      });
   }

   @Override protected void toggleDebugOption() {
      super.toggleDebugOption();

      // Redraws the drawer menu so it reflects the toggled option.
      if (twxMenuView != null && twxMenuView.getAdapter() != null) {
         twxMenuView.getAdapter().notifyDataSetChanged();
      }

      // Captures the current page and item before reloading, so the pager reopens in the same
      // place.
      startupPageNumber = getCurrentPageNumber();
      startContentItemId = getCurrentPageContentItemId();

      reloadData(collection);
   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);

      // Only RESULT_OK results carry a message. A missing extra counts as MESSAGE_JUST_BACK, which
      // matches none of the branches below.
      if (resultCode == Activity.RESULT_OK) {

         final int message = data.getIntExtra(TWXActivityKit.MESSAGE_TAG, TWXActivityKit.MESSAGE_JUST_BACK);

         // A scanner request is passed further up by finishing this activity at once, without
         // touching the database.
         if (message == TWXActivityKit.MESSAGE_GO_TO_SCANNER) {
            TWXActivityKit.finishWithMessage(TWXActivityKit.MESSAGE_GO_TO_SCANNER, this);
            return;
         }

         // Reloads project, collection and, if set, content item from the database, so the message
         // handlers work on fresh copies.
         TWXDatabaseHelper.executeTask(context, new RoomCallback() {
            @Override
            public Object executeQuery(TWXDatabase db) {

               TWXDetailCollectionActivity.this.project = db.projectsDao().getProjectById(project.getId());
               TWXDetailCollectionActivity.this.collection = db.collectionsDao().getById(collection.getId());

               if (contentItem != null) {
                  TWXDetailCollectionActivity.this.contentItem = db.itemDao().getById(contentItem.getId());
               }
               return null;
            }

            @Override
            public void onResult(Object result) {

               if (message == TWXActivityKit.MESSAGE_REFRESH) {
                  configureWithProject(project, showBackButton);
                  fullReload(true, false);

               } else if (message == TWXActivityKit.MESSAGE_FINISH) {
                  finish();

               } else if (message == TWXActivityKit.MESSAGE_ERROR) {
                  final String error = data.getStringExtra("error");
                  if (error != null) {
                     displayError(error);
                  }

               } else if (message == TWXActivityKit.MESSAGE_APP_NOT_EXIST) {
                  appDoesNotExistAnymore();

               } else if (message == TWXActivityKit.MESSAGE_GO_TO_ROOT && !collection.isRoot()) {
                  TWXActivityKit.finishWithMessage(TWXActivityKit.MESSAGE_GO_TO_ROOT, context);
                  configureWithProject(project, showBackButton);
                  fullReload(true, false);
               }
            }
         });
      }
   }

   private TWXContentItem getCurrentContentItem() {
      // Looks up the item at the pager's current index.
      return itemsPager.getContentItem(itemsPager.getCurrentItem());
   }

   private void downloadSurroundingPages(final int page) {
      // Runs the download checks off the main thread. Priorities are 10 for the current position,
      // 5 for its neighbours and 1 for positions two away. Example: page 4 queues positions 2, 3,
      // 4, 5 and 6 with priorities 1, 5, 10, 5 and 1.
      AsyncTask.execute(new Runnable() {
         @Override
         public void run() {
            downloadItem(page - 2, 1);
            downloadItem(page - 1, 5);
            downloadItem(page, 10);
            downloadItem(page + 1, 5);
            downloadItem(page + 2, 1);
         }
      });
   }

   //endregion

   //######################################
   //# ViewPager helpers

   @Override
   public void onNewPage(int lastPage, int currentPage) {

      // Called by the pager on each page change. It prefetches nearby items, adjusts the toolbars,
      // then sets the title and records the view.
      downloadSurroundingPages(currentPage);
      configureForCurrentItem(currentPage);

      TWXContentItem contentItem = itemsPager.getContentItem(currentPage);

      if (contentItem != null) {
         // The title falls back to the subtitle. With no item at all, the collection title is
         // used, and then the project title.
         String title = contentItem.getTitleText() == null ? contentItem.getSubtitleText() : contentItem.getTitleText();
         handleActionBarAndAnalytics(getCurrentContentItem(), title, 1);
      } else {
         handleActionBarAndAnalytics(getCurrentContentItem(), collection.getTitle() != null ? collection.getTitle() : project.getTitle(), 1);
      }
   }

   private void configureForCurrentItem(int currentPage) {

      try {

         // Reads the page's content type from the pager's list. "indesign-article" and "image"
         // pages hide the toolbars; every other type shows them.
         if (itemsPager.getItems() != null && itemsPager.getCurrentItem() < itemsPager.getItems().size()) {
            Map<String, String> itemsMap = itemsPager.getItems().get(currentPage);

            String contentType = itemsMap.get("contentType");

            if (contentType.equalsIgnoreCase("indesign-article") || contentType.equalsIgnoreCase("image")) {
               onDetailPageHideNavigationTools();
            } else {
               onDetailPageShowNavigationTools();
            }
         }
         supportInvalidateOptionsMenu();

      } catch (Exception ex) {
         TWXLogger.error(ex);
      }
   }

//endregion

   //#############################
   // <editor-fold desc="Navigation">

   private void moveToContentItem(TWXContentItem contentItem, int startupPage, boolean navigateIfNeeded) {

      try {
         // Within the same collection the pager tries to jump to the item. A new screen opens only
         // if the pager cannot find it and navigateIfNeeded allows it. An item from another
         // collection opens only when navigateIfNeeded is true.
         if (collection.getId().equals(contentItem.getCollectionId())) {

            if (!itemsPager.goToItem(contentItem.getId(), startupPage,  false) && navigateIfNeeded) {
               TWXNavigator.navigateToContentItem(contentItem, collection, project, startupPage, context);
            }
         } else if (navigateIfNeeded) {
            TWXNavigator.navigateToContentItem(contentItem, collection, project, startupPage, context);
         }
      } catch (Exception ex) {
         TWXLogger.error( ex);
      }
   }

//endregion

//##################################
   // <editor-fold desc="Helpers">

   private void handleActionBarAndAnalytics(TWXContentItem contentItem, String title, int positionOnPage) {

      // Sets the title, re-applies project styling to the bar, then records a view of the item at
      // the given position.
      setBarTitle(title);
      configureWithProject(project, showBackButton);

      // Track the view
      TWXAnalytics analytics = TWXAnalytics.sharedAnalytics(context);
      analytics.trackContentItemIdView(project, collection, contentItem, positionOnPage);
   }

   //endregion

   //##################################
   // <editor-fold desc="Actions">

   @Override
   public void onDetailPageShowNavigationTools() {
      showNavigationTools();
   }

   @Override
   public void onDetailPageHideNavigationTools() {

      // Hiding the toolbars also slides the TOC away, so the TOC never stays open under a hidden
      // action bar.
      if (menuTocListview != null) {
         onDetailPageHideTOC();
      }

      hideNavigationTools();
   }

   @Override
   public void onDetailPageToggleNavigationTools() {

      // Without an action bar, toggling does nothing.
      if (getSupportActionBar() == null) {
         return;
      }
      if (getSupportActionBar().isShowing()) {
         onDetailPageHideNavigationTools();
      } else {
         onDetailPageShowNavigationTools();
      }
   }

   @Override
   public void onDetailPageShowShare(TWXContentItem contentItem) {
      onDetailPageHideTOC();
      TWXNavigator.navigateToShare(contentItem, context);
   }

   @Override
   public void onDetailPageToggleTOC() {
      if (menuTocListview.getVisibility() == View.VISIBLE) {
         onDetailPageHideTOC();
      } else {
         onDetailPageShowTOC();
      }
   }

   @Override
   public void onDisableSwiping() {
      itemsPager.disable();
   }

   @Override
   public void onResetSwiping() {

      // Restores the style's setting rather than always enabling, so a style that forbids swiping
      // keeps it off.
      if (style.isAllowSwipingInDetailView()) {
         itemsPager.enable();
      } else {
         itemsPager.disable();
      }
   }

   /**
    * Parses a url and handles the "tpLink" action it describes, falling back to the url navigator.
    *
    * @param url          the url that was called
    * @param contentItem the current content item (NOT the next item)
    * @return true if the url was handled
    */
   @Override
   public boolean onLoadURL(String url, TWXContentItem contentItem) {

      final Uri uri = Uri.parse(url.trim());

      if (uri.getScheme() != null && uri.getScheme().equalsIgnoreCase("tp-restore-purchases")) {
         return true;
         //TODO RESTORE-PURCHASES

      } else if (url.equalsIgnoreCase("tp-toolbar://toggle")) { //toggle menu
         onDetailPageToggleNavigationTools();
         return true;

      } else if (url.equalsIgnoreCase("tp-toolbar://show")) { //show menu
         onDetailPageShowNavigationTools();
         return true;

      } else if (url.equalsIgnoreCase("tp-toolbar://hide")) {
         onDetailPageHideNavigationTools();
         return true;

      } else if (url.equalsIgnoreCase("tp-toc://show")) {
         onDetailPageShowTOC();
         return true;

      } else if (uri.getScheme() != null && uri.getScheme().equalsIgnoreCase("tp-share")) { //share menu
         onDetailPageShowShare(contentItem);
         return true;

      } else if (uri.getScheme() != null && uri.getScheme().equalsIgnoreCase("tp-swiping")) {

         if (uri.getHost() != null && uri.getHost().equalsIgnoreCase("enable")) {
            onResetSwiping();
         } else if (uri.getHost() != null && uri.getHost().equalsIgnoreCase("disable")) {
            onDisableSwiping();
         }
         return true;

      } else if (uri.getScheme() != null && uri.getScheme().equalsIgnoreCase("tp-previous-article")) {
         // Moves one page back with a smooth scroll. The next-article case mirrors this with +1.
         itemsPager.setCurrentItem(itemsPager.getCurrentItem() - 1, true);
         return true;

      } else if (uri.getScheme() != null && uri.getScheme().equalsIgnoreCase("tp-next-article")) {
         itemsPager.setCurrentItem(itemsPager.getCurrentItem() + 1, true);
         return true;

      } else if (uri.getScheme() != null && uri.getScheme().equalsIgnoreCase("tp-first-article")) {
         itemsPager.setCurrentItem(0);
         return true;

      } else if (uri.getScheme() != null && uri.getScheme().equalsIgnoreCase("tp-last-article")) {
         // The last index is the adapter count minus one, or 0 when there is no adapter.
         itemsPager.setCurrentItem(itemsPager.getAdapter() != null ? itemsPager.getAdapter().getCount() - 1 : 0);
         return true;
      } else if (TWXUrlNavigator.onLoadUrlShare(uri, contentItem.getId(), this, null)) {

         // When the share navigator handles the link, the TOC is also closed.
         onDetailPageHideTOC();
         return true;

      } else if (uri.getHost() != null && uri.getScheme() != null && uri.getScheme().equalsIgnoreCase("tp-collection") && uri.getHost().equalsIgnoreCase("hamburger-menu")) {

         // Checks the drawer's real state instead of drawerOpen before toggling the hamburger
         // container.
         if (drawerLayout.isDrawerOpen(hamburgerContainer)) {
            drawerLayout.closeDrawer(hamburgerContainer);
         } else {
            drawerLayout.openDrawer(hamburgerContainer);
         }

         return true;

      } else if (itemsPager.getCurrentContentItem() != null) {
         // Any other url goes to a new TWXUrlNavigator for the current item, and its start result
         // becomes the return value. With no current item the url is reported as not handled.
         return new TWXUrlNavigator(url, this, project, collection, itemsPager.getCurrentContentItem().getId()).start(this);
      }

      return false;
   }

   public void dismissAction(String action, final String extra) {

      // The drawer always closes first. An action string that matches none of the branches only
      // closes the drawer.
      drawerLayout.closeDrawers();

      if (action.equals("settings")) {
         TWXNavigator.navigateToSettingsForProject(project, this);

      } else if (action.equals("offline")) {
         toggleOfflineOption();

      } else if (action.equals("reload")) {
         forceFullReloadWithHUD();

      } else if (action.equals("share")) {

         // Shares the activity's contentItem, not the pager's current one. Nothing happens when it
         // is null.
         if (contentItem != null) {
            onDetailPageHideTOC();
            TWXNavigator.navigateToShare(contentItem, this);
         }

      } else if (action.equals("contentItem")) {

         // Loads the item whose id arrives in extra and opens it through onContentItemClicked.
         TWXDatabaseHelper.executeTask(context, new RoomCallback<TWXContentItem>() {
            @Override
            public TWXContentItem executeQuery(TWXDatabase db) {

               return db.itemDao().getById(extra);
            }

            @Override
            public void onResult(TWXContentItem contentItem) {

               onContentItemClicked(contentItem);
            }
         });
      }
   }

   private void goBack() {
      // Calls the base onBackPressed, skipping this class's override. Because goBackContainer
      // calls goBack, routing back through this.onBackPressed would re-enter the container.
      super.onBackPressed();
   }

   //endregion

   //##################################
   // <editor-fold desc="Callbacks">

   @Override
   public void onBackPressed() {
      goBackContainer.goBack(this);
   }

   @Override
   public void onContentItemClicked(final TWXContentItem contentItem) {

      try {
         // Only highlightable items react. The drawer is closed first if it is open.
         if (contentItem.isHighlightable()) {

            if (drawerOpen) {
               drawerLayout.closeDrawers();
            }

            // Weblinks are treated as urls through onLoadURL. Every other type opens as a new
            // screen at page 0.
            if (contentItem.getContentType().equals("weblink")) {
               onLoadURL(contentItem.getContentData(), contentItem);
            } else {
               TWXNavigator.navigateToContentItem(contentItem, collection, project, 0, this);
            }
         }

      } catch (Exception ex) {
         TWXLogger.error(ex);
      }
   }

   @Override
   public void onNewSize(int numberOfColumns, boolean smallThanParent, String caller) {
      // Only resize events from the "menu" caller are forwarded, to the hamburger menu view.
      if (caller.equals("menu")) {
         twxMenuView.onSizeResize(numberOfColumns, smallThanParent);
      }
   }

   @Override
   public void menuItemSelected(TWXContentItem contentItem) {

      // May open a new screen when the item is not in this pager, then slides the TOC away.
      moveToContentItem(contentItem, 0, true);
      onDetailPageHideTOC();
   }

   /**
    * Whether the activity is currently paused.
    *
    * @return true while the activity is in the background
    */
   public boolean isInBackground() {
      return isInBackGround;
   }

   @Override
   public void onDatabaseError(Exception e) {
      // Shows the exception's message through the shared error display.
      displayError(e.getMessage());
   }

   //endregion

   @Override
   public void refresh(TWXCallback callback){
      // Queues the callback for the end of the next reloadData, then starts a full reload.
      refreshCallBack.add(callback);
      fullReload(true, false);
   }

   @Override
   @Nullable
   public void onUrlLoadIsSameCollection(@Nullable TWXContentItem contentItem, int pageNumber) {

      // A link into this collection jumps within the pager and never opens a new screen. With no
      // item, the collection view is opened at pageNumber.
      if (contentItem != null) {
         moveToContentItem(contentItem, pageNumber, false);

      } else {
         TWXNavigator.navigateToViewControllerForCollection(collection, null, project, this, true, pageNumber);
      }
   }

   @Override
   public void onUrlLoadIsSameContentItem(int pageNumber) {
      // Stays on the current item and only changes the page inside it.
      moveToContentItem(itemsPager.getCurrentContentItem(), pageNumber, false);
   }

   @Override
   public void onShowCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback, WebView webView) {
      // Stored so that onHideCustomView and the back chain can close the fullscreen view later.
      mCustomCallback = customViewCallback;
      mCustomWebview = webView;

      if (getSupportActionBar() != null && getSupportActionBar().isShowing()) {
         getSupportActionBar().hide();
      }

      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
      ViewGroup v = (ViewGroup) findViewById(R.id.webview_overlay);
      // If the overlay already holds a view, the new request is refused by reporting it hidden
      // straight away. Otherwise the view fills the overlay.
      if (v.getChildCount() >= 1) {
         mCustomCallback.onCustomViewHidden();

      }
      else {
         v.addView(view, params);
         v.setVisibility(View.VISIBLE);
      }
   }

   @Override
   public void onHideCustomView(WebView webView) {
      ViewGroup v = (ViewGroup) findViewById(R.id.webview_overlay);
      // Empties and hides the overlay, then notifies the web view. goBackContainer checks this
      // overlay's visibility to send back presses here.
      v.removeAllViews();
      v.setVisibility(View.GONE);
      mCustomCallback.onCustomViewHidden();
   }
}
