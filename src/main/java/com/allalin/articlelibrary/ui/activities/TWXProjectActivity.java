/*
 * Startup screen that works out which project to show, refreshes it from local Room storage and
 * from the server, and then sends the user to the project's root collection, an entitlement
 * screen, a notification link or an offline download. onCreate calls loadProject, whose database
 * read and optional server request end in onProjectLoaded; that runs updateToSql for the
 * Realm-to-Room upgrade and file moves, and then startLoading, which picks the route. For offline
 * projects, three flags (search database, resources, all articles) are set by the resource-job
 * listeners in processResources, by the download subscriber callbacks or by onResume.
 * checkGoToCollectionOffline opens the root collection only once all three are true.
 * createLoadingView and createViewPopup switch between a loading layout and a pop-up layout, and
 * currentView records which one is on screen.
 */
package com.allalin.articlelibrary.ui.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;
import com.allalin.articlelibrary.R;
import com.allalin.articlelibrary.data.callbacks.TWXCallback;
import com.allalin.articlelibrary.data.download.TWXDownloadManager;
import com.allalin.articlelibrary.data.download.TWXDownloadSubscribe;
import com.allalin.articlelibrary.data.download.models.IProjectResourcesDownloadListener;
import com.allalin.articlelibrary.data.download.models.TWXArticleUpdate;
import com.allalin.articlelibrary.data.model.TWXReaderSettings;
import com.allalin.articlelibrary.data.retrofit.base.TWXRetroCallback;
import com.allalin.articlelibrary.data.retrofit.base.TWXRetrofitBase;
import com.allalin.articlelibrary.data.retrofit.calls.ApplicationCalls;
import com.allalin.articlelibrary.data.room.RoomCallback;
import com.allalin.articlelibrary.data.room.RoomExceptionListener;
import com.allalin.articlelibrary.data.room.TWXDatabase;
import com.allalin.articlelibrary.data.room.TWXDatabaseHelper;
import com.allalin.articlelibrary.data.room.TWXRealmToRoomConverter;
import com.allalin.articlelibrary.data.room.models.TWXCollection;
import com.allalin.articlelibrary.data.room.models.TWXProject;
import com.allalin.articlelibrary.data.room.models.relation.TWXProjectWithRelations;
import com.allalin.articlelibrary.kits.TWXActivityKit;
import com.allalin.articlelibrary.kits.TWXColorKit;
import com.allalin.articlelibrary.kits.TWXDiskUsageKit;
import com.allalin.articlelibrary.kits.TWXFileKit;
import com.allalin.articlelibrary.kits.core.TWXLogger;
import com.allalin.articlelibrary.kits.core.TWXTasks;
import com.allalin.articlelibrary.ui.TWXNavigator;
import com.allalin.articlelibrary.ui.TWXUrlNavigator;
import com.allalin.articlelibrary.util.analytics.TWXAnalytics;

import io.realm.Realm;

import java.util.Date;

import needle.Needle;

/**
 * TWXProjectActivity
 * Loads the correct app and the content when not exists
 * offline Library support is created.
 * App is initialized and root collection will be opened.
 */
