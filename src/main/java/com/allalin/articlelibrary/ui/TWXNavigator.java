/*
 * Builds and fires Android intents that move the user between the app's screens: collections,
 * content items, PDFs, paywalls, settings, search, sharing, email, the dialer and the error
 * screen. navigateToViewControllerForCollection is the main gate: it sends unpaid collections or
 * items to the paywall, PDF items to navigateToContentItem, and everything else to the detail or
 * browse screen. navigateToContentItem dispatches on content type; collection-link items are
 * resolved in a Room task and then routed back through the collection gate. Most screens receive
 * project, collection and item bundled by getIntent. Mutable shared state is limited to the
 * settingsActivity override and the Picasso target held during a share.
 */
package com.allalin.articlelibrary.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.MailTo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.foxit.sdk.common.PDFException;
import com.foxit.sdk.pdf.PDFDoc;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.allalin.articlelibrary.R;
import com.allalin.articlelibrary.data.room.RoomCallback;
import com.allalin.articlelibrary.data.room.TWXDatabase;
import com.allalin.articlelibrary.data.room.TWXDatabaseHelper;
import com.allalin.articlelibrary.data.room.models.TWXCollection;
import com.allalin.articlelibrary.data.room.models.TWXContentItem;
import com.allalin.articlelibrary.data.room.models.TWXCustomFont;
import com.allalin.articlelibrary.data.room.models.TWXProject;
import com.allalin.articlelibrary.kits.TWXColorKit;
import com.allalin.articlelibrary.kits.TWXDeviceKit;
import com.allalin.articlelibrary.kits.TWXActivityKit;
import com.allalin.articlelibrary.kits.TWXFileKit;
import com.allalin.articlelibrary.kits.TWXPixelKit;
import com.allalin.articlelibrary.kits.TWXTranslationKit;
import com.allalin.articlelibrary.kits.core.TWXLogger;
import com.allalin.articlelibrary.ui.activities.TWXProjectActivity;
import com.allalin.articlelibrary.ui.activities.collection.browse.TWXBrowseCollectionActivity;
import com.allalin.articlelibrary.ui.activities.collection.search.TWXSearchActivity;
import com.allalin.articlelibrary.ui.activities.detail.TWXDetailCollectionActivity;
import com.allalin.articlelibrary.ui.activities.entitlements.TWXEntitlementsActivity;
import com.allalin.articlelibrary.ui.activities.error.TWXErrorActivity;
import com.allalin.articlelibrary.ui.activities.movie.TWXFullScreenMovieActivity;
import com.allalin.articlelibrary.ui.activities.paywall.TWXPaywallActivity;
import com.allalin.articlelibrary.ui.activities.pdf.TWXExternalPDFDownloadProgressActivity;
import com.allalin.articlelibrary.ui.activities.pdf.TWXPDFDownloadProgressActivity;
import com.allalin.articlelibrary.ui.activities.reportproblem.TWXReportAProblemActivity;
import com.allalin.articlelibrary.ui.activities.settings.TWXSettingsActivity;
import com.allalin.articlelibrary.ui.activities.webbrowser.TWXWebBrowserViewController;
import com.allalin.articlelibrary.ui.detail.article.pdf.TWXPdfHandler;
import com.allalin.articlelibrary.util.TWXAppConstants;
import com.allalin.articlelibrary.util.categories.TWXMailTo;
import com.allalin.articlelibrary.util.categories.TWXString;
import com.allalin.pdflibrary.TWXPdfViewActivity;
import com.allalin.pdflibrary.models.TWXPdfReaderOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import needle.Needle;

/**
 * Helper class with convenience methods to fire intents.
 */
public final class TWXNavigator {
  /**
   * Request code passed with the project screen started by navigateToProject, so the caller's
   * onActivityResult can recognise that screen's result.
   */
  public static final int PROJECT_ACTIVITY_REQUEST_ID = 4039;

  /**
   * Activity class opened by navigateToSettingsForProject. When null, TWXSettingsActivity is used.
   * It is public and static, so one assignment changes every later settings navigation in the
   * process.
   */
  public static Class settingsActivity;

