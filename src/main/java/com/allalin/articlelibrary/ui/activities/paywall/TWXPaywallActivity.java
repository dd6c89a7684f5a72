/*
 * Presents a paywall screen that offers purchases and subscriptions for a project, a collection or
 * a single content item. The flow starts in onCreate, which reads the launch extras and loads the
 * project's stored durations from the database. The matching loadPurchaseOptionsFor method then
 * turns them into the shared purchaseOptions list and skuList. Unless purchases are simulated, two
 * chained billing queries fill in store prices (in-app first, then subscriptions) before
 * loadPurchaseOptions draws the rows. Tapping a row starts a billing flow whose result arrives in
 * onPurchasesUpdated, which marks content free in the database, reports the purchase to the server
 * and finishes with a refresh message.
 */
package com.allalin.articlelibrary.ui.activities.paywall;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.allalin.articlelibrary.R;
import com.allalin.articlelibrary.data.callbacks.TWXCallback;
import com.allalin.articlelibrary.data.callbacks.TWXCallbackCompletion;
import com.allalin.articlelibrary.data.model.TWXReaderSettings;
import com.allalin.articlelibrary.data.retrofit.base.TWXRetroCallback;
import com.allalin.articlelibrary.data.retrofit.calls.PurchaseCalls;
import com.allalin.articlelibrary.data.room.RoomCallback;
import com.allalin.articlelibrary.data.room.TWXDatabase;
import com.allalin.articlelibrary.data.room.TWXDatabaseHelper;
import com.allalin.articlelibrary.data.room.models.TWXCollection;
import com.allalin.articlelibrary.data.room.models.TWXContentItem;
import com.allalin.articlelibrary.data.room.models.TWXDuration;
import com.allalin.articlelibrary.data.room.models.TWXProject;
import com.allalin.articlelibrary.kits.TWXActivityKit;
import com.allalin.articlelibrary.kits.TWXColorKit;
import com.allalin.articlelibrary.kits.TWXDebugKit;
import com.allalin.articlelibrary.kits.TWXDeviceKit;
import com.allalin.articlelibrary.kits.TWXFontKit;
import com.allalin.articlelibrary.kits.TWXInAppPurchasesKit;
import com.allalin.articlelibrary.kits.TWXPixelKit;
import com.allalin.articlelibrary.kits.core.TWXLogger;
import com.allalin.articlelibrary.ui.TWXAlerter;
import com.allalin.articlelibrary.ui.activities.base.TWXBaseActivity;
import com.allalin.articlelibrary.ui.base.TWXLoadingView;
import com.allalin.articlelibrary.ui.form.TWXFormDescriptionLabel;
import com.allalin.articlelibrary.ui.form.TWXFormHeader;
import com.allalin.articlelibrary.ui.paywall.TWXEntitlementsButton;
import com.allalin.articlelibrary.ui.paywall.TWXPrivacyPolicyButton;
import com.allalin.articlelibrary.ui.paywall.TWXPurchaseOption;
import com.allalin.articlelibrary.ui.paywall.TWXRestoreButton;

import java.util.ArrayList;
import java.util.List;

import needle.Needle;

public class TWXPaywallActivity extends TWXBaseActivity implements PurchasesUpdatedListener {

