/*
 * Backs the settings screen with data-bound flags and action handlers. When it is built, it reads
 * the current project's product identifiers from the Room database and asks Google Play Billing
 * whether any of them exist, which turns on the purchase-related UI. The remaining methods run
 * single user actions: restoring purchases, opening help and privacy pages, registering a test
 * device, measuring disk usage, clearing the cache and sharing database files. The shared
 * `isLoading` flag is raised before each asynchronous action and cleared in its callback. A static
 * binding adapter opens version details after three quick taps.
 */
package com.allalin.articlelibrary.ui.activities.settings;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.databinding.Bindable;
import androidx.databinding.BindingAdapter;
import androidx.databinding.ObservableBoolean;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.allalin.articlelibrary.R;
import com.allalin.articlelibrary.data.callbacks.TWXCallback;
import com.allalin.articlelibrary.data.callbacks.TWXCallbackCompletion;
import com.allalin.articlelibrary.data.model.TWXPreferences;
import com.allalin.articlelibrary.data.model.TWXReaderSettings;
import com.allalin.articlelibrary.data.purchase.TWXRestorePurchaseRepo;
import com.allalin.articlelibrary.data.retrofit.base.TWXRetroCallback;
import com.allalin.articlelibrary.data.retrofit.calls.RegisterCalls;
import com.allalin.articlelibrary.data.retrofit.model.RegisterModel;
import com.allalin.articlelibrary.data.room.RoomCallback;
import com.allalin.articlelibrary.data.room.TWXDatabase;
import com.allalin.articlelibrary.data.room.TWXDatabaseHelper;
import com.allalin.articlelibrary.data.room.models.TWXDuration;
import com.allalin.articlelibrary.data.room.models.TWXProject;
import com.allalin.articlelibrary.kits.TWXCacheKit;
import com.allalin.articlelibrary.kits.TWXDeviceKit;
import com.allalin.articlelibrary.kits.TWXDiskUsageKit;
import com.allalin.articlelibrary.kits.TWXInAppPurchasesKit;
import com.allalin.articlelibrary.kits.core.TWXLogger;
import com.allalin.articlelibrary.ui.TWXAlerter;
import com.allalin.articlelibrary.ui.TWXNavigator;
import com.allalin.articlelibrary.ui.TWXUrlNavigator;
import com.allalin.articlelibrary.ui.viewmodel.TWXBaseActivityViewModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Exposes a view model bound to a settings activity; `project` and `activity` come from the base
 * view model, and `project.get()` may be null throughout.
 */
public class TWXSettingsViewModel extends TWXBaseActivityViewModel<TWXSettingsActivity> {

  /**
   * Only ever switched from false to true, once billing confirms at least one of the project's
   * products; nothing here resets it.
   */
  public ObservableBoolean hasPurchases = new ObservableBoolean(false);
  /**
   * Drives a progress indicator; each async action sets it before starting and clears it in its
   * completion callback.
   */
  public ObservableBoolean isLoading    = new ObservableBoolean(false);

  public TWXSettingsViewModel(@Nullable TWXProject twxProject, TWXSettingsActivity activity) {
    super(twxProject, activity);
    // Starts the database and billing lookup at once, so `hasPurchases` may flip to true at any
    // later point after construction.
    shouldShowPurchases();
  }

  @Bindable
  public boolean getShouldSimulateAppPurchases() {
    // Simulated purchases are reported only when the project really has store products; otherwise
    // the preference is ignored.
    if (!hasPurchases.get()) {
      return false;
    }
    return TWXInAppPurchasesKit.shouldSimulateInAppPurchases(activity);
  }

  @Bindable
  public boolean getAnalyticsEnabled() {
    return TWXPreferences.sendAnalyticsData(activity);
  }

  public void setAnalyticsEnabled(boolean analyticsEnabled) {
    TWXPreferences.setSendAnalyticsData(analyticsEnabled, activity);
  }

