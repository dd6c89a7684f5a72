/*
 * Gives every activity in the library the same lifecycle hooks, title and action-bar helpers, and
 * menu-button installers, each a thin call into the shared kits, and answers WebView geolocation
 * prompts. Every installer except the debug and menu ones stores the menu it gets in optionsMenu,
 * which configureWithProject later passes on. On API 23 and later, when fine location is not yet
 * granted, GeoPermissionListener requests it with code 120 and keeps the WebView callback by
 * origin in geoCallbacks. onRequestPermissionsResult then answers every kept callback with the
 * same grant or denial and empties the map.
 */
package com.allalin.articlelibrary.ui.activities.base;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.Menu;
import android.view.View;
import android.webkit.GeolocationPermissions;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.allalin.articlelibrary.data.room.RoomCallback;
import com.allalin.articlelibrary.data.room.RoomExceptionListener;
import com.allalin.articlelibrary.data.room.TWXDatabase;
import com.allalin.articlelibrary.data.room.TWXDatabaseHelper;
import com.allalin.articlelibrary.data.room.models.TWXCollection;
import com.allalin.articlelibrary.data.room.models.TWXProject;
import com.allalin.articlelibrary.kits.TWXActivityKit;
import com.allalin.articlelibrary.kits.TWXCacheKit;
import com.allalin.articlelibrary.kits.TWXTranslationKit;
import com.allalin.articlelibrary.kits.core.TWXLogger;
import com.allalin.articlelibrary.kits.core.TWXTasks;
import com.allalin.articlelibrary.util.analytics.TWXAnalytics;
import com.allalin.pageslibrary.views.webview.TWXWebView;

import java.util.Map;

/**
 * Base Activity that sets up the ActionBar for all activities. Will also make sure that all activities have their transitions configured.
 */