    /**
     * Which paywall to build, read from the "type" extra; onResult handles only "project",
     * "collection" and "item", and any other value builds no options.
     */
    private String type;
    TWXProject project;
    TWXCollection collection;
    TWXContentItem contentItem;
    /**
     * When true, the back action returns to the root instead of just finishing, and the flag is
     * also handed to the entitlements button.
     */
    private boolean allowClose;
    private boolean neverShowLoginButton;
    /**
     * Client for the purchase flow started from a row tap; it is kept in a field so
     * onPurchasesUpdated can end its connection once the purchase result arrives.
     */
    BillingClient billingClient;
    private TWXEntitlementsButton entitlementsButton;
    private TWXRestoreButton restoreButton;
    private TWXPrivacyPolicyButton privacyPolicyButton;
    /**
     * Holds this activity so anonymous listeners and main-thread runnables can pass it as a
     * Context and as the billing listener.
     */
    TWXPaywallActivity activity;
    private RelativeLayout root;
    /**
     * Product identifiers of every option, built by each loadPurchaseOptionsFor method; the same
     * list is sent to both the in-app and the subscription detail queries.
     */
    private ArrayList<String> skuList;
    private TWXLoadingView loadingView;
    /**
     * The options currently offered, replaced as a whole by each loadPurchaseOptionsFor method; a
     * row's position in this list is the number stored in its "Option" tag, so the list must not
     * be reordered after rows are drawn.
     */
    ArrayList<TWXPurchaseOption> purchaseOptions = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        root = new RelativeLayout(this);
        setContentView(root);
        // The collection, project and contentItem parcelables arrive inside a nested "bundle"
        // extra; when it is missing, all three stay null.
        type = getIntent().getStringExtra("type");
        allowClose = getIntent().getBooleanExtra("allowClose", false);
        neverShowLoginButton = getIntent().getBooleanExtra("neverShowLoginButton", false);
        getIntent().getBooleanExtra("neverShowRestoreButton", false);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            collection = bundle.getParcelable("collection");
            project = bundle.getParcelable("project");
            contentItem = bundle.getParcelable("contentItem");
        }
        // Durations are read off the main thread; onResult then picks the option builder for the
        // screen type, and that builder chains into the price queries or straight into drawing.
        TWXDatabaseHelper.executeTask(this, new RoomCallback<List<TWXDuration>>() {
            @Override
            public List<TWXDuration> executeQuery(TWXDatabase database) {
                return database.durationDao().getByProjectId(project.getId());
            }

            @Override
            public void onResult(List<TWXDuration> durations) {
                switch (type) {
                    case "project":
                        loadPurchaseOptionsForProject(durations);
                        break;
                    case "collection":
                        loadPurchaseOptionsForCollection(durations);
                        break;
                    case "item":
                        loadPurchaseOptionsForContentItem(durations);
                        break;
                }
                // The loading view fills the whole root so it covers the content while restore or
                // purchase work runs.
                root.addView(loadingView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            }
        });

        loadingView = new TWXLoadingView(this);
        configureWithProject(project, true);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only tablets get a centered, fixed-size window; phones keep the default full-screen
        // layout.
        if (getResources().getBoolean(R.bool.isTablet)) {
            View mRoot = getWindow().getDecorView();
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) mRoot.getLayoutParams();
            lp.gravity = Gravity.CENTER;
            if (TWXDeviceKit.isPortrait(this)) {
                // Height is 95% of the shorter screen side and width is 90.5% of that height; e.g.
                // a portrait screen 1200 px wide gives height 1140 and width (int)(1140 × 0.905) =
                // 1031.
                lp.height = (int) (TWXDeviceKit.getScreenWidth(this) * 0.95);
            } else {
                lp.height = (int) (TWXDeviceKit.getScreenHeight(this) * 0.95);
            }
            lp.width = (int) (lp.height * 0.905);
            getWindowManager().updateViewLayout(mRoot, lp);
        }
    }

    /**
     * Builds the whole paywall UI on the main thread, because it can be called from billing
     * callbacks that run elsewhere. Order of sections: buy rows, subscribe rows, entitlements
     * login/logout, restore button, privacy policy button.
     */
    private void loadPurchaseOptions() {
        Needle.onMainThread().execute(new Runnable() {
            @Override
            public void run() {
                ScrollView scrollView = new ScrollView(activity);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                scrollView.setBackgroundColor(TWXColorKit.parseColor("#ECECEC"));
                root.addView(scrollView, layoutParams);
                LinearLayout mainView = new LinearLayout(activity);
                mainView.setOrientation(LinearLayout.VERTICAL);
                mainView.setBackgroundColor(TWXColorKit.parseColor("#ECECEC"));
                scrollView.addView(mainView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

                // With an empty option list no purchase sections and no "no content" label are
                // drawn; only the later sections can still appear.
                if (purchaseOptions.size() > 0) {
                    boolean hasBuyOption = false;
                    boolean hasSubscribeOption = false;

                    // Only available options count, and every type other than "buy" is treated as
                    // a subscription, so an option with an unexpected type lands in the subscribe
                    // section.
                    for (int i = 0; i < purchaseOptions.size(); i++) {
                        if (purchaseOptions.get(i).available) {
                            if (purchaseOptions.get(i).type.equals("buy")) {
                                hasBuyOption = true;
                            } else {
                                hasSubscribeOption = true;
                            }
                        }
                    }

                    if (hasBuyOption) {

                        View spacer = new View(activity);
                        spacer.setLayoutParams(TWXPixelKit.layoutWithScaledSize(110f, 15f, activity));
                        mainView.addView(spacer);

                        mainView.addView(new TWXFormHeader(activity, R.string.paywall_buy));

                        // Rows are passed their index in purchaseOptions, not their position on
                        // screen, so tag numbers can skip values across the two sections and still
                        // map back to the right option.
                        for (int i = 0; i < purchaseOptions.size(); i++) {
                            if (purchaseOptions.get(i).available) {
                                if (purchaseOptions.get(i).type.equals("buy")) {
                                    drawPurchaseRow(purchaseOptions.get(i), i, mainView);
                                }
                            }
                        }
                    }

                    if (hasSubscribeOption) {

                        View spacer = new View(activity);
                        spacer.setLayoutParams(TWXPixelKit.layoutWithScaledSize(110f, 15f, activity));
                        mainView.addView(spacer);

                        mainView.addView(new TWXFormHeader(activity, R.string.paywall_subscribe));

                        for (int i = 0; i < purchaseOptions.size(); i++) {
                            if (purchaseOptions.get(i).available) {
                                if (!purchaseOptions.get(i).type.equals("buy")) {
                                    drawPurchaseRow(purchaseOptions.get(i), i, mainView);
                                }
                            }
                        }
                    } else {
                        // The "no content" label appears only for project paywalls that have
                        // options but none of them an available subscription.
                        if (type.equals("project")) {
                            mainView.addView(new TWXFormDescriptionLabel(activity, R.string.error_no_content_available));
                        }
                    }
                }

                // Entitlements appear only when the project supports them and the caller did not
                // suppress login; the token decides between login and logout wording.
                if (!neverShowLoginButton && project != null && project.supportsEntitlements()) {

                    // Spacer
                    View spacer = new View(activity);
                    spacer.setLayoutParams(TWXPixelKit.layoutWithScaledSize(100f, 15f, activity));
                    mainView.addView(spacer);

                    RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    buttonParams.addRule(RelativeLayout.RIGHT_OF);

                    String entitlementsTitle;
                    String entitlementsDescription;
                    if (TextUtils.isEmpty(project.getEntitlementToken())) {
                        entitlementsTitle = project.getEntitlementsLoginTitle();
                        entitlementsDescription = project.getEntitlementsLoginDescription();
                    } else {
                        entitlementsTitle = project.getEntitlementsLogoutTitle();
                        entitlementsDescription = project.getEntitlementsLogoutDescription();
                    }

                    // A null title means no button, and a null or empty description means no
                    // label, so either part can be shown alone.
                    if (entitlementsTitle != null) {
                        entitlementsButton = new TWXEntitlementsButton(activity, entitlementsTitle, allowClose);
                        entitlementsButton.configureWithCollection(project, collection);
                        mainView.addView(entitlementsButton, buttonParams);
                    }

                    if (entitlementsDescription != null) {
                        if (!entitlementsDescription.equals("")) {
                            TWXFormDescriptionLabel descriptionLabel = new TWXFormDescriptionLabel(activity, entitlementsDescription);
                            mainView.addView(descriptionLabel);
                        }
                    }
                }

                // Restore is hidden for the "android-debug" build type (compared ignoring case),
                // when login is suppressed, or when there are no options to restore.
                if (!TWXReaderSettings.appBuildType().equalsIgnoreCase("android-debug")) {
                    if (!neverShowLoginButton && purchaseOptions.size() > 0) {

                        // Spacer
                        View spacer = new View(activity);
                        spacer.setLayoutParams(TWXPixelKit.layoutWithScaledSize(100f, 15f, activity));
                        mainView.addView(spacer);

                        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        buttonParams.addRule(RelativeLayout.RIGHT_OF);

                        restoreButton = new TWXRestoreButton(activity, project, "paywall", loadingView, new TWXCallbackCompletion() {
                            @Override
                            public void complete(String message) {
                                // A successful restore closes the paywall with a refresh message
                                // so the caller reloads content.
                                TWXActivityKit.finishWithMessage(TWXActivityKit.MESSAGE_REFRESH, activity);
                            }
                        });
                        mainView.addView(restoreButton, buttonParams);

                        TWXFormDescriptionLabel descriptionLabel = new TWXFormDescriptionLabel(activity, R.string.paywall_restore);
                        mainView.addView(descriptionLabel);

                        // Phones get an extra bottom gap below the restore text; tablets skip it.
                        if (!getResources().getBoolean(R.bool.isTablet)) {
                            View spacer2 = new View(activity);
                            spacer2.setLayoutParams(TWXPixelKit.layoutWithScaledSize(100f, 50f, activity));
                            mainView.addView(spacer2);
                        }
                    }
                }

                // The privacy link is hidden only when there are no options and login is also
                // suppressed; otherwise it needs both a non-empty title and a non-empty URL.
                if (!(purchaseOptions.size() <= 0 && neverShowLoginButton)) {
                    if (project.getPrivacyPolicyButtonTitle() != null && project.getPrivacyPolicyUrl() != null && !project.getPrivacyPolicyButtonTitle().isEmpty() && !project.getPrivacyPolicyUrl().isEmpty()) {
                        // Spacer
                        View spacer = new View(activity);
                        spacer.setLayoutParams(TWXPixelKit.layoutWithScaledSize(100f, 15f, activity));
                        mainView.addView(spacer);

                        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        buttonParams.addRule(RelativeLayout.RIGHT_OF);
                        privacyPolicyButton = new TWXPrivacyPolicyButton(activity, project.getPrivacyPolicyButtonTitle(), project.getPrivacyPolicyUrl(), project, activity);
                        mainView.addView(privacyPolicyButton, buttonParams);
                    }
                }

            }
        });
    }

    /**
     * Inflates one option row with a title, optional info text, an outlined price label and a
     * bottom divider, and wires its tap to a simulated or a real purchase.
     */
    private void drawPurchaseRow(TWXPurchaseOption purchaseOption, int i, LinearLayout mainView) {
        RelativeLayout row = (RelativeLayout) getLayoutInflater().inflate(R.layout.purchase_rowlayout, mainView, false);
        // The index is stored in the tag, e.g. "Option3", and read back on tap to find the option
        // in purchaseOptions.
        row.setTag("Option" + i);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Strips the "Option" prefix from the tag to recover the index; "Option3" gives 3.
                int i = Integer.parseInt(v.getTag().toString().replace("Option", ""));
                final TWXPurchaseOption purchaseOption = purchaseOptions.get(i);
                final String sku = purchaseOption.productIdentifier;
                // In simulation, only "buy" options are recorded through the purchases kit;
                // subscriptions only show the test message. Both then close with a refresh that
                // carries the collection and content item.
                if (TWXInAppPurchasesKit.shouldSimulateInAppPurchases(activity)) {
                    TWXLogger.info("Simulating purchase: " + sku);
                    if (purchaseOption.type.equalsIgnoreCase("buy")) {
                        TWXInAppPurchasesKit.purchaseProductWithIdentifier(sku, activity);
                    }
                    TWXAlerter.showMessage(purchaseOption.productName, R.string.paywall_test_purchase_message, activity, new TWXCallback() {
                        @Override
                        public void callback() {
                            TWXActivityKit.finishWithMessage(TWXActivityKit.MESSAGE_REFRESH, activity, collection, contentItem);
                        }
                    });
                } else {
                    // Unavailable options are not drawn by loadPurchaseOptions, so this branch
                    // only logs.
                    if (purchaseOption.available) {
                        TWXLogger.info("Purchasing: " + sku);

                        // A new client is built on each tap and stored in the field, replacing any
                        // earlier one; the activity is its listener, so the result is delivered to
                        // onPurchasesUpdated.
                        billingClient = BillingClient.newBuilder(getApplicationContext()).setListener(activity).build();
                        billingClient.startConnection(new BillingClientStateListener() {
                            @Override
                            public void onBillingSetupFinished(@BillingClient.BillingResponseCode int billingResponseCode) {
                                // Setup is treated as ready on OK or ITEM_ALREADY_OWNED; "buy"
                                // options launch as in-app products and every other type as
                                // subscriptions.
                                if (billingResponseCode == BillingClient.BillingResponseCode.OK || billingResponseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                                    TWXLogger.paywallLog("Google In-app Billing is set up OK", billingResponseCode);
                                    BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setSku(sku).setType(purchaseOption.type.equals("buy") ? BillingClient.SkuType.INAPP : BillingClient.SkuType.SUBS).build();
                                    billingClient.launchBillingFlow(activity, billingFlowParams);
                                } else {
                                    TWXLogger.paywallLog("Google In-app Billing setup failed: ", billingResponseCode);
                                    String errorMessage = getErrorMessage(billingResponseCode);
                                    TWXAlerter.showError(errorMessage, activity);
                                    // After a failed setup the connection is ended right away,
                                    // since no purchase flow will use it.
                                    if (billingClient != null) {
                                        billingClient.endConnection();
                                    }
                                }
                            }

                            @Override
                            public void onBillingServiceDisconnected() {
                                TWXLogger.info("Google In-app Billig is disconnected");
                            }
                        });
                    } else {
                        TWXLogger.error("Purchase option not available: " + purchaseOption);
                    }
                }
            }
        });

        // The title sits left of the price label, whose id is 11 + i; for i = 2 both use id 13, so
        // the text wraps before it reaches the price.
        RelativeLayout.LayoutParams layParamsRepeat = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        TWXPixelKit.setScaledMargins(layParamsRepeat, 15f, 5f, 5f, 0f, activity);
        layParamsRepeat.addRule(RelativeLayout.LEFT_OF, 11 + i);
        layParamsRepeat.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

        TextView title = new TextView(activity);
        // Falls back to the product name when the purchase title is null or empty.
        if ((purchaseOption.purchaseTitle != null) && (!purchaseOption.purchaseTitle.equals(""))) {
            title.setText(purchaseOption.purchaseTitle);
        } else {
            title.setText(purchaseOption.productName);
        }
        title.setTypeface(null, TWXFontKit.boldBaseFontTypeFace());
        title.setTextColor(Color.BLACK);
        title.setClickable(false);
        row.addView(title, layParamsRepeat);

        // The info label is added only for non-empty info; its larger top margin places it under
        // the title, and it is capped at three lines ending in an ellipsis.
        if ((purchaseOption.purchaseInfo != null) && (!purchaseOption.purchaseInfo.equals(""))) {
            TextView infoLabel = new TextView(activity);
            RelativeLayout.LayoutParams layParamsRepeat2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            TWXPixelKit.setScaledMargins(layParamsRepeat2, 15f, 25f, 5f, 10f, activity);
            layParamsRepeat2.addRule(RelativeLayout.LEFT_OF, 11 + i);
            layParamsRepeat2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            infoLabel.setText(purchaseOption.purchaseInfo);
            infoLabel.setClickable(false);
            infoLabel.setMaxLines(3);
            infoLabel.setEllipsize(TextUtils.TruncateAt.END);
            row.addView(infoLabel, layParamsRepeat2);
        }

        TextView pricelabel = new TextView(activity);
        // Each price label's id is 11 + the option index, which is the id the title and info rules
        // refer to.
        pricelabel.setId(11 + i);
        RelativeLayout.LayoutParams layParamsPrice = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        TWXPixelKit.setScaledMargins(layParamsPrice, 0f, 5f, 5f, 15f, activity);
        TWXPixelKit.setScaledPadding(pricelabel, 5f, 5f, 5f, 5f, activity);
        layParamsPrice.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // For real purchases the price comes from the store queries; simulated options keep
        // whatever price they were built with.
        pricelabel.setText(purchaseOption.price);
        pricelabel.setTextColor(TWXColorKit.parseColor("007AFF"));

        GradientDrawable buttonShape = new GradientDrawable();
        // Fill color 0 is fully transparent, so only the 2 px outline with 5-unit rounded corners
        // shows around the price.
        buttonShape.setColor(0);
        buttonShape.setCornerRadius(5f);
        buttonShape.setStroke(2, TWXColorKit.parseColor("007AFF"));
        pricelabel.setBackground(buttonShape);

        pricelabel.setClickable(false);
        row.addView(pricelabel, layParamsPrice);

        View divider1 = new View(activity);
        divider1.setBackgroundColor(TWXColorKit.parseColor("#ECECEC"));
        // A 1-unit scaled divider pinned to the bottom of the row separates consecutive rows.
        RelativeLayout.LayoutParams dividerParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, TWXPixelKit.scaledPixel(1, activity));
        dividerParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        divider1.setLayoutParams(dividerParams1);
        row.addView(divider1);

        mainView.addView(row);
    }

    /**
     * For a project paywall every option is a subscription built from a duration with no
     * collection id; null or empty durations give an empty list.
     */
    private void loadPurchaseOptionsForProject(List<TWXDuration> durations) {
        ArrayList<TWXPurchaseOption> purchaseOptions = new ArrayList<>();

        if (durations != null && durations.size() > 0) {
            for (TWXDuration duration : durations) {
                TWXPurchaseOption purchaseOption = TWXPurchaseOption.optionWithDuration(duration.getTitle(), duration.getProductIdentifier(), null, duration.getSummary());
                // Unavailable options are kept only when unpublished articles are included, so
                // test builds can still see them.
                if (TWXReaderSettings.includeUnpublishedArticles() || purchaseOption.available) {
                    purchaseOption.type = "subscribe";
                    purchaseOptions.add(purchaseOption);
                }
            }
        }

        this.purchaseOptions = purchaseOptions;

        skuList = new ArrayList<>();
        for (int i = 0; i < purchaseOptions.size(); i++) {
            skuList.add(purchaseOptions.get(i).productIdentifier);
        }

        // Simulation skips both store queries and draws the options with their built-in prices.
        if (TWXInAppPurchasesKit.shouldSimulateInAppPurchases(activity)) {
            loadPurchaseOptions();
        } else {
            requestProducts();
        }
    }

    /**
     * For a collection paywall the list holds a one-off "buy" option when the collection is not
     * yet purchased, then subscriptions when the collection is the most recent one or the project
     * sells all-access subscriptions.
     */
    private void loadPurchaseOptionsForCollection(List<TWXDuration> durations) {
        ArrayList<TWXPurchaseOption> purchaseOptions = new ArrayList<>();
        TWXPurchaseOption purchaseOption;

        if (!this.collection.isPurchased(activity)) {
            purchaseOption = TWXPurchaseOption.optionWithCollection(collection.getTitle(), collection.getProductIdentifier(), collection.getId(), collection.getPurchaseTitle(), collection.getPurchaseInfo());
            if (TWXReaderSettings.includeUnpublishedArticles() || purchaseOption.available) {
                purchaseOption.type = "buy";
                // collectionOrContentItemID is what onPurchasesUpdated uses to find the row to
                // mark free after a purchase.
                purchaseOption.collectionOrContentItemID = collection.getId();
                purchaseOptions.add(purchaseOption);
            }
        }

        if (this.collection.isMostRecent() || (project.getSubscriptionType() != null && project.getSubscriptionType().equals("all_access"))) {
            ArrayList<TWXPurchaseOption> subscribeOptions = loadDurationsForCollection(durations);
            for (int i = 0; i < subscribeOptions.size(); i++) {
                purchaseOption = subscribeOptions.get(i);
                if (TWXReaderSettings.includeUnpublishedArticles() || purchaseOption.available) {
                    purchaseOption.type = "subscribe";
                    purchaseOptions.add(purchaseOption);
                }
            }
        }

        // In debug mode a test "buy" option with a fixed test SKU is appended, but only when at
        // least one real option already exists.
        if (TWXDebugKit.isDebugMode() && purchaseOptions.size() > 0) {
            TWXPurchaseOption option = new TWXPurchaseOption();
            option.productName = "Test Purchase";
            option.productIdentifier = "android.test.purchased";
            option.collectionId = collection.getId();
            option.available = true;
            option.price = "0.00";
            option.type = "buy";
            option.purchaseTitle = "Test Purchase";
            option.purchaseInfo = "Only in Debug Mode.\nLorem ipsum dolor sit amet, consectetur adipiscing elit.";
            purchaseOptions.add(option);
        }

        this.purchaseOptions = purchaseOptions;

        skuList = new ArrayList<>();
        for (int i = 0; i < purchaseOptions.size(); i++) {
            skuList.add(purchaseOptions.get(i).productIdentifier);
        }
        if (TWXInAppPurchasesKit.shouldSimulateInAppPurchases(activity)) {
            loadPurchaseOptions();
        } else {
            requestProducts();
        }
    }

    /**
     * Same as the collection case but for one content item: its buy option carries the item's
     * collection id, while collectionOrContentItemID holds the item's own id.
     */
    private void loadPurchaseOptionsForContentItem(List<TWXDuration> durations) {
        ArrayList<TWXPurchaseOption> purchaseOptions = new ArrayList<>();
        TWXPurchaseOption purchaseOption;

        if (!this.contentItem.isPurchased(activity)) {
            purchaseOption = TWXPurchaseOption.optionWithContentItem(contentItem.getTitle(), contentItem.getProductIdentifier(), contentItem.getCollectionId(), contentItem.getPurchaseTitle(), contentItem.getPurchaseInfo());
            if (TWXReaderSettings.includeUnpublishedArticles() || purchaseOption.available) {
                purchaseOption.type = "buy";
                purchaseOption.collectionOrContentItemID = contentItem.getId();
                purchaseOptions.add(purchaseOption);
            }
        }

        // Subscriptions are offered when the item is the most recent one or the project's
        // subscription type is "all_access".
        if (contentItem.isMostRecent() || (project.getSubscriptionType() != null && project.getSubscriptionType().equals("all_access"))) {
            ArrayList<TWXPurchaseOption> subscribeOptions = loadDurationsForCollection(durations);
            if (durations != null) {
                for (int i = 0; i < subscribeOptions.size(); i++) {
                    purchaseOption = subscribeOptions.get(i);
                    if (TWXReaderSettings.includeUnpublishedArticles() || purchaseOption.available) {
                        purchaseOption.type = "subscribe";
                        purchaseOptions.add(purchaseOption);
                    }
                }
            }
        }

        this.purchaseOptions = purchaseOptions;

        skuList = new ArrayList<>();
        for (int i = 0; i < purchaseOptions.size(); i++) {
            skuList.add(purchaseOptions.get(i).productIdentifier);
        }
        if (TWXInAppPurchasesKit.shouldSimulateInAppPurchases(activity)) {
            loadPurchaseOptions();
        } else {
            requestProducts();
        }
    }

    // ---
    // ? STORE KIT
    // ---

    private void requestProducts() {
        // Starts a short-lived billing connection to fetch in-app product details; its setup
        // listener is the only place that continues the chain to requestSubscribeProducts.
        try {
            final BillingClient mBillingClient = BillingClient.newBuilder(this).setListener(this).build();
            mBillingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(@BillingClient.BillingResponseCode int billingResponseCode) {
                    if (billingResponseCode == BillingClient.BillingResponseCode.OK) {
                        TWXLogger.info("Google In-app Billing is set up OK");
                        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                        // The full skuList is queried as in-app products; only "buy" options are
                        // matched against the results.
                        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
                        mBillingClient.querySkuDetailsAsync(params.build(),
                                new SkuDetailsResponseListener() {
                                    @Override
                                    public void onSkuDetailsResponse(int responseCode,
                                                                     List<SkuDetails> skuDetailsList) {
                                        // A failed query shows an error but still moves on to the
                                        // subscription query, so subscription prices can load even
                                        // when in-app details fail.
                                        if ((responseCode != BillingClient.BillingResponseCode.OK &&
                                                responseCode != BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED)
                                                || skuDetailsList == null) {
                                            TWXLogger.error("Google In-app Billing setup failed: " + responseCode);
                                            String errorMessage = getErrorMessage(responseCode);
                                            TWXAlerter.showError(errorMessage, activity);
                                        } else if (purchaseOptions != null && purchaseOptions.size() > 0) {
                                            for (TWXPurchaseOption purchaseOption : purchaseOptions) {
                                                if (purchaseOption.type.equals("buy")) {
                                                    String sku = purchaseOption.productIdentifier;
                                                    boolean found = false;
                                                    for (SkuDetails skuDetails : skuDetailsList) {
                                                        // Copies the store's formatted price into the
                                                        // option; e.g. with "buy" option "a" and
                                                        // subscription "s", an in-app result for "a" sets
                                                        // only a's price, and s is handled by the next
                                                        // query.
                                                        if (sku.equals(skuDetails.getSku())) {
                                                            TWXLogger.info("Found details for: %s", sku);
                                                            purchaseOption.price = skuDetails.getPrice();
                                                            found = true;
                                                        }
                                                    }
                                                    // A "buy" SKU missing from the store results becomes
                                                    // unavailable, so it is not drawn.
                                                    if (!found) {
                                                        TWXLogger.warn("No details for: %s", sku);
                                                        purchaseOption.available = false;
                                                    }
                                                }
                                            }
                                        }
                                        // Each query's connection is closed before the next step
                                        // opens its own client.
                                        if (mBillingClient != null) {
                                            mBillingClient.endConnection();
                                        }
                                        requestSubscribeProducts();
                                    }
                                });
                    } else {
                        // If setup fails, no query runs and requestSubscribeProducts is never
                        // reached, so no options are drawn.
                        TWXLogger.error("Google In-app Billing setup failed: " + billingResponseCode);
                        String errorMessage = getErrorMessage(billingResponseCode);
                        TWXAlerter.showError(errorMessage, activity);
                        if (mBillingClient != null) {
                            mBillingClient.endConnection();
                        }
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                }
            });
        } catch (Exception e) {
            // Errors while building or connecting the client are only logged, which also leaves
            // the paywall undrawn.
            TWXLogger.error(e);
        }
    }

    /**
     * Second step of the price chain: queries the same skuList as subscriptions, matches it
     * against every non-"buy" option, and is the only place on the real-billing path that calls
     * loadPurchaseOptions.
     */
    private void requestSubscribeProducts() {
        try {
            final BillingClient mBillingClient = BillingClient.newBuilder(this).setListener(this).build();
            mBillingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(@BillingClient.BillingResponseCode int billingResponseCode) {
                    if (billingResponseCode == BillingClient.BillingResponseCode.OK) {
                        TWXLogger.info("Google In-app Billing is set up OK");
                        SkuDetailsParams.Builder params2 = SkuDetailsParams.newBuilder();
                        params2.setSkusList(skuList).setType(BillingClient.SkuType.SUBS);
                        mBillingClient.querySkuDetailsAsync(params2.build(),
                                new SkuDetailsResponseListener() {
                                    @Override
                                    public void onSkuDetailsResponse(int responseCode,
                                                                     List<SkuDetails> subscribeSkuDetailsList) {
                                        if ((responseCode != BillingClient.BillingResponseCode.OK &&
                                                responseCode != BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED)
                                                || subscribeSkuDetailsList == null) {
                                            // On a failed subscription query the error is shown
                                            // and the options are never drawn, unlike the in-app
                                            // step, which carries on.
                                            TWXLogger.error("Google In-app Billing setup failed: " + responseCode);
                                            String errorMessage = getErrorMessage(responseCode);
                                            TWXAlerter.showError(errorMessage, activity);
                                        } else {
                                            if (purchaseOptions != null && purchaseOptions.size() > 0) {
                                                for (TWXPurchaseOption purchaseOption : purchaseOptions) {
                                                    if (!purchaseOption.type.equals("buy")) {
                                                        String sku = purchaseOption.productIdentifier;
                                                        boolean found = false;
                                                        for (SkuDetails skuDetails : subscribeSkuDetailsList) {
                                                            if (sku.equals(skuDetails.getSku())) {
                                                                TWXLogger.info("Found details for: %s", sku);
                                                                purchaseOption.price = skuDetails.getPrice();
                                                                found = true;
                                                            }
                                                        }
                                                        // A subscription SKU the store does not return is
                                                        // marked unavailable and left out of the subscribe
                                                        // section.
                                                        if (!found) {
                                                            TWXLogger.warn("No details for: %s", sku);
                                                            purchaseOption.available = false;
                                                        }
                                                    }
                                                }
                                            }
                                            loadPurchaseOptions();
                                        }
                                        if (mBillingClient != null) {
                                            mBillingClient.endConnection();
                                        }
                                    }
                                });
                    } else {
                        TWXLogger.error("Google In-app Billing setup failed: " + billingResponseCode);
                        String errorMessage = getErrorMessage(billingResponseCode);
                        TWXAlerter.showError(errorMessage, activity);
                        if (mBillingClient != null) {
                            mBillingClient.endConnection();
                        }
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {

                }
            });
        } catch (Exception e) {
            TWXLogger.error(e);
        }
    }

    /**
     * Wraps each duration in a subscription option tied to the current collection's id; durations
     * must be non-null, and an empty list gives no options.
     */
    private ArrayList<TWXPurchaseOption> loadDurationsForCollection(List<TWXDuration> durations) {
        ArrayList<TWXPurchaseOption> purchaseOptions = new ArrayList<>();
        for (int i = 0; i < durations.size(); i++) {
            TWXDuration duration = durations.get(i);
            purchaseOptions.add(TWXPurchaseOption.optionWithDuration(duration.getTitle(), duration.getProductIdentifier(), collection.getId(), duration.getSummary()));
        }
        return purchaseOptions;
    }

    // ---
    //? Actions
    // ---

    @Override
    public void onBackPressed() {
        // Without allowClose, back only finishes the paywall; with it, the caller is told to go to
        // the root screen.
        if (!allowClose) {
            TWXActivityKit.finishWithMessage(TWXActivityKit.MESSAGE_FINISH, activity);
        } else {
            TWXActivityKit.finishWithMessage(TWXActivityKit.MESSAGE_GO_TO_ROOT, activity);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button acts like back; the method still returns false for every item.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return false;
    }

    // ---
    // ? Activity Lifecycle

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == Activity.RESULT_OK) {
            // A successful child activity's message is passed on to this activity's caller, with
            // refresh as the default when the result has no message.
            TWXActivityKit.finishWithMessage(intent.getIntExtra(TWXActivityKit.MESSAGE_TAG, TWXActivityKit.MESSAGE_REFRESH), this);
        }
    }

    @Override
    public void onPurchasesUpdated(@BillingClient.BillingResponseCode int responseCode, @Nullable List<Purchase> purchases) {
        // Each purchase from an OK or ITEM_ALREADY_OWNED result is handled on its own: a database
        // write, then a server report, then a refresh finish.
        if (((responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED)
                || (responseCode == BillingClient.BillingResponseCode.OK)) && purchases != null) {
            for (final Purchase purchase : purchases) {
                final String sku = purchase.getSku();
                TWXLogger.paywallLog("Purchase finished: " + sku, responseCode);
                TWXDatabaseHelper.executeTask(this, new RoomCallback<TWXDuration>() {
                    @Override
                    public TWXDuration executeQuery(TWXDatabase database) {
                        // The free flags are written only when the purchased SKU matches a stored
                        // duration; inside one transaction, every option with that SKU has its
                        // collectionOrContentItemID looked up as both a collection and a content
                        // item, and any match is saved as free.
                        TWXDuration duration = database.durationDao().getByProductIdentifier(sku);
                        database.runInTransaction(() -> {
                            if (duration != null) {
                                for (TWXPurchaseOption value : purchaseOptions) {
                                    if (value.productIdentifier.equals(sku)) {
                                        TWXCollection collection = database.collectionsDao().getById(value.collectionOrContentItemID);
                                        if (collection != null) {
                                            collection.setFree(true);
                                            database.collectionsDao().insert(collection);
                                        }
                                        TWXContentItem item = database.itemDao().getById(value.collectionOrContentItemID);
                                        if (item != null) {
                                            item.setFree(true);
                                            database.itemDao().insert(item);
                                        }
                                    }
                                }
                            }
                        });
                        // The query returns null, so onResult's duration argument is always null
                        // and is not used.
                        return null;
                    }

                    @Override
                    public void onResult(TWXDuration duration) {
                        List<Purchase> purchase2 = new ArrayList<>();
                        purchase2.add(purchase);
                        // Reports just this one purchase to the server and closes the paywall with
                        // a refresh once the server answers.
                        PurchaseCalls.purchase(activity, project, purchase2, new TWXRetroCallback<Void>() {
                            @Override
                            public void onResponse(int statusCode, Void aVoid) {
                                TWXActivityKit.finishWithMessage(TWXActivityKit.MESSAGE_REFRESH, activity, collection, contentItem);
                                super.onResponse(statusCode, aVoid);
                            }
                        });
                        // The purchase-flow client is ended after each handled purchase.
                        if (billingClient != null) {
                            billingClient.endConnection();
                        }
                    }
                });
            }
        } else if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            TWXLogger.paywallLog("User cancelled billing", responseCode);
            if (billingClient != null) {
                billingClient.endConnection();
            }
        } else {
            TWXLogger.paywallLog("Error purchase:", responseCode);
            // Every other code is shown in an "Info" dialog through getErrorMessage.
            TWXAlerter.showOpenMessage("Info", getErrorMessage(responseCode), activity, null);
            if (billingClient != null) {
                billingClient.endConnection();
            }
        }

    }

    /**
     * Turns a billing response code into the text shown to users for setup, query and purchase
     * failures. Known codes pick a specific error resource passed with purchase_error;
     * DEVELOPER_ERROR and ERROR share one; any other code, such as USER_CANCELED, passes the raw
     * number as the format argument.
     */
    public String getErrorMessage(int errorCode) {
        switch (errorCode) {
            case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE: {
                return getString(R.string.purchase_error, R.string.purchase_error_billing_unavailable);
            }
            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
            case BillingClient.BillingResponseCode.ERROR: {
                return getString(R.string.purchase_error, R.string.purchase_error_error);
            }
            case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE: {
                return getString(R.string.purchase_error, R.string.purchase_error_item_unavailable);
            }
            case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED: {
                return getString(R.string.purchase_error, R.string.purchase_error_feature_not_supported);
            }
            case BillingClient.BillingResponseCode.ITEM_NOT_OWNED: {
                return getString(R.string.purchase_error, R.string.purchase_error_item_not_owned);
            }
            case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE: {
                return getString(R.string.purchase_error, R.string.purchase_error_service_unavailable);
            }
            case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED: {
                return getString(R.string.purchase_error, R.string.purchase_error_service_disconnected);
            }

            default:
                return getString(R.string.purchase_error, errorCode);
        }
    }

    @Override
    public void onDatabaseError(Exception e) {
        // Database failures in this screen's queries, such as the durations lookup or the purchase
        // writes, are shown to the user as an error dialog.
        TWXAlerter.showError(e.getLocalizedMessage(), this);
    }
}