  /**
   * Private constructor, because every member of the class is static.
   */
  private TWXNavigator() {
  }

  /**
   * The checks run in order. A null collection or project shows an error and stops. An unpaid
   * collection goes to the paywall with type "collection" before the item is looked at. Next, an
   * unpaid item goes to the paywall with type "item". Only paid content reaches the PDF branch or
   * the screen choice. For example, a free collection with a locked item opens the paywall for the
   * item, with allowClose set to true.
   */
  public static void navigateToViewControllerForCollection(TWXCollection collection, TWXContentItem item, TWXProject project, Activity context, boolean backButton, int page) {
    if (collection == null || project == null) {
      TWXAlerter.showError("COLLECTION OR PROJECT EQUALS NULL", context);
      return;
    }

    if (!collection.isFree() && !collection.isPurchased(context)) {
      TWXNavigator.navigateToPayWall("collection", project, collection, item, true, false, false, context);
      return;
    }

    if (item != null && !item.isFree() && !item.isPurchased(context)) {
      TWXNavigator.navigateToPayWall("item", project, collection, item, true, false, false, context);
      return;
    }

    // PDF items go through navigateToContentItem, so their download and purchase state is checked
    // there before anything opens.
    if (item != null && item.getContentType().equalsIgnoreCase("pdf")) {
      TWXNavigator.navigateToContentItem(item, collection, project, page, context);
      return;
    }

    final Intent intent;
    // Any non-null item forces the detail screen, even when the collection is set to open as
    // browse. Only a collection with no item and an openCollectionAs value other than "detail"
    // opens the browse screen.
    if (collection.getOpenCollectionAs().equals("detail") || item != null) {
      intent = getIntent(context, TWXDetailCollectionActivity.class, project, collection, item);
    } else {
      intent = getIntent(context, TWXBrowseCollectionActivity.class, project, collection, item);
    }

    intent.putExtra("pageNumber", page);

    // The flag is sent as the string "Y" or "N", not as a boolean, so the receiving screen must
    // read it as a string extra.
    if (backButton) {
      intent.putExtra("showBackButton", "Y");
    } else {
      intent.putExtra("showBackButton", "N");
    }

    // Started for a result with the navigation-stack code, so the calling activity is told when
    // the opened screen returns.
    context.startActivityForResult(intent, TWXActivityKit.kNavigationStackCode);
  }

  /**
   * Enables opening of a specific project from anywhere within the application.
   *
   * @param projectId    the id of the project you'd like to open
   * @param lastReceived the last received URI
   * @param isNew        whether the project should be reloaded
   * @param context      the current activity using this method to navigate to the project.
   */
  public static void navigateToProject(String projectId, String lastReceived, boolean isNew, Activity context) {
    Intent intent = new Intent(context, TWXProjectActivity.class);
    // CLEAR_TOP: if the project activity is already in the task, the activities above it are
    // closed and it is brought back instead of a second copy being stacked.
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    intent.putExtra("projectId", projectId);
    intent.putExtra("shouldReload", isNew);
    intent.putExtra("lastRecievedUri", lastReceived);
    context.startActivityForResult(intent, PROJECT_ACTIVITY_REQUEST_ID);
  }

  /**
   * Re-opens the project with a reload requested. A null project sends a null id, which
   * navigateToProject passes on unchanged.
   */
  public static void navigateToRootCollection(TWXProject project, Activity context) {
    String projectId = null;
    if (project != null) {
      projectId = project.getId();
    }

    navigateToProject(projectId, null, true, context);
  }