  private void shouldShowPurchases() {
    // Without a project there are no durations to look up, so `hasPurchases` stays false.
    if (project.get() == null) return;
    TWXDatabaseHelper.executeTask(activity, new RoomCallback<List<TWXDuration>>() {

      /**
       * Execute database query.
       *
       * @param database TWXDatabase
       * @return the durations of the current project
       */
      @Override
      public List<TWXDuration> executeQuery(TWXDatabase database) {
        return database.durationDao().getByProjectId(project.get().getId());
      }

      // Collects the product identifiers from the query result; it belongs to this one callback
      // instance, so each call to `shouldShowPurchases` starts with an empty list.
      private final ArrayList<String> skuList = new ArrayList<>();

      /**
       * Handle the result of the database query.
       *
       * @param list List<TWXDuration>
       */
      @Override
      public void onResult(List<TWXDuration> list) {

        for (TWXDuration duration : list) {
          skuList.add(duration.getProductIdentifier());
        }
        // An empty list means the project has no products, and billing is never contacted.
        if (skuList.size() > 0) {

          try {
            // The cast requires the activity to implement `PurchasesUpdatedListener`; if it does
            // not, the resulting exception is caught and logged below.
            final BillingClient mBillingClient = BillingClient.newBuilder(activity).setListener((PurchasesUpdatedListener) activity).build();

            // Start setup. This is asynchronous and the specified listener will be called
            // once setup completes.
            mBillingClient.startConnection(new BillingClientStateListener() {
              @Override
              public void onBillingSetupFinished(int billingResponseCode) {
                if (billingResponseCode == BillingClient.BillingResponse.OK) {
                  // The billing client is ready, query the SKU details of all products.
                  TWXLogger.info("Google In-app Billing is set up OK");

                  // do for in-apps
                  SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
                  // Both queries reuse the same identifier list, first as one-time products and
                  // then as subscriptions, because a duration's identifier may belong to either
                  // type.
                  builder.setSkusList(skuList).setType("inapp");
                  mBillingClient.querySkuDetailsAsync(builder.build(), new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList) {
                      if (responseCode == BillingClient.BillingResponse.OK && skuDetailsList != null) {
                        TWXLogger.info("queryInventoryAsync result: %s", skuDetailsList.toString());
                        // Example: with identifiers [a, b] and details returned only for b, the
                        // match on b sets `hasPurchases` to true.
                        for (String itemId : skuList) {
                          for (SkuDetails skuDetail : skuDetailsList) {
                            if (itemId.equals(skuDetail.getSku())) {
                              hasPurchases.set(true);
                            }
                          }
                        }
                      }

                      // do for subs
                      SkuDetailsParams.Builder builderSubs = SkuDetailsParams.newBuilder();
                      // Runs inside the in-app callback, so subscriptions are queried even when
                      // the in-app query failed or found nothing.
                      builderSubs.setSkusList(skuList).setType("subs");
                      mBillingClient.querySkuDetailsAsync(builderSubs.build(), new SkuDetailsResponseListener() {
                        @Override
                        public void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList) {
                          if (responseCode == BillingClient.BillingResponse.OK && skuDetailsList != null) {
                            TWXLogger.info("queryInventoryAsync result: %s", skuDetailsList.toString());
                            for (String itemId : skuList) {
                              for (SkuDetails skuDetail : skuDetailsList) {
                                if (itemId.equals(skuDetail.getSku())) {
                                  hasPurchases.set(true);
                                }
                              }
                            }
                          }
                          // The connection is closed only after the second query answers, since
                          // both queries share this client.
                          mBillingClient.endConnection();
                        }
                      });

                    }
                  });

                } else {
                  TWXLogger.error("Google In-app Billing setup failed: " + billingResponseCode);
                  // Handle failure
                  mBillingClient.endConnection();
                }
              }

              // Left empty: a dropped connection is not retried, and `hasPurchases` keeps whatever
              // value it had.
              @Override
              public void onBillingServiceDisconnected() {
              }
            });
          } catch (Exception e) {
            TWXLogger.error(e);
          }
        }
      }
    });
  }

  public void goToSubscriptions() {
    if (project.get() != null) {
      // Opens the paywall for the current project; with no project the tap does nothing.
      TWXNavigator.navigateToPayWall("project", project.get(), null, null, true, true, true, activity);
    }
  }

  public void restorePreviousPurchases() {
    isLoading.set(true);
    // The repository reports through one completion callback; a null message means success and
    // shows nothing, while a non-null message is logged and shown as an error.
    TWXRestorePurchaseRepo purchaseRepo = new TWXRestorePurchaseRepo(new TWXCallbackCompletion() {
      @Override
      public void complete(String errorMSG) {
        isLoading.set(false);
        if (errorMSG != null) {
          TWXLogger.error(errorMSG);
          TWXAlerter.showError(errorMSG, activity);
        }
      }
    }, project.get(), activity);
    purchaseRepo.start();
  }

  public void goToSupportSite() {
    TWXNavigator.navigateToInternalBrowser("https://services.example/go/help", project.get(), activity);
  }

  public void goToReportAProblem() {
    TWXNavigator.navigateToReportAProblemForProject(project.get(), activity);
  }

  public void registerTestDevice() {
    // Called before the registration request, and its return value is not used here.
    TWXDeviceKit.getUUID(activity);
    if (project.get() != null) {
      isLoading.set(true);
      // Both outcomes clear `isLoading`; a response of any code counts as success and shows the
      // success message.
      RegisterCalls.registerTestDevice(activity, project.get(), new TWXRetroCallback<RegisterModel>() {
        @Override
        public void onResponse(int responseCode, RegisterModel responseModel) {
          TWXAlerter.showMessage(R.string.settings_register_test_device_success, activity);
          isLoading.set(false);
        }

        @Override
        public void onFailure(Throwable error) {
          isLoading.set(false);
          TWXAlerter.showError(error.getMessage(), activity);
        }
      });
    }
  }

  public void goToPrivacyPolicy() {
    TWXProject twxProject = project.get();
    // Reviewers, and sessions with no project, get the fixed platform policy page; everyone else
    // gets the project's own policy URL.
    if (isReviewer() || twxProject == null) TWXUrlNavigator.onLoadUrlOnLoadUri("https://platform.example/privacy?app=reader",
        project.get(), activity, null);
    else TWXUrlNavigator.onLoadUrlOnLoadUri(twxProject.getPrivacyPolicyUrl(), project.get(),
        activity, null);
    // The settings screen closes right after the page is launched.
    activity.finish();
  }

  public void calculateDiskUsage() {
    isLoading.set(true);
    // The string handed to `complete` is the disk usage report itself, shown as the body of an
    // info dialog rather than as an error.
    TWXDiskUsageKit.diskUsageInfo(activity, new TWXCallbackCompletion() {
      @Override
      public void complete(String errorMSG) {
        isLoading.set(false);
        TWXAlerter.showOpenMessage("Info", errorMSG, activity, null);
      }
    });
  }

  public void cleanUpCache() {
    isLoading.set(true);
    TWXCacheKit.fullCleanupCache(activity, new TWXCallback() {
      @Override
      public void callback() {
        isLoading.set(false);
      }
    });
  }

  public void crashTheApp() {
    // Throws on purpose and every time, so the app's crash handling can be tested; nothing catches
    // it.
    throw new RuntimeException("Dit is een test crash waarom dit gebeurd niemand die het weet");
  }

  public void exportDatabase() {
    File currentDB = new File(TWXDatabaseHelper.getDatabasePath(activity));

    exportADatabase(currentDB, "A regular database");
  }

  /**
   * Streams `src` into `dst` in 1024-byte chunks until `read` returns -1 at end of file. The
   * nested `finally` blocks close the output before the input, and close both even when a read or
   * write throws.
   */
  public static void copy(File src, File dst) throws IOException {
    InputStream in = new FileInputStream(src);
    try {
      OutputStream out = new FileOutputStream(dst);
      try {
        // Transfer bytes from in to out
        byte[] buf = new byte[1024];
        int len;
        while ((len = in.read(buf)) > 0) {
          out.write(buf, 0, len);
        }
      } finally {
        out.close();
      }
    } finally {
      in.close();
    }
  }

  /**
   * Copies a database file into the public Downloads folder and offers it through the system share
   * sheet. Without write permission it only requests the permission, with request code 203, and
   * exports nothing in this call, so the user has to trigger the export again after granting it.
   */
  private void exportADatabase(File currentDB, String subject) {
    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
      // When the platform says a rationale should be shown, no request is made and the method
      // simply returns.
      if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
        String[] perms = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        ActivityCompat.requestPermissions(activity, perms, 203);
      }
    } else {
      if (currentDB.exists()) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("application/x-sqlite3");
        File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // Every export writes to the same "temp" file name with the helper's extension, replacing
        // any earlier export.
        File tempFile = new File(downloadDir.getAbsolutePath() + "/temp" + TWXDatabaseHelper.EXTENSION);
        try {
          if (tempFile.exists()) {
            tempFile.delete();
            tempFile.createNewFile();
          } else {
            tempFile.createNewFile();
          }
          // The copy runs only after the target file has been recreated empty; any I/O failure
          // shows an error and stops before the share intent is sent.
          copy(currentDB, tempFile);
        } catch (IOException ex) {
          ex.printStackTrace();
          TWXAlerter.showError("Database could not be exported", activity);
          return;
        }

        sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        String shareBody = "Here you have the database from " + activity.getApplicationContext().getPackageName() + "\n";
        if (project.get() != null) {
          shareBody += "Last project Id:" + project.get().getId() + "\n";
          shareBody += "Last project Title:" + project.get().getTitle() + "\n";
        }
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);

        // The authority must match a FileProvider declared as the package name plus ".provider",
        // or `getUriForFile` throws.
        Uri contentUri = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".provider", tempFile);

        sendIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
        sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Lets the receiving app read the shared file through the content URI without needing
        // storage permission of its own.
        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(sendIntent, "Export Database"));
      } else {
        TWXAlerter.showError("Database does not exist", activity);
      }
    }
  }

  public void exportSearchDatabase() {
    // Unlike the main database, the search database path depends on the current project.
    File currentDB = TWXDatabaseHelper.getSearchDBPath(activity, project.get());
    exportADatabase(currentDB, "The Search Database");
  }

  @Bindable
  public OnLongTapListener getVersionLongTapListener() {
    // Returning null makes the binding adapter below remove the touch listener, so reviewers never
    // see the version dialog.
    if (isReviewer()) return null;
    return new OnLongTapListener() {
      @Override
      public void onLongTapped() {
        TWXAlerter.showOpenMessage("Version Information", TWXReaderSettings.appName(activity) + " " + TWXReaderSettings
            .twixlVersion() + " build " + TWXReaderSettings.twixlBuild(), activity, null);
      }};
  }

  // Fires the listener on the third tap within 3 seconds of the first one.
  @BindingAdapter("onLongTapListener")
  public static void setOnLongTapListener(View view, final OnLongTapListener onClickListener) {
    if (onClickListener == null) {
      view.setOnTouchListener(null);
    } else {
      // One-element arrays let the anonymous touch listener update the window start and the tap
      // count. This state lives as long as the listener attached to this view.
      final long[] colsedTapMillis = {0};
      final int[] tapCount = {0};
      view.setOnTouchListener(new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
          // Only finger-down events count as taps; returning true for them makes the view receive
          // the rest of the gesture, while other events return false.
          if (event.getAction() == MotionEvent.ACTION_DOWN) {
            long currentTimeMillis = System.currentTimeMillis();

            // Example: taps at 0, 1000 and 2500 ms raise the count to 3 and fire the listener; a
            // tap at 2900 ms makes it 4 and does not fire again; a tap at 3500 ms is past the 3000
            // ms window, so it starts a new window with a count of 1.
            if (colsedTapMillis[0] != 0 && currentTimeMillis - colsedTapMillis[0] <= 3000) {
              tapCount[0]++;
            } else {
              colsedTapMillis[0] = currentTimeMillis;
              tapCount[0] = 1;
            }

            // Tests for exactly 3, so the listener fires once per window however many more taps
            // follow.
            if (tapCount[0] == 3) {
              onClickListener.onLongTapped();
            }
            return true;
          }
          return false;
        }
      });
    }
  }

  @Bindable
  public boolean isNotificationEnabled() {
    // Notifications count as enabled whenever a push token has been stored, whether or not it is
    // still valid.
    return !TextUtils.isEmpty(TWXPreferences.pushNotificationToken(activity));
  }

  @Bindable
  public String getPrivacyPolicyTitle() {
    // Reviewers see the built-in title; otherwise the project's title is used, or null when there
    // is no project.
    if (isReviewer()) return getString(R.string.settings_privacy_policy);
    TWXProject twxProject = project.get();
    if (twxProject != null) return twxProject.getPrivacyPolicyButtonTitle();
    return null;
  }

  @Bindable
  public String getVersionInfo() {
    // Reviewers get the version string with the build number; others get the app's full name from
    // settings.
    if (isReviewer()) return getTwixlVersion();
    return TWXReaderSettings.fullAppName(activity);
  }

  @Bindable
  public String getTwixlVersion() {
    return TWXReaderSettings.appName(activity) + " " + TWXReaderSettings
        .twixlVersion() + " build " + TWXReaderSettings.twixlBuild();
  }

  /**
   * Implemented inline by `getVersionLongTapListener` and invoked by `setOnLongTapListener` on the
   * third tap.
   */
  public interface OnLongTapListener {
    void onLongTapped();
  }
}