public final class TWXProjectActivity extends AppCompatActivity
  implements RoomExceptionListener, TWXDownloadSubscribe.TWXDownloaderSubscriber {

  /**
   * Values for currentView; TWX_PROJECT_LOADING_VIEW is also passed as the message code to
   * finishWithMessage by both close buttons.
   */
  private static final int TWX_PROJECT_POP_UP_VIEW = 1;
  private static final int TWX_PROJECT_LOADING_VIEW = 2;
  /**
   * Starts at 0, which matches neither constant, so the first createLoadingView or createViewPopup
   * call always inflates and sets a fresh layout.
   */
  private int currentView;
  private String projectId;
  /**
   * Loaded from Room in loadProject, replaced in onActivityResult, and read by nearly every route
   * and listener; it stays null until the first database read finishes.
   */
  TWXProject project;
  /**
   * Set to this in onCreate; the anonymous callbacks and background runnables use it as the
   * Context and as the download subscriber.
   */
  TWXProjectActivity context;
  private TWXCollection rootCollection;
  /**
   * Non-null only while a horizontal loading view is shown; createViewPopup and round loading
   * views null it, so onDownloadArticleUpdate stops counting progress.
   */
  ProgressBar horizontalProgressBar;
  /**
   * Set once an offline download is resumed or started; onResume uses it to decide whether a
   * finished project download should count as all articles being downloaded.
   */
  boolean hasDownloadOfflineStarted = false;
  /**
   * Holds the most recent article error seen by onDownloadArticleUpdate; onDownloadOfflineComplete
   * shows an error view instead of navigating when it is non-null.
   */
  private Throwable offlineDownloadThrowable;
  /**
   * These three flags are written only on the UI thread and never reset; all must be true before
   * checkGoToCollectionOffline navigates.
   */
  private boolean isResourcesDownloaded = false;
  private boolean isSearchDatabaseDownloaded = false;
  private boolean isAllArticlesDownloaded = false;
  /**
   * Filled by the offline branch of startLoading and passed to the job manager when downloads
   * start or stop; until that query has run it is null.
   */
  TWXCollection[] collections;

  /**
   * Gate for the offline flow: with the search database and resources marked done but articles
   * still running, nothing happens, and the last of the three signals to arrive triggers the
   * navigation.
   */
  private void checkGoToCollectionOffline() {
      if(isSearchDatabaseDownloaded &&
          isResourcesDownloaded &&
          isAllArticlesDownloaded) {
          goToCollection();
      }
  }

    /**
     * Queues the search-database job and the base resource job on a background thread. Their
     * listeners switch to the UI thread before setting their completion flags.
     */
    final void processResources() {
      Needle.onBackgroundThread().execute(new Runnable() {
          @Override
          public void run() {

              // If a job tagged "resource_" plus the project id is already running, neither job is
              // added here, so this call sets neither resource flag.
              if(!TWXDownloadManager.getJobManager(context).isDownloading("resource_" + project.getId())) {
                  TWXDownloadManager
                      .getJobManager(context)
                      .addSearchDatabaseJob(project, new IProjectResourcesDownloadListener() {
                          @Override
                          public void onError(int code, Throwable error) {
                              // A 404 is not logged, but every error still reaches the completion
                              // path below, so a failed search database never blocks opening the
                              // collection.
                              if(code != 404) {
                                  TWXLogger.error("SEARCH COLLECTION RESOURCE JOB", error);
                              }
                              onProgress(100);
                          }

                          @Override
                          public void onProgress(final int progress) {
                              runOnUiThread(new Runnable() {
                                  @Override
                                  public void run() {

                                      // Only progress of 100 or more counts; for example, progress
                                      // 60 changes nothing, while onError and onNothingChanged
                                      // both pass 100 and mark the search database as done.
                                      if(progress >= 100) {
                                          isSearchDatabaseDownloaded = true;
                                          checkGoToCollectionOffline();
                                      }
                                  }
                              });
                          }

                          @Override
                          public void onNothingChanged() {
                              onProgress(100);
                          }
                      });

                  TWXDownloadManager
                      .getJobManager(context)
                      .addResourceJob(project, new IProjectResourcesDownloadListener() {
                          @Override
                          public void onError(int code, Throwable error) {
                              // Unlike the search job, every error here is logged before being
                              // treated as completion.
                              TWXLogger.error("BASE COLLECTION RESOURCE JOB", error);
                              onProgress(100);

                          }

                          @Override
                          public void onProgress(int progress) {


                              runOnUiThread(new Runnable() {
                                  @Override
                                  public void run() {
                                      // The same threshold rule as the search listener applies:
                                      // once progress reaches 100 the resources are marked done
                                      // and the offline gate is checked.
                                      if(progress >= 100) {
                                          isResourcesDownloaded = true;
                                          checkGoToCollectionOffline();
                                      }
                                  }
                              });
                          }

                          @Override
                          public void onNothingChanged() {
                              onProgress(100);
                          }
                      });
              }
          }
      });
  }

  /**
   * createViewPopup(String content, @StringRes int labelOfButton, @DrawableRes int drawable, final View.OnClickListener onClickListener)
   * @param content is the text that is shown in the layout
   * @param button label on the button
   * @param drawable, which is shown as an icon on the button
   * @param onClickListener is the functionality of the button
   */
  final void createViewPopup(String content, @StringRes int button, @DrawableRes int drawable, final View.OnClickListener onClickListener) {
    // When the pop-up is already showing, its existing container is reused and only the text,
    // label, icon and the settings and close listeners are updated.
    View v = currentView != TWX_PROJECT_POP_UP_VIEW ? getLayoutInflater().inflate(R.layout.layout_project_pop_up, null) : findViewById(R.id.container);
    RelativeLayout relativeLayout = (RelativeLayout) v;
    TextView textView = relativeLayout.findViewById(R.id.loading_content);
    MaterialButton materialButton = relativeLayout.findViewById(R.id.button);
    textView.setText(content);
    materialButton.setText(button);
    materialButton.setIconResource(drawable);
    final ImageView settingsView = relativeLayout.findViewById(R.id.btn_settings);
    settingsView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
          // Settings and close handlers are reattached on every call, whether the layout is new or
          // reused.
          TWXNavigator.navigateToSettingsForProject(project, context);
      }
    });
    final ImageView closeView = relativeLayout.findViewById(R.id.btn_close);
    closeView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Closing finishes the activity with a message and also stops any collection downloads for
        // the project, using whatever collections array has been loaded so far.
        TWXActivityKit.finishWithMessage(TWX_PROJECT_LOADING_VIEW, context);
          TWXDownloadManager.getJobManager(context).stopDownloadingCollections(
            context,
            project,
            collections);
      }
    });

    // Colours, the main button's click handler and setContentView are applied only when the layout
    // was just inflated; a reused pop-up keeps the button handler it was given first.
    if (currentView != TWX_PROJECT_POP_UP_VIEW) {
      // The "light" launch text style gives white content on black; any other value gives black on
      // white.
      if (TWXReaderSettings.launchScreenTextStyle().equals("light")) {
        relativeLayout.setBackgroundColor(Color.BLACK);
        textView.setTextColor(Color.WHITE);
        settingsView.getDrawable().setColorFilter(Color.WHITE,
          PorterDuff.Mode.SRC_IN);
        closeView.getDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        materialButton.setBackgroundTintList(TWXColorKit.setButtonColorTint(Color.BLACK, Color.BLACK, Color.BLACK));
        materialButton.setIconTint(TWXColorKit.setButtonColorTint(Color.WHITE, Color.WHITE, Color.WHITE));
        materialButton.setStrokeColor(TWXColorKit.setButtonColorTint(Color.WHITE, Color.WHITE, Color.WHITE));
      } else {
        relativeLayout.setBackgroundColor(Color.WHITE);
        textView.setTextColor(Color.BLACK);
        settingsView.getDrawable().setColorFilter(Color.BLACK,
          PorterDuff.Mode.SRC_IN);
        closeView.getDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN);
        materialButton.setBackgroundTintList(TWXColorKit.setButtonColorTint(Color.WHITE, Color.WHITE, Color.WHITE));
        materialButton.setIconTint(TWXColorKit.setButtonColorTint(Color.BLACK, Color.BLACK, Color.BLACK));
        materialButton.setStrokeColor(TWXColorKit.setButtonColorTint(Color.BLACK, Color.BLACK, Color.BLACK));
      }
      materialButton.setOnClickListener(onClickListener);
      setContentView(v);
    }
    // A pop-up has no horizontal bar, so article updates stop moving progress while it is shown.
    horizontalProgressBar = null;
    currentView = TWX_PROJECT_POP_UP_VIEW;
  }

  /**
   * createLoadingView(int content, boolean horizontal, boolean indeterminate, boolean goButtonEnabled)
   * @param content is the text that is shown in the layout
   * @param horizontal indiates if there is a horizontal progress bar if it false there is a round progress bar
   * @param indeterminate indicates if the progress bars are indeterminate
   */

  final void createLoadingView(@StringRes int content, boolean horizontal, boolean indeterminate, final boolean goButtonEnabled) {
    // As with the pop-up, a loading view that is already showing is reused rather than inflated
    // again.
    View v = currentView !=
      TWX_PROJECT_LOADING_VIEW ?
      getLayoutInflater().inflate(R.layout.layout_project_loading, null) : findViewById(R.id.container);

    final RelativeLayout relativeLayout = (RelativeLayout) v;
    TextView textView = relativeLayout.findViewById(R.id.loading_content);
    final ProgressBar horizontalProgress =
      relativeLayout.findViewById(R.id.loading_indicator_horizontal);
    final ProgressBar progress = relativeLayout.findViewById(R.id.loading_indicator_round);
    final ImageView settingsView = relativeLayout.findViewById(R.id.btn_settings);
    final ImageView closeView = relativeLayout.findViewById(R.id.btn_close);

    // Same close behaviour as the pop-up: finish with a message and stop the project's collection
    // downloads.
    closeView.setOnClickListener((v1) -> {
      TWXActivityKit.finishWithMessage(TWX_PROJECT_LOADING_VIEW, context);
        TWXDownloadManager.getJobManager(context).stopDownloadingCollections(
          context,
          project,
          collections);
    });

    settingsView.setOnClickListener((v2) -> {
        TWXNavigator.navigateToSettingsForProject(project, context);
    });

    // Both bars get the same indeterminate mode, but only one is made visible below.
    horizontalProgress.setIndeterminate(indeterminate);
    progress.setIndeterminate(indeterminate);
    textView.setText(content);

    // Only a horizontal loading view publishes its bar to horizontalProgressBar; the offline
    // download button depends on this to set max and progress straight after calling here with
    // horizontal true.
    if (horizontal) {
      horizontalProgress.setVisibility(View.VISIBLE);
      progress.setVisibility(View.INVISIBLE);
      horizontalProgressBar = horizontalProgress;
    } else {
      horizontalProgress.setVisibility(View.INVISIBLE);
      progress.setVisibility(View.VISIBLE);
      horizontalProgressBar = null;
    }

    // The theme colours, action bar colour and setContentView run only on a fresh inflate; a
    // reused loading view keeps its earlier colours.
    if (currentView != TWX_PROJECT_LOADING_VIEW) {
      if (TWXReaderSettings.launchScreenTextStyle().equals("light")) {
        relativeLayout.setBackgroundColor(Color.BLACK);
        settingsView.getDrawable().setColorFilter(Color.WHITE,
          PorterDuff.Mode.SRC_IN);
        closeView.getDrawable().setColorFilter(Color.WHITE,
          PorterDuff.Mode.SRC_IN);
        progress.getIndeterminateDrawable().setColorFilter(Color.WHITE,
          PorterDuff.Mode.SRC_IN);
        horizontalProgress.getIndeterminateDrawable().setColorFilter(Color.WHITE,
          PorterDuff.Mode.SRC_IN);
        horizontalProgress.setProgressTintList(TWXColorKit.setButtonColorTint(
          Color.WHITE,
          Color.WHITE,
          Color.WHITE));
        textView.setTextColor(Color.WHITE);
        TWXActivityKit.setBarBackgroundColor(this, getSupportActionBar(), Color.BLACK);
      } else {
        relativeLayout.setBackgroundColor(Color.WHITE);
        settingsView.getDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN);
        closeView.getDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN);
        progress.getIndeterminateDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN);
        horizontalProgress.getIndeterminateDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN);
        horizontalProgress.setProgressTintList(TWXColorKit.setButtonColorTint(
          Color.BLACK,
          Color.BLACK,
          Color.BLACK));
        textView.setTextColor(Color.BLACK);
        TWXActivityKit.setBarBackgroundColor(this, getSupportActionBar(), Color.WHITE);
      }
      setContentView(v);
    }

    currentView = TWX_PROJECT_LOADING_VIEW;
  }

  /**
   * createErrorView(String message)
   * this method sets a retry error view to the screen.
   */
  final void createErrorView(String message) {
    // The retry button switches to an indeterminate round loading view and reloads with
    // forceUpdate true, so the server request is always made again.
    createViewPopup(message, R.string.error_view_retry, R.drawable.ic_error, view -> {
      createLoadingView(R.string.loading_content, false, true, false);
      loadProject(true);
    });
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.context = this;
    TWXActivityKit.hideNavigationTools(this);
    // Without a "shouldReload" extra the project is force-updated from the server.
    loadProject(getIntent().getBooleanExtra("shouldReload", true));
  }

  @Override
  protected void onDestroy() {
    // Unsubscribes from download events so the finished activity gets no more progress or
    // completion callbacks.
    TWXDownloadSubscribe.remove(context);
    super.onDestroy();
  }

  private void onProjectLoaded() {
    // If either the project or its root collection is missing, the method returns and the current
    // screen stays as it is.
    if (rootCollection == null || project == null) {
      /*
      No collection has been downloaded
       */
      return;
    }

    // Storage migration has to finish before routing, so startLoading runs only from the callback.
    updateToSql(new TWXCallback() {
      @Override
      public void callback() {
          startLoading();
      }
    });
  }

  /**
   * updateToSql(TWXCallback callback)
   * In case there is old data available in Realm the method will upgrade this data
   * to SQL and it will move it to the Data path.
   * @param callback: A call back is used to return asynchronous data.
   */
  private void updateToSql(TWXCallback callback) {

    // Any exception from Realm.init is swallowed, and the upgrade check still runs.
    try {
      Realm.init(context);
    } catch (Exception ignored) {
    }

    // There are three paths: a Realm upgrade (optionally followed by file moves) shown with a
    // horizontal loading view, file moves alone with a round loading view, or no work, where the
    // callback runs at once on the calling thread.
    if (TWXRealmToRoomConverter.isUpgradeNeeded()) {
      createLoadingView(R.string.upgrading, true, true, false);
      AsyncTask.execute(new Runnable() {
        @Override
        public void run() {

          try {
            // The slow work runs on an AsyncTask thread, and the callback is posted back to the UI
            // thread when it finishes.
            TWXRealmToRoomConverter.upgradeToRoom(context);

            if (TWXFileKit.checkIfMovesToDataAreNeeded(context)) {
              TWXFileKit.moveEverythingToData(context);
            }

            runOnUiThread(new Runnable() {
              @Override
              public void run() {

                  callback.callback();
              }
            });
          } catch (Exception e) {
            // On failure the error view opens and the callback is not run, so startLoading never
            // happens for this attempt.
            TWXNavigator.navigateToErrorView(context, e.getLocalizedMessage(), true);
          }
        }
      });
    } else if (TWXFileKit.checkIfMovesToDataAreNeeded(this)) {
      createLoadingView(R.string.upgrading, false, true, false);
      AsyncTask.execute(new Runnable() {
        @Override
        public void run() {
          // This path has no try block, so an exception from the move ends the task without
          // calling the callback.
          TWXFileKit.moveEverythingToData(context);
          runOnUiThread(new Runnable() {
            @Override
            public void run() {
              callback.callback();
            }
          });
        }
      });
    } else {
      callback.callback();
    }
  }

  /**
   * loadProject(boolean forceUpdate)
   * @param forceUpdate: is a boolean that can be used to force the update
   * loadProject creates the loadingview and then it will load everything from the system
   * and it will load the files from the server.
   */
  private void loadProject(boolean forceUpdate) {

    // Determine the project id the user wants to see.
    projectId = getIntent().getStringExtra("projectId");
    // Priority for the project id: the "projectId" extra, then the host of the intent's data URI,
    // then the configured application id. Only the URI path changes the environment, using its
    // "env" query parameter when it is non-empty and the stored setting otherwise.
    if (projectId == null && getIntent() != null && getIntent().getData() != null && getIntent().getData().getHost() != null) {
      projectId = getIntent().getData().getHost();
      String uriEnvironment = getIntent().getData().getQueryParameter("env");
      if (uriEnvironment != null && !uriEnvironment.isEmpty()) {
        TWXRetrofitBase.setEnvironment(uriEnvironment);
      } else {
        TWXRetrofitBase.setEnvironment(TWXReaderSettings.environment());
      }
    }

    if (projectId == null) {
        projectId = TWXReaderSettings.applicationId();
    }

    // Any id that differs from the configured application id, wherever it came from, ends in the
    // error view before anything is loaded.
    if (!projectId.equals(TWXReaderSettings.applicationId()) && !"false".equals("true")) {
      TWXNavigator.navigateToErrorView(this, "the project id given in data is not the correct with your project id", false);
      return;
    }

    createLoadingView(R.string.loading_content, true, true, false);

    if (projectId == null) {
      TWXNavigator.navigateToErrorView(this, "project id is not given in the project", false);
      return;
    }

    // The query runs through the database helper, and onResult receives the returned project on
    // the result side of that helper.
    TWXDatabaseHelper.executeTask(context, new RoomCallback() {
      @Override
      public Object executeQuery(TWXDatabase database) {
        rootCollection = database.collectionsDao().getRoot(projectId);
        project = database.projectsDao().getProjectById(projectId);

          // A stored project is written back with the current visit time, the last received URI,
          // and possibly an empty entitlement token.
          if(project != null) {
              project.setLastVisit(new Date());
              String lastRecievedUri = getIntent().getStringExtra("lastRecievedUri");

              // The data URI takes priority over the "lastRecievedUri" extra when both are
              // present.
              if(getIntent().getData() != null) {
                  lastRecievedUri = getIntent().getData().toString();
              }

              if (lastRecievedUri != null) {
                  project.setLastRecievedUri(lastRecievedUri);
              }

              // With auto logout enabled, the token is cleared on every launch, so later
              // entitlement checks see no token.
              if (project.isEntitlementsAutoLogout()) {
                  project.setEntitlementToken("");
              }
              database.projectsDao().insert(project);
          }


        return project;
      }

      @Override
      public void onResult(Object result) {
          try {
              // Startup task failures are only logged and never stop the load.
              TWXTasks.performStartupTasks(context, project);
          } catch (Exception e) {
              TWXLogger.error(e);
          }


          // A server request is made when local data is incomplete or a reload was asked for;
          // otherwise the stored data is used directly.
          if (project == null || rootCollection == null || forceUpdate) {
              // no stored project or collection, or a reload was requested
              TWXProject projectRequest = new TWXProject();
              projectRequest.setId(projectId);
              ApplicationCalls.application(context, projectRequest, new TWXRetroCallback<TWXProjectWithRelations>() {
                  @Override
                  public void onResponse(int statusCode, TWXProjectWithRelations response) {
                      super.onResponse(statusCode, response);

                      // On 200 or 304 the load runs again without forcing, so the now-stored
                      // project and root collection are read back from Room before routing.
                      if (statusCode == 200 || statusCode == 304) {
                          loadProject(false);
                      } else {
                          createErrorView("ERROR CODE:" + statusCode);
                      }
                  }

                  @Override
                  public void onFailure(Throwable throwable) {
                      super.onFailure(throwable);

                      // The "Invalid app key" match ignores case; it shows a dedicated error and
                      // finishes this activity.
                      if (throwable.getMessage() != null && throwable.getMessage().toUpperCase().contains("Invalid app key".toUpperCase())) {
                          TWXNavigator.navigateToErrorView(context, getString(R.string.app_does_not_exist_anymore), false);
                          finish();
                      } else if (project != null && rootCollection != null) {
                          // we got our project and root collection, phew...
                          onProjectLoaded();
                      } else {
                          // something went wrong calling the call
                          TWXLogger.error((Exception) throwable);
                          createErrorView(throwable.getMessage());
                      }
                  }
              });
          } else {
              // i got my collection I can just go to the loaded project
              onProjectLoaded();
          }
      }
    });
  }

  /**
   * goToCollection()
   * shows the Collection View for the root collection of the project.
   */
  final void goToCollection() {
      // The activity finishes right after navigating, so pressing back does not return to this
      // startup screen.
      TWXNavigator.navigateToViewControllerForCollection(rootCollection, null, project, this, false, 0);
      finish();
  }

    @Override
    protected void onResume() {
        super.onResume();

        // If an offline download was started and the job manager no longer reports the project as
        // downloading, the article part is counted as finished on resume and the gate is checked.
        if(hasDownloadOfflineStarted && project != null && !TWXDownloadManager.getJobManager(getApplicationContext()).isDownloadingProject(project.getId())) {
            isAllArticlesDownloaded = true;
            checkGoToCollectionOffline();
        }
    }

    /*
   * startLoading()
   * it is used to check and open the correct direction in the app,
   * based on if it is accessible by entitlements like a normal link
   * or a document.
   */
  private void startLoading() {
      // Route order matters: a download already in progress wins over entitlements, and the
      // entitlement check runs before the offline download prompt.
      TWXAnalytics.sharedAnalytics(context).startSessionForProjectId(project);
      if (TWXDownloadManager.getJobManager(context).isDownloadingProject(project.getId())) {
          // This resumes an in-progress download as a horizontal, indeterminate loading view;
          // because that view publishes its bar, article updates for this project advance it.
          createLoadingView(R.string.loading_content, true, true, true);
          processResources();
          TWXDownloadSubscribe.subscribe(context);
          hasDownloadOfflineStarted = true;
      } else if (project.isKeepAllDataOffline() && project.isEntitlementsRequired() && !project.hasEntitlementToken()) {
          // The entitlement screen returns through onActivityResult, which re-reads the project
          // and runs this method again.
          TWXNavigator.navigateToEntitlementsForProject(project, rootCollection, true, this);
      } else if (project.isKeepAllDataOffline()) {
          TWXDatabaseHelper.executeTask(context, new RoomCallback() {

              // Written in executeQuery and read in onResult, carrying the downloading check
              // across the helper's two callbacks.
              private boolean isDownloading;

              @Override
              public Object executeQuery(TWXDatabase database) {
                  collections = database
                          .collectionsDao()
                          .getByProjectId(project.getId())
                          .toArray(new TWXCollection[0]);



                  isDownloading = TWXDownloadManager.getJobManager(context).isDownloadingProject(project.getId());

                  return null;
              }

              @Override
              public void onResult(Object result) {
                  // A download that started between the check above and this query ends here with
                  // no change to the screen.
                  if(isDownloading) {
                      return;
                  }

                  TWXDownloadManager.getJobManager(context).
                      canOfflineDownload(context, project, collections, (canOfflineDownloadInfo -> {

                          context.runOnUiThread(() -> {
                              if(canOfflineDownloadInfo.getThrowable() == null) {
                                  // With no articles to fetch the download prompt is skipped and
                                  // the root collection opens at once.
                                  if(canOfflineDownloadInfo.getArticleCount() <= 0) {
                                      goToCollection();
                                  } else {
                                      TWXLogger.warn("SHOW ALERTER!");

                                      // The prompt shows the readable download size; the download
                                      // starts only when the user taps its button.
                                      createViewPopup(getResources().
                                              getString(R.string.downloading_title,
                                                      TWXDiskUsageKit.readableFileSize(canOfflineDownloadInfo.getToDownload())),
                                              R.string.offline_button_download,
                                              R.drawable.ic_cloud_download, (v) -> {
                                                  // A determinate horizontal loading view is created
                                                  // first, so horizontalProgressBar is non-null for
                                                  // the two calls on it below.
                                                  createLoadingView(R.string.loading_content, true, false, true);
                                                  horizontalProgressBar.setProgress(0);
                                                  processResources();
                                                  TWXDownloadSubscribe.subscribe(context);


                                                  TWXDownloadManager.getJobManager(context).
                                                          startDownloadingCollections(context, project, collections);

                                                  hasDownloadOfflineStarted = true;

                                                  // The bar maximum is the article count plus the
                                                  // image count; for example, 40 articles and 60
                                                  // images give a max of 100.
                                                  horizontalProgressBar.setMax(canOfflineDownloadInfo.getArticleCount() +
                                                          canOfflineDownloadInfo.getImageCount());

                                              });

                                  }
                              } else {
                                  // The "ERROR_NOT_ENOUGH_SPACE" message gets a specific error
                                  // showing the size to download and the maximum size, joined by a
                                  // slash; any other throwable shows its own message.
                                  if(canOfflineDownloadInfo.getThrowable() != null &&
                                          canOfflineDownloadInfo.getThrowable().
                                                  getMessage().equals("ERROR_NOT_ENOUGH_SPACE")) {
                                      createErrorView(getResources().
                                              getString(R.string.offline_no_space,
                                                      TWXDiskUsageKit.
                                                              readableFileSize(canOfflineDownloadInfo.getToDownload()) +"/"+
                                                              TWXDiskUsageKit.readableFileSize(canOfflineDownloadInfo.getMaxSize())));


                                  } else if(canOfflineDownloadInfo.getThrowable() != null) {
                                     createErrorView(canOfflineDownloadInfo.getThrowable().getMessage());
                                  }

                              }
                          });
                      }));
              }
          });
      } else if (getIntent().getStringExtra("notification-link") != null){
          String notificationLink = getIntent().getStringExtra("notification-link");

          // When the link cannot be handled as a collection URL, the unsupported-link view is
          // shown and the activity finishes once that view calls back.
          if(!TWXUrlNavigator.onLoadUrlNavigateTpCollection(
                  Uri.parse(notificationLink),
                  this, project, null, null, new TWXUrlNavigator.UrlCallback() {
                      @Override
                      public void isUrl() {
                          finish();
                      }

                      @Override
                      public void isNotUrl(Uri uri) {
                          TWXUrlNavigator.showUnsupportedLinkView(context, uri.toString(), () ->{finish();});
                      }
                  }, null)) {

              TWXUrlNavigator.showUnsupportedLinkView(context, notificationLink, () ->{finish();});

          }

      } else if (project.isKeepAllDataOffline()) {
          checkGoToCollectionOffline();
      } else {
          goToCollection();
      }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // A successful result for request 8 runs the routing again from the start, with the project
    // read again from Room: the sign-in stored its token there, not in this activity's copy.
    if(resultCode == RESULT_OK && requestCode == TWXActivityKit.kEntitlementsRequestCode) {
        TWXDatabaseHelper.executeTask(context, new RoomCallback<TWXProject>() {
            @Override
            public TWXProject executeQuery(TWXDatabase database) {
                return database.projectsDao().getProjectById(project.getId());
            }

            @Override
            public void onResult(TWXProject result) {
                // The re-read project replaces the activity's copy before routing runs again.
                project = result;
                startLoading();
            }
        });
    }
  }

  @Override
  public void onDatabaseError(Exception e) {
    // Room errors from the database helper open the error view with the exception's localized
    // message.
    TWXNavigator.navigateToErrorView(
      this,
      e.getLocalizedMessage(),
      true);
  }

    @Override
    public void onDownloadOfflineComplete() {
        // The flag is set even on error, but a recorded article error shows the retry view instead
        // of opening the collection.
        isAllArticlesDownloaded = true;
        if(offlineDownloadThrowable == null) {
          checkGoToCollectionOffline();
        } else {
          createErrorView(offlineDownloadThrowable.getMessage());
        }
    }

    @Override
    public void onDownloadArticleUpdate(TWXArticleUpdate update) {
        // Only finished, failed or cancelled article stages count, and only for this project's
        // offline tag while a horizontal bar is shown; each one adds 1 to the bar.
        if((update.getStage() == TWXArticleUpdate.STAGE_ARTICLE_COMPLETED ||
                update.getStage() == TWXArticleUpdate.STAGE_ARTICLE_ERROR ||
                update.getStage() == TWXArticleUpdate.STAGE_ARTICLE_CANCELED) &&
                horizontalProgressBar != null &&
                update.getTag().equals("offline_"+project.getId())) {
            horizontalProgressBar.incrementProgressBy(1);
        }

        // An article error is kept for onDownloadOfflineComplete, and the project's remaining
        // article jobs are cancelled off the UI thread.
        if(update.getThrowable() != null) {
            offlineDownloadThrowable = update.
                  getThrowable();

            Needle.onBackgroundThread().execute(new Runnable() {
                @Override
                public void run() {
                    TWXDownloadManager.getJobManager(context).
                        cancelArticleJobs(project);
                }
            });
        }
    }
}