  /**
   * Opens the in-app web view in a new task. The project extra is added only when a project is
   * given. Any failure to start is logged and swallowed, so the caller carries on.
   */
  public static void navigateToInternalBrowser(String url, TWXProject project, Activity context) {
    try {
      Intent intent = new Intent(context, TWXWebBrowserViewController.class);
      intent.putExtra("url", url);
      if (project != null) {
        intent.putExtra("project", project);
      }
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);
    } catch (Exception ex) {
      TWXLogger.error("Cannot navigate to URL: " + url, ex);
    }
  }

  /**
   * Hands the URL to whichever app handles ACTION_VIEW. Parse or start failures, including
   * ActivityNotFoundException when no app matches, are logged instead of thrown.
   */
  public static void navigateToBrowser(String url, Context context) {
    try {
      Uri uri = Uri.parse(url);

      Intent browseIntent = new Intent(Intent.ACTION_VIEW, uri);
      context.startActivity(browseIntent);
    } catch (Exception ex) {
      TWXLogger.error("Cannot navigate to URL: " + url, ex);
    }
  }

  public static void navigateToEmailSheet(Uri uri, Context context) {
    String url = uri.toString();

    // Links that are not mailto links are logged and ignored, with nothing opened.
    if (!MailTo.isMailTo(url)) {
      TWXLogger.error("Invalid mailto link: " + uri.toString());
      return;
    }

    // TWXMailTo splits the link into to, cc, subject and body. The single recipient below goes
    // into an array because EXTRA_EMAIL takes a String[].
    TWXMailTo mailTo = TWXMailTo.parse(url);
    Intent intent = new Intent(android.content.Intent.ACTION_SEND);
    // The message/rfc822 MIME type narrows the chooser to apps that handle email.
    intent.setType("message/rfc822");

    // Add data to the intent, the receiving app will decide
    // what to do with it.
    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{mailTo.getTo()});
    intent.putExtra(Intent.EXTRA_CC, mailTo.getCc());
    intent.putExtra(Intent.EXTRA_SUBJECT, mailTo.getSubject());
    intent.putExtra(Intent.EXTRA_TEXT, mailTo.getBody());

    try {
      // The chooser title comes from the translated email_sheet_title string. If no app can take
      // the intent, the ActivityNotFoundException becomes an error shown to the user.
      context.startActivity(Intent.createChooser(intent, TWXTranslationKit.translate(context, R.string.email_sheet_title)));
    } catch (ActivityNotFoundException e) {
      TWXAlerter.showError(R.string.error_no_email_clients_registered, context);
    }
  }

  public static void navigateToContentItem(TWXContentItem item, TWXCollection collection, TWXProject project, int page, Activity context) {

    String contentType = item.getContentType();

    switch (contentType) {
      case "pdf":

        // Both checks run on a Needle background thread, and the decision is posted back to the
        // main thread. The local PDF opens directly only when it is both downloaded and purchased.
        // Any other combination goes to the download progress screen; for example, a downloaded
        // but unpurchased item goes there.
        Needle.onBackgroundThread().execute(() -> {
          boolean isDownloaded = item.isDownloaded(context);
          boolean isPurchased = item.isPurchased(context);

          Needle.onMainThread().execute(() -> {
            if (isDownloaded && isPurchased) {
              navigateToPDFControllerForContentItem(project, item, page, context);
            } else {
              TWXNavigator.navigateToPDFDownloadProgressControllerForContentItem(project, collection, item, page, context);
            }
          });
        });
        break;
      case "collection-link":
        // Resolves the link's target collection in a Room task. executeQuery does the lookups and
        // onResult navigates with what it returned.
        TWXDatabaseHelper.executeTask(context, new RoomCallback<TWXCollection>() {

          // Set in executeQuery and read in onResult of this same callback instance. It stays null
          // unless the shortcut below applies.
          private TWXContentItem twxContentItem;

          @Override
          public TWXCollection executeQuery(TWXDatabase database) {
            // A missing target collection is passed on as null, and navigation then shows an error.
            TWXCollection targetCollection = database.collectionsDao().find(item.getTargetCollectionId());
            if (targetCollection == null) {
              return null;
            }
            int targetCollectionItemCount = database.itemDao().getCount(project.getId(), targetCollection.getId());

            // Shortcut: if the target holds exactly one item, that item is a PDF, and the
            // collection opens as "detail", the item is passed along so the collection gate opens
            // the PDF directly. With 0 or 2+ items, a non-PDF item, or browse mode, only the
            // collection is passed.
            if (targetCollectionItemCount == 1) {
              final TWXContentItem contentItemAtTarget = database.itemDao().getAll(project.getId(), targetCollection.getId()).get(0);
              if (contentItemAtTarget.getContentType().equals("pdf")) {
                if (targetCollection.getOpenCollectionAs().equals("detail")) {
                  twxContentItem = contentItemAtTarget;
                }
              }
            }

            return targetCollection;
          }

          @Override
          public void onResult(TWXCollection result) {
            // Opens with the back button shown, carrying the caller's original page number.
            navigateToViewControllerForCollection(result, twxContentItem, project, context, true, page);
          }
        });
        break;

      case "weblink":
        // Weblinks go to TWXUrlNavigator, together with the project, collection and item, which
        // decides how the URL is opened.
        new TWXUrlNavigator(item.getContentUrlString(), context, project, collection, item).start();
        break;
      default:
        // Any other content type, including unknown ones, opens the detail screen for the item
        // within its collection.
        navigateToDetailViewControllerForCollection(project, collection, item, page, context);
    }
  }

  /**
   * Works out the file location on a background thread. Packaged items use localURL and other
   * items use localPath. It then calls the five-argument navigateToPDFController on the main
   * thread, which takes the title from the item or the project.
   */
  public static void navigateToPDFControllerForContentItem(TWXProject project, final TWXContentItem contentItem, final int page, final Activity context) {

    Needle.onBackgroundThread().execute(new Runnable() {
      public void run() {


        final String pdfLocalPath = contentItem.localPath(context);
        String path1;

        if (contentItem.isPackaged()) {
          path1 = contentItem.localURL(context);
        } else {
          path1 = pdfLocalPath;
        }
        final String localPath = path1;

        Needle.onMainThread().execute(new Runnable() {

          public void run() {
            TWXNavigator.navigateToPDFController(localPath, project, context, contentItem, page);
          }
        });
      }

    });
  }

  /**
   * Opens the screen that downloads a PDF from a bare URL rather than from a content item.
   * NEW_TASK lets a non-activity context start it.
   */
  public static void navigateToExternalPdfController(TWXProject project, String url, Context context) {
    Intent intent = new Intent(context, TWXExternalPDFDownloadProgressActivity.class);
    intent.putExtra("url", url);
    intent.putExtra("project", project);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }

  /**
   * Returns the lowercase hex SHA-1 of the input's bytes in the platform default charset, which is
   * 40 characters for the 20-byte digest. If SHA-1 is unavailable, the stack trace is printed and
   * an empty string is returned.
   */
  private static String toSHA1(String input) {

    MessageDigest messageDigest = null;
    try {
      messageDigest = MessageDigest.getInstance("SHA-1");
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
    }

    if (messageDigest != null) {
      final byte[] resultByte = messageDigest.digest(input.getBytes());
      return byteArrayToHexString(resultByte);
    }

    return "";
  }


  /**
   * Masking with 0xff turns signed bytes into 0–255. Adding 0x100 gives every value three hex
   * digits, and substring(1) drops the leading 1, which zero-pads each byte. For example, 0x0A
   * gives 266, then "10a", then "0a"; byte -1 gives 511, then "1ff", then "ff".
   */
  private static String byteArrayToHexString(byte[] b) {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < b.length; i++) {
      sb.append(Integer.toString((b[i] & 0xff) + 0x100, 16).substring(1));
    }
    return sb.toString();
  }

  /**
   * Same flow as the overload below, but the caller supplies the title. The document is probed for
   * a password and reader options are built. The title font is then loaded in a Room task whose
   * onResult starts the viewer. The viewer is only started inside the project != null branch.
   */
  public static void navigateToPDFController(String path, TWXProject project, Activity context, TWXContentItem contentItem, String pdfTitle, int page) {
    final Intent fromFile = new Intent(context, TWXPdfViewActivity.class);
    String pdfPassword = "";

    try {
      // The document is opened here only to read its password type. If opening throws
      // PDFException, the trace is printed and the empty password is kept.
      final PDFDoc pdfDocument = new PDFDoc(path);

      // Password type 1 means the document has no password
      if (pdfDocument.getPasswordType() != 1) {
        // For protected documents, the password is the SHA-1 hex of the uppercased project id
        // followed by TWXAppConstants.kTwixlUUID. For example, project id "abc" hashes "ABC"
        // followed by that constant.
        String raw = project.getId().toUpperCase() + TWXAppConstants.kTwixlUUID;
        pdfPassword = toSHA1(raw);
      }
    } catch (final PDFException e) {
      e.printStackTrace();
    }

    TWXPdfReaderOptions options = new TWXPdfReaderOptions(context, path, pdfTitle, pdfPassword);
    options.setPage(page);
    options.setHandler(new TWXPdfHandler(project, contentItem));

    //set colors and fonts
    if (project != null) {
      // Colors are parsed on the calling thread before the task and captured as final values for
      // the callback.
      final int toolbarBackgroundColor = TWXColorKit.parseColor(project.getNavBarBackgroundColor());
      final int toolbarForegroundColor = TWXColorKit.parseColor(project.getNavBarForegroundColor());
      final int toolbarIconTintColor = TWXColorKit.parseColor(project.getNavBarTintColor());

      // The font lookup runs in executeQuery. onResult applies every toolbar option and starts the
      // viewer, so the viewer opens only after the lookup has returned.
      TWXDatabaseHelper.executeTask(context, new RoomCallback<TWXCustomFont>() {
        @Override
        public TWXCustomFont executeQuery(TWXDatabase database) {
          TWXCustomFont font = database.fontsDao().getById(project.getTitleFontId());
          return font;
        }

        @Override
        public void onResult(TWXCustomFont result) {
          options.setTitleSize(project.getTitleFontSize());
          options.setToolbarIconTintColor(toolbarIconTintColor);
          options.setToolbarTextColor(toolbarForegroundColor);
          options.setToolbarColor(toolbarBackgroundColor);
          // Follows the project's download setting, but the check below overrides it to hidden
          // when there is no content item, so the later call wins.
          options.setToolbarShareButtonVisible(project.isAllowCollectionDownload());

          // Without a matching font row, the reader keeps its default title typeface.
          if (result != null) {
            options.setTitleTypefacePath((result).getFontPath(context));
          }

          if (contentItem == null) {
            options.setToolbarShareButtonVisible(false);
          }

          options.setBackgroundColor(Color.WHITE);
          options.setFocusBackground(Color.BLACK);

          // All options travel as one extra under this key, which the viewer reads back under the
          // same name.
          fromFile.putExtra("com.allalin.EXTRA_PDF_OPTIONS", options);
          context.startActivityForResult(fromFile, TWXActivityKit.kNavigationStackCode);
        }
      });
    }
  }

  /**
   * Same flow as the titled overload above, with the title taken from the content item.
   */
  public static void navigateToPDFController(String path, TWXProject project, Activity context, TWXContentItem contentItem, int page) {
    final Intent fromFile = new Intent(context, TWXPdfViewActivity.class);
    String pdfPassword = "";

    try {
      final PDFDoc pdfDocument = new PDFDoc(path);

      // Password type 1 means the document has no password
      if (pdfDocument.getPasswordType() != 1) {
        String raw = project.getId().toUpperCase() + TWXAppConstants.kTwixlUUID;
        pdfPassword = toSHA1(raw);
      }
    } catch (final PDFException e) {
      e.printStackTrace();
    }

    String contentName;
    // The item title is used when present. Otherwise the project title is used; for example, a
    // null item or a null item title gives the project title.
    if (contentItem != null && contentItem.getTitle() != null) {
      contentName = contentItem.getTitle();
    } else {
      contentName = project.getTitle();
    }

    TWXPdfReaderOptions options = new TWXPdfReaderOptions(context, path, contentName, pdfPassword);
    options.setPage(page);
    options.setHandler(new TWXPdfHandler(project, contentItem));

    //set colors and fonts
    if (project != null) {
      // Parsed before the database task and captured for use in onResult, as in the overload
      // above.
      final int toolbarBackgroundColor = TWXColorKit.parseColor(project.getNavBarBackgroundColor());
      final int toolbarForegroundColor = TWXColorKit.parseColor(project.getNavBarForegroundColor());
      final int toolbarIconTintColor = TWXColorKit.parseColor(project.getNavBarTintColor());

      // The viewer starts only from onResult, after the title-font lookup has finished.
      TWXDatabaseHelper.executeTask(context, new RoomCallback<TWXCustomFont>() {
        @Override
        public TWXCustomFont executeQuery(TWXDatabase database) {
          return database.fontsDao().getById(project.getTitleFontId());
        }

        @Override
        public void onResult(TWXCustomFont result) {
          options.setTitleSize(project.getTitleFontSize());
          options.setToolbarIconTintColor(toolbarIconTintColor);
          options.setToolbarTextColor(toolbarForegroundColor);
          options.setToolbarColor(toolbarBackgroundColor);
          options.setToolbarShareButtonVisible(project.isAllowCollectionDownload());

          if (result != null) {
            options.setTitleTypefacePath((result).getFontPath(context));
          }

          // Sharing is hidden when no item is given, overriding the project setting applied above.
          if (contentItem == null) {
            options.setToolbarShareButtonVisible(false);
          }

          options.setBackgroundColor(Color.WHITE);
          options.setFocusBackground(Color.BLACK);

          fromFile.putExtra("com.allalin.EXTRA_PDF_OPTIONS", options);
          context.startActivityForResult(fromFile, TWXActivityKit.kNavigationStackCode);
        }
      });
    }
  }

  /**
   * Used for PDFs that are not both downloaded and purchased. It forwards the page number and uses
   * plain startActivity, so no result comes back to the caller.
   */
  private static void navigateToPDFDownloadProgressControllerForContentItem(TWXProject project, TWXCollection collection, TWXContentItem contentItem, int page, Context context) {
    final Intent intent = getIntent(context, TWXPDFDownloadProgressActivity.class, project, collection, contentItem);

    intent.putExtra("pageNumber", page);
    context.startActivity(intent);
  }

  /**
   * Fallback for content types without special handling. Started for a result with the
   * navigation-stack code.
   */
  private static void navigateToDetailViewControllerForCollection(TWXProject project, TWXCollection collection, TWXContentItem contentItem, int page, Activity context) {
    final Intent intent = getIntent(context, TWXDetailCollectionActivity.class, project, collection, contentItem);

    intent.putExtra("pageNumber", page);
    context.startActivityForResult(intent, TWXActivityKit.kNavigationStackCode);
  }

  /**
   * Opens the overriding settingsActivity if one is set, otherwise TWXSettingsActivity. It adds
   * the project only when non-null and always returns true.
   */
  public static boolean navigateToSettingsForProject(TWXProject project, Activity context) {
    Class settingsActivityDefault = settingsActivity;
    if (settingsActivityDefault == null) {
      settingsActivityDefault = TWXSettingsActivity.class;
    }
    Intent intent = new Intent(context, settingsActivityDefault);
    if (project != null) {
      TWXLogger.info("Navigating to settings for: " + project.getId());
      intent.putExtra("project", project);
    }
    context.startActivityForResult(intent, TWXActivityKit.kSettingsRequestCode);
    return true;
  }

  /**
   * NEW_TASK lets a plain Context start the screen. The project extra is optional, and the method
   * always returns true.
   */
  public static boolean navigateToReportAProblemForProject(TWXProject project, Context context) {
    Intent intent = new Intent(context, TWXReportAProblemActivity.class);
    if (project != null) {
      intent.putExtra("project", project);
    }
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
    return true;
  }

  /**
   * Runs only when TWXDeviceKit reports telephony. replaceAll swaps every "callto" for "tel", so
   * "callto:123" becomes "tel:123". ACTION_DIAL opens the dialer prefilled without placing the
   * call. Without telephony, a long toast is shown instead.
   */
  public static void navigateToCall(Context context, String callto) {
    if (TWXDeviceKit.isTelephonyEnabled(context)) {
      Uri uri = Uri.parse(callto.replaceAll("callto", "tel"));

      Intent intent = new Intent(Intent.ACTION_DIAL, uri);
      context.startActivity(intent);
    } else {
      Toast.makeText(context, "Telephony is not enabled on this device", Toast.LENGTH_LONG).show();
    }
  }

  /** Picasso holds a target only weakly, so the share's target is kept here until it is called. */
  private static Target shareTarget;

  /**
   * With a cover URL, the cover is loaded at 200 scaled pixels on each side and the share opens
   * with that bitmap, or with none if loading fails. Without a cover URL, the share opens at once
   * with no image.
   */
  public static void navigateToShare(final TWXContentItem contentItem, final Context context) {
    if (contentItem.getCoverImageUrl() != null) {
      Picasso.get()
              .load(contentItem.getCoverImageUrl(TWXPixelKit.scaledPixel(200, context), TWXPixelKit.scaledPixel(200, context)))
              .into(shareTarget = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                  // Cleared before sharing, so the static field stops holding the target once
                  // Picasso has delivered its result.
                  shareTarget = null;
                  navigateToShare(contentItem, context, bitmap);
                }

                @Override
                public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                  shareTarget = null;
                  navigateToShare(contentItem, context, null);
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {

                }
              });
    } else {
      navigateToShare(contentItem, context, null);
    }
  }

  /**
   * Navigate to share with an optional image as bitmap.
   *
   * @param contentItem the item that you want to share
   * @param context     the context this method is called from
   * @param image       the image to attach, or null for none.
   */
  private static void navigateToShare(TWXContentItem contentItem, Context context, Bitmap image) {

    Intent shareIntent = new Intent();
    shareIntent.setAction(Intent.ACTION_SEND);

    // shareSubject is the sharing text, falling back to the title. It is used as the chooser title
    // and the image file name. EXTRA_SUBJECT instead prefers the title. For example, sharing text
    // "Read this" and title "Spring" give the subject "Spring" and the chooser title "Read this".
    String shareSubject = contentItem.getSharingText();

    if (TextUtils.isEmpty(shareSubject)) {
      shareSubject = contentItem.getTitleText();
    }

    if (!TextUtils.isEmpty(contentItem.getTitleText())) {
      shareIntent.putExtra(Intent.EXTRA_SUBJECT, contentItem.getTitleText());
    } else {
      shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
    }


    // Sharing text and article URL are joined with a space. trim removes that space when either
    // part is empty; for example, no URL gives just "Read this".
    String shareText = TWXString.safeEmptyString(contentItem.getSharingText()) + " " + TWXString.safeEmptyString(contentItem.getArticleUrl());

    if (!TextUtils.isEmpty(shareText)) {
      shareIntent.putExtra(Intent.EXTRA_TEXT, shareText.trim());
    }

    // The image is written to a file and attached as a content URI from getLocalBitmapUri. If that
    // fails, the URI is null.
    if (image != null) {
      Uri uri = getLocalBitmapUri(context, image, shareSubject);
      shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
    }

    shareIntent.setType("image/*");
    context.startActivity(Intent.createChooser(shareIntent, shareSubject));
  }

  /**
   * Empties the app's external Pictures directory first, so only the latest shared image is kept.
   * The later getExternalFilesDir call recreates the directory. The file is named after the title
   * with "/" replaced by "_", and a null title becomes "null.png". The returned content URI uses
   * the authority of the package name plus ".provider". On IOException, null is returned.
   */
  public static Uri getLocalBitmapUri(Context context, Bitmap bmp, String imageTitle) {

    Uri bmpUri = null;
    File file = null;
    try {

      TWXFileKit.deleteRecursive(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES));

      file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), String.valueOf(imageTitle).replace("/", "_") + ".png");
      FileOutputStream out = new FileOutputStream(file);
      // PNG is lossless, so the quality value of 90 is ignored by the encoder.
      bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
      out.close();
      bmpUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", file);
    } catch (IOException e) {
      e.printStackTrace();
    }
    return bmpUri;
  }

  /**
   * Passes the project and collection with no item, plus allowClose. The entitlements request code
   * lets the caller tell this result apart.
   */
  public static void navigateToEntitlementsForProject(TWXProject project, TWXCollection collection, boolean allowClose, Activity context) {
    Intent intent = getIntent(context, TWXEntitlementsActivity.class, project, collection, null);
    intent.putExtra("allowClose", allowClose);
    context.startActivityForResult(intent, TWXActivityKit.kEntitlementsRequestCode);
  }

  /**
   * The three objects go into a nested Bundle under "bundle", not as top-level extras, so
   * receivers read them from there. Null values are stored as null entries.
   */
  private static Intent getIntent(Context context, Class activityClass, TWXProject project, TWXCollection collection, TWXContentItem contentItem) {
    final Intent intent = new Intent(context, activityClass);
    Bundle mBundle = new Bundle();
    mBundle.putParcelable("project", project);
    mBundle.putParcelable("collection", collection);
    mBundle.putParcelable("contentItem", contentItem);

    intent.putExtra("bundle", mBundle);
    return intent;
  }

  /**
   * The type and button flags are passed as extras. REORDER_TO_FRONT brings an existing paywall
   * instance in the task forward instead of stacking a new one. The collection is also added as a
   * top-level extra, besides the copy inside the bundle.
   */
  public static void navigateToPayWall(String type, TWXProject project, TWXCollection collection, TWXContentItem contentItem, boolean allowClose, boolean neverShowLoginButton, boolean neverShowRestorePurchasesButton, Activity context) {
    Intent intent = getIntent(context, TWXPaywallActivity.class, project, collection, contentItem);
    intent.putExtra("type", type);
    intent.putExtra("allowClose", allowClose);
    intent.putExtra("neverShowLoginButton", neverShowLoginButton);
    intent.putExtra("neverShowRestoreButton", neverShowRestorePurchasesButton);
    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
    if (collection != null) {
      intent.putExtra("collection", collection);
    }
    context.startActivityForResult(intent, TWXActivityKit.kPaywallRequestCode);
  }

  /**
   * Opens search with the query text and project. Its result comes back under the navigation-stack
   * code.
   */
  public static void navigateToSearch(String query, TWXProject project, Activity context) {
    Intent intent = new Intent(context, TWXSearchActivity.class);
    intent.putExtra("project", project);
    intent.putExtra("search", query);

    context.startActivityForResult(intent, TWXActivityKit.kNavigationStackCode);
  }

  /**
   * Use this method to navigate to the TWXErrorActivity.
   */

  public static void navigateToErrorView(Activity context, String errorMessage, boolean shouldShowReportAProblem) {
    // The error screen is started in a new task and the calling activity is finished, so Back does
    // not return to the failed screen.
    Intent activityStacker = new Intent(context, TWXErrorActivity.class);
    activityStacker.putExtra("errorMessage", errorMessage);
    activityStacker.putExtra("com.twixl.SHOW_REPORT_A_PROBLEM", shouldShowReportAProblem);

    activityStacker.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(activityStacker);
    context.finish();
  }

  /**
   * Hands the player id, playback position, media URI and transition name to the full-screen
   * player. It is started without a result.
   */
  public static void navigateToFullscreenMovie(Activity context, String playerId, long position, String urlRaw, String transition) {
    Intent intent = new Intent(context, TWXFullScreenMovieActivity.class);
    intent.putExtra("movie.player.id", playerId);
    intent.putExtra("movie.transition", transition);
    intent.putExtra("movie.player.position", position);
    intent.putExtra("movie.player.uri", urlRaw);

    context.startActivity(intent);
  }
}