public abstract class TWXBaseActivity extends AppCompatActivity implements RoomExceptionListener,
    TWXWebView.TWXGeoPermissionListener {

  protected boolean                             isLoadingBackground = false;
  /**
   * Last menu handed to an install method; stays null until one runs, and configureWithProject
   * forwards whatever it holds.
   */
  protected Menu                                optionsMenu;

  /**
   * WebView callbacks waiting for the location permission result, keyed by origin and created on
   * first need; a second request from the same origin replaces the earlier callback, so that one
   * is never answered.
   */
  protected ArrayMap<String,
    GeolocationPermissions.Callback> geoCallbacks;

  /**
   * Cached count of table-of-contents items, where -1 means not yet queried; once set this class
   * never resets it, so later calls reuse the first count.
   */
  private int tocCount = - 1;

  @Override
  protected void onCreate (@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    TWXActivityKit.configureTransitions(this);
  }

  @Override
  protected void onResume () {
    super.onResume();
    TWXCacheKit.cleanupCache(this, null);
    TWXTasks.performEnterForegroundTasks(this);
    // Asks the framework to rebuild the options menu on every resume, so the buttons reflect the
    // state on return to the foreground.
    supportInvalidateOptionsMenu();
  }

  @Override
  protected void onPause () {
    super.onPause();
    TWXActivityKit.configureTransitions(this);
    TWXAnalytics.sharedAnalytics(this).stopSessionAndDispatchAsync();
  }

  @Override
  protected void onDestroy () {
    super.onDestroy();
    TWXLogger.debug("Destroying activity: " + this.getClass().getName());
  }

  /**
   * Gets the translation for the given id from the TWXTranslationKit
   *
   * @param id String id of resource to be translated
   * @return String translated version of the resource
   */
  protected String translate (@StringRes int id) {
    return TWXTranslationKit.translate(this, id);
  }

  protected void showNavigationTools () {
    TWXActivityKit.showNavigationTools(this);
  }

  protected void hideNavigationTools () {
    TWXActivityKit.hideNavigationTools(this);
  }

  protected void configureWithProject (TWXProject project, boolean reloadOnScroll) {
    TWXActivityKit.configureWithProject(this, getSupportActionBar(), optionsMenu, project, reloadOnScroll);
  }

  protected void showEmptyViewIfNeeded (int itemCount, View parent) {
    TWXActivityKit.showEmptyViewIfNeeded(itemCount, parent);
  }

  protected void setBarTitle (CharSequence title) {
    TWXActivityKit.setBarTitle(this, getSupportActionBar(), title);
  }

  protected void setBarTitle (@StringRes int title) {
    TWXActivityKit.setBarTitle(this, getSupportActionBar(), title);
  }

  protected void installSettingsButton (Menu menu, TWXProject project) {
    optionsMenu = menu;
    TWXActivityKit.installSettingsButton(this, menu, project);
  }

  protected void installOfflineButton (Menu menu, TWXProject project, Boolean isOfflineCollection) {
    optionsMenu = menu;
    TWXActivityKit.installOfflineButton(this, menu, project, isOfflineCollection);
  }

  protected void installDownloadButton (Menu menu, TWXProject project) {
    optionsMenu = menu;
    TWXActivityKit.installDownloadButton(this, menu, project);
  }

  protected void installReloadButton (Menu menu, TWXProject project) {
    optionsMenu = menu;
    TWXActivityKit.installReloadButton(this, menu, project);
  }

  protected void installLoadingButton (Menu menu, TWXProject project) {
    optionsMenu = menu;
    TWXActivityKit.installLoadingButton(this, menu, project);
  }

  protected void installShareButton (Menu menu, TWXProject project) {
    optionsMenu = menu;
    // The menu is recorded even when sharing is off and no button is added.
    if (project.isAllowSocialSharing()) {
      TWXActivityKit.installShareButton(this, menu, project);
    }
  }

  /**
   * The first call counts the items on a background query and adds the button only if the count is
   * above one; for example a count of 1 shows no button. Later calls use the cached count with no
   * database access.
   */
  protected void installTocButton (final Menu menu, final TWXCollection collection, final TWXProject project) {
    optionsMenu = menu;
    if (tocCount == - 1) {
      final AppCompatActivity activity = this;
      TWXDatabaseHelper.executeTask(this, new RoomCallback<Integer>() {
        @Override
        public Integer executeQuery (TWXDatabase db) {
          return db.itemDao().getCountToc(project.getId(), collection.getId());
        }

        @Override
        public void onResult (Integer value) {
          // If a second call arrives before this result, tocCount is still -1, so a second query
          // starts.
          tocCount = value;
          if (tocCount > 1) {
            TWXActivityKit.installTocButton(activity, menu, project);
          }
        }
      });
    }
    else if (tocCount > 1) {
      TWXActivityKit.installTocButton(this, menu, project);
    }
  }

  /**
   * Unlike the other installers, this one and installMenuButton leave optionsMenu unchanged.
   */
  protected void installDebugButton (Menu menu, TWXProject project, boolean isOfflineMode) {
    TWXActivityKit.installDebugButton(this, menu, project, isOfflineMode);
  }

  protected void installMenuButton (Menu menu, TWXProject project) {
    TWXActivityKit.installMenuButton(this, menu, project);
  }

  @Override
  public void onBackPressed () {
    super.onBackPressed();
    TWXActivityKit.configureTransitions(this);
  }

  @Override
  public void onRequestPermissionsResult (int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // 120 is the request code that GeoPermissionListener uses for fine location.
    if (requestCode == 120) {// Request for location access.
      // An empty result array, as for a cancelled request, takes the denial branch.
      if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        if (geoCallbacks != null) {
          for (Map.Entry<String, GeolocationPermissions.Callback> entry : geoCallbacks.entrySet()) {
            // The third argument, false, tells the WebView not to retain the decision, so the
            // origin is asked again next time.
            entry.getValue().invoke(entry.getKey(), true, false);
          }
        }
      }
      else if (geoCallbacks != null) {// Permission denied.
        for (Map.Entry<String, GeolocationPermissions.Callback> entry : geoCallbacks.entrySet()) {
          entry.getValue().invoke(entry.getKey(), false, false);
        }
      }
      // Emptied after answering so each kept callback is invoked only once.
      if (geoCallbacks != null) {
        geoCallbacks.clear();
      }
    }
  }

  @Override
  public void GeoPermissionListener (String origin, GeolocationPermissions.Callback callback) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      int permission = checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION);
      if (permission != PackageManager.PERMISSION_GRANTED) {
        // The result comes back later through onRequestPermissionsResult, so storing the callback
        // after the request is still in time; each origin that gets here issues its own request.
        ActivityCompat.requestPermissions(this, new String[] {android.Manifest.permission.ACCESS_FINE_LOCATION}, 120);
        if (geoCallbacks == null) {
          geoCallbacks = new ArrayMap<>();
        }
        geoCallbacks.put(origin, callback);
      }
      else {
        callback.invoke(origin, true, false);
      }
    }
    else {
      // Below API 23 the permission is granted at install, so the origin is allowed at once.
      callback.invoke(origin, true, false);
    }
  }
}
