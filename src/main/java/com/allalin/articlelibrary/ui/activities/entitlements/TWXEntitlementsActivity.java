/*
 * Runs an entitlement sign-in flow inside a web view. It takes the collection and project from a
 * nested "bundle" extra and opens a sign-in form URL that carries the project's stored entitlement
 * token. handleUrls intercepts every navigation. Its custom schemes trigger native actions: mail
 * and call sheets, reloading the form, closing, sending the token or device info back to the page,
 * and saving or clearing the project's token in Room before loading a result page or finishing.
 * Any other URL with do=signin runs a native sign-in call behind a loading overlay, then loads a
 * success or error page. Back and home finish the screen with a message chosen by allowClose, and
 * on tablets the window is centered and resized.
 */
package com.allalin.articlelibrary.ui.activities.entitlements;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.allalin.articlelibrary.R;
import com.allalin.articlelibrary.data.model.TWXReaderSettings;
import com.allalin.articlelibrary.data.retrofit.base.TWXRetroCallback;
import com.allalin.articlelibrary.data.retrofit.calls.LoginCalls;
import com.allalin.articlelibrary.data.room.RoomCallback;
import com.allalin.articlelibrary.data.room.TWXDatabase;
import com.allalin.articlelibrary.data.room.TWXDatabaseHelper;
import com.allalin.articlelibrary.data.room.models.TWXCollection;
import com.allalin.articlelibrary.data.room.models.TWXProject;
import com.allalin.articlelibrary.kits.TWXActivityKit;
import com.allalin.articlelibrary.kits.TWXDebugKit;
import com.allalin.articlelibrary.kits.TWXDeviceKit;
import com.allalin.articlelibrary.kits.TWXJavaScriptKit;
import com.allalin.articlelibrary.kits.TWXTranslationKit;
import com.allalin.articlelibrary.kits.core.TWXLogger;
import com.allalin.articlelibrary.ui.TWXAlerter;
import com.allalin.articlelibrary.ui.TWXNavigator;
import com.allalin.articlelibrary.ui.activities.base.TWXBaseActivity;
import com.allalin.articlelibrary.ui.base.TWXLoadingView;
import com.allalin.articlelibrary.ui.entitlements.TWXEntitlementsUtil;
import com.allalin.articlelibrary.util.analytics.TWXAnalytics;
import com.allalin.pageslibrary.views.webview.TWXWebView;

import java.util.Locale;

public class TWXEntitlementsActivity extends TWXBaseActivity {

    //
    // Properties
    //

    private TWXEntitlementsActivity activity;
    private TWXLoadingView  loadingView;
    /**
     * Read from the "allowClose" extra with a default of true; it decides which finish message
     * back navigation sends.
     */
    private boolean         allowClose;

    /**
     * Both come from the nested bundle and stay null when that bundle is missing; every sign-in
     * URL built below uses them.
     */
    private TWXCollection collection;
    private TWXProject project;

    //
    // Lifecycle
    //

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        Bundle bundle = getIntent().getBundleExtra("bundle");
        if(bundle != null) {
            collection = bundle.getParcelable("collection");
            project = bundle.getParcelable("project");
        }

        this.activity = this;
        this.allowClose = getIntent().getBooleanExtra("allowClose", true);

        // A placeholder title shows until each page finishes loading and the page's own title
        // replaces it.
        setBarTitle(R.string.loading);
        configureWithProject(project, true);

        ViewGroup mainLayout = (ViewGroup) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_entitlements, null, false);
        loadingView = new TWXLoadingView(activity);
        // The loading overlay is added last, so it sits on top of the inflated layout while a
        // native sign-in call runs.
        mainLayout.addView(loadingView);

        setContentView(mainLayout);

        TWXWebView wvEntitlementSignUp = mainLayout.findViewById(R.id.wvEntitlementsSignup);
        // The sign-in page needs JavaScript for the prefill script and for the replies sent by the
        // get-token and device-info handlers.
        wvEntitlementSignUp.getSettings().setJavaScriptEnabled(true);
        wvEntitlementSignUp.getSettings().setDomStorageEnabled(true);

        wvEntitlementSignUp.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation passes through handleUrls; a true result means the web view
                // does not load that URL itself.
                return handleUrls(url, view);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                setBarTitle(view.getTitle());

                // Debug builds prefill the sign-in form
                if(TWXDebugKit.isDebugMode()) {
                    // evaluateJavascript exists only from KitKat on, so older devices run the same
                    // script through a javascript: URL.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        view.evaluateJavascript("javascript:document.getElementById(\"main_value\").value = \"user@mail.example\";document.getElementById(\"password_value\").value= \"PASSWORD_PLACEHOLDER\";", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String s) {
                                Log.e("ERROR", s);
                            }
                        });
                    } else {
                        view.loadUrl("javascript:document.getElementById(\"main_value\").value = \"user@mail.example\";document.getElementById(\"password_value\").value= \"PASSWORD_PLACEHOLDER\";");
                    }
                }

                // Project configuration is applied again after each page load.
                configureWithProject(project, true);
            }
        });


        // The first page is the signin_form action, with the stored token passed as the "token"
        // parameter.
        wvEntitlementSignUp.loadUrl(TWXEntitlementsUtil.urlForAction(project, collection, "signin_form", "token", project.getEntitlementToken(), this));
    }

    //
    // Methods
    //

    private boolean handleUrls(String url, final WebView view) {
        Uri     uri = Uri.parse(url);

        String scheme = uri.getScheme();

        if (scheme.equalsIgnoreCase("mailto")) {
            // mailto links open the email sheet.
            TWXNavigator.navigateToEmailSheet(uri, activity);

            return true;
        } else if (url.startsWith("tel:") || url.startsWith("callto:")) {
            // Unlike the other checks, these schemes are matched by case-sensitive prefix on the
            // raw URL.
            TWXNavigator.navigateToCall(activity, url);

            return true;
        } else if (uri.getScheme().equalsIgnoreCase("tp-entitlements-signin")) {
            // Reloads the sign-in form with the current stored token.
            loadUrl(view, TWXEntitlementsUtil.urlForAction(project, collection, "signin_form", "token", project.getEntitlementToken(), activity));
            return true;
        } else if (uri.getScheme().equalsIgnoreCase("tp-entitlements-register")) {
            // The register scheme is consumed with no action, so the page stays where it is.
            return true;
        } else if (uri.getScheme().equalsIgnoreCase("tp-close")) {
            // Closes the screen and asks the caller to refresh.
            TWXActivityKit.finishWithMessage(TWXActivityKit.MESSAGE_REFRESH, activity);
            return true;
        } else if (uri.getScheme().equalsIgnoreCase("tp-entitlements-get-token") || uri.getScheme().equalsIgnoreCase("tp-entitlement-get-token")) {
            TWXJavaScriptKit.runGetEntitlementToken(uri, view, project.getEntitlementToken());

            return true;
        } else if (uri.getScheme().equalsIgnoreCase("tp-device-info")) {
            TWXJavaScriptKit.runGetDeviceInfo(uri, view, TWXDeviceKit.getUUID(activity), TWXDeviceKit.twxDeviceModel(), TWXReaderSettings.androidVersion(), Locale.getDefault().getLanguage());

            return true;
        } else if (uri.getScheme().equalsIgnoreCase("tp-entitlements-set-token") || uri.getScheme().equalsIgnoreCase("tp-entitlement-set-token")) {
            final String entitlementToken = uri.getHost();

            TWXDatabaseHelper.executeTask(this, new RoomCallback() {
                @Override
                public Object executeQuery(TWXDatabase database) {

                    // The token change and the project row write run together in one transaction.
                    database.runInTransaction(new Runnable() {
                        @Override
                        public void run() {
                            project.setEntitlementToken(entitlementToken);
                            database.projectsDao().insert(project);
                        }
                    });

                    return null;
                }

                @Override
                public void onResult(Object object) {
                    TWXLogger.info(project.getId() + " | Setting entitlement token (1)");

                    // Analytics records the sign-in only when the stored token matches the
                    // received one, ignoring case.
                    if(project.hasEntitlementToken() && entitlementToken.equalsIgnoreCase(project.getEntitlementToken())) {
                        TWXAnalytics.sharedAnalytics(activity).signinWithEntitlementToken(entitlementToken, project);
                    }

                    // After saving, the page moves to the signin_succeeded action, carrying the
                    // new token.
                    String      url = TWXEntitlementsUtil.urlForAction(project, collection, "signin_succeeded", "token", entitlementToken, activity);
                    loadUrl(view, url);
                }
            });


            return true;
        } else if (uri.getScheme().equalsIgnoreCase("tp-entitlements-clear-token")) {

            TWXDatabaseHelper.executeTask(this, new RoomCallback() {
                @Override
                public Object executeQuery(TWXDatabase database) {
                    database.runInTransaction(new Runnable() {
                        @Override
                        public void run() {
                            // Clears the token through the overload that also takes the activity.
                            project.setEntitlementToken("", activity);
                            database.projectsDao().insert(project);
                        }
                    });

                    return null;
                }

                @Override
                public void onResult(Object object) {
                    TWXAnalytics.sharedAnalytics(activity).signoutFromProject(project);
                    // Signing out finishes the screen with a refresh message once the cleared
                    // project has been written.
                    TWXActivityKit.finishWithMessage(TWXActivityKit.MESSAGE_REFRESH, activity);
                }
            });

            return true;
        } else {
            String  do_what = uri.getQueryParameter("do");
            // A missing "do" parameter becomes empty, so the comparison below simply fails.
            if(do_what == null) do_what = "";

            if(do_what != null && do_what.equalsIgnoreCase("signin")) {
                // On either outcome the overlay is hidden. Success loads signin_succeeded with the
                // project's token, and failure loads signin_error with the error message.
                loadingView.show(TWXTranslationKit.translate(activity, R.string.loading));

                LoginCalls.signIn(activity, project, collection, uri, new TWXRetroCallback<Object>() {
                    @Override
                    public void onResponse(int statusCode, Object response) {
                        loadingView.hide();
                        loadUrl(view, TWXEntitlementsUtil.urlForAction(project, collection, "signin_succeeded", "token", project.getEntitlementToken(), activity));
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        loadingView.hide();
                        loadUrl(view, TWXEntitlementsUtil.urlForAction(project, collection, "signin_error", "error", error.getMessage(), activity));
                    }
                });


                return true;
            }

            // Any other URL is queued through loadUrl, and returning false lets the web view
            // handle the navigation as well.
            loadUrl(view, url);

            return false;
        }
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Tablets get a centered window whose height is 95% of the screen's shorter dimension,
        // using width in portrait and height in landscape. Its width is 0.905 of that height.
        // Example: a portrait width of 1600 gives a height of 1520 and a width of 1375.
        if (getResources().getBoolean(R.bool.isTablet)) {
            View decorView = getWindow().getDecorView();
            WindowManager.LayoutParams wlp = (WindowManager.LayoutParams) decorView.getLayoutParams();
            wlp.gravity = Gravity.CENTER;

            if(TWXDeviceKit.isPortrait(this)) {
                wlp.height = (int) (TWXDeviceKit.getScreenWidth(this) * 0.95);
            } else {
                wlp.height = (int) (TWXDeviceKit.getScreenHeight(this) * 0.95);
            }

            wlp.width = (int) (wlp.height * 0.905);

            getWindowManager().updateViewLayout(decorView, wlp);
        }
    }

    @Override
    public void onBackPressed() {
        // When closing is allowed, the caller is told to go to its root; otherwise the screen only
        // finishes.
        if(allowClose) {
            TWXActivityKit.finishWithMessage(TWXActivityKit.MESSAGE_GO_TO_ROOT, activity);
        } else {
            TWXActivityKit.finishWithMessage(TWXActivityKit.MESSAGE_FINISH, activity);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar home arrow uses the same back handling.
            onBackPressed();
        }

        return false;
    }

    private void loadUrl(final WebView wv, final String url) {
        // Posting runs the load on the view's own queue, because callers include database and
        // network callbacks.
        wv.post(new Runnable() {
            @Override
            public void run() {
                wv.loadUrl(url);
            }
        });
    }

    @Override
    public void onDatabaseError(Exception e) {
        // Database failures are reported as an alert, and the screen stays open.
        TWXAlerter.showError(e.getLocalizedMessage(), this);
    }
}
