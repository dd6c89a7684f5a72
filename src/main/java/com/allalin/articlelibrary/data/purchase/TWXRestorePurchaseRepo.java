/*
 * Restores purchases in one pass. start opens a fresh billing connection, queries owned in-app
 * products and then subscriptions, closes the connection, and posts the combined list to the
 * server through PurchaseCalls. Any billing response other than OK stops the pass and reports a
 * purchase_error message built from that code. The completion receives null when there was nothing
 * to restore or when the server call answered.
 */
package com.allalin.articlelibrary.data.purchase;

import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.allalin.articlelibrary.R;
import com.allalin.articlelibrary.data.callbacks.TWXCallbackCompletion;
import com.allalin.articlelibrary.data.retrofit.base.TWXRetroCallback;
import com.allalin.articlelibrary.data.retrofit.calls.PurchaseCalls;
import com.allalin.articlelibrary.data.room.models.TWXProject;
import com.allalin.articlelibrary.kits.core.TWXLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Restores earlier purchases: asks the billing client for the owned in-app products and
 * subscriptions and registers them with the server. The completion gets null on success, or the
 * message to show.
 */
public class TWXRestorePurchaseRepo {

    private final TWXCallbackCompletion completion;
    private final TWXProject project;
    private final Context context;

    public TWXRestorePurchaseRepo(TWXCallbackCompletion completion, TWXProject project, Context context) {
        this.completion = completion;
        this.project = project;
        this.context = context;
    }

    public void start() {
        // The billing builder needs a listener even though updates go unused.
        final BillingClient billingClient = BillingClient.newBuilder(context).setListener(new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
                // No purchase flow is started here.
            }
        }).build();

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int responseCode) {
                if (responseCode != BillingClient.BillingResponse.OK) {
                    billingClient.endConnection();
                    completion.complete(context.getString(R.string.purchase_error, responseCode));
                    return;
                }
                List<Purchase> purchases = new ArrayList<>();
                // In-app products come first, then subscriptions. A failure in either discards
                // what was already collected, so nothing is sent for a partial result.
                for (String skuType : new String[]{BillingClient.SkuType.INAPP, BillingClient.SkuType.SUBS}) {
                    // Called synchronously inside the setup callback, so its result can be used at
                    // once.
                    Purchase.PurchasesResult result = billingClient.queryPurchases(skuType);
                    if (result.getResponseCode() != BillingClient.BillingResponse.OK) {
                        billingClient.endConnection();
                        completion.complete(context.getString(R.string.purchase_error, result.getResponseCode()));
                        return;
                    }
                    // A null list counts as no purchases of that type.
                    if (result.getPurchasesList() != null) {
                        purchases.addAll(result.getPurchasesList());
                    }
                }
                // The connection is closed before the network call, since nothing more is asked of
                // the billing client.
                billingClient.endConnection();
                TWXLogger.info("Restoring purchases: " + purchases.size());

                // No request is sent for an empty list, and this case counts as success.
                if (purchases.isEmpty()) {
                    completion.complete(null);
                    return;
                }
                PurchaseCalls.purchase(context, project, purchases, new TWXRetroCallback<Void>() {
                    @Override
                    public void onResponse(int resultCode, Void result) {
                        // resultCode is not checked, so every answer passed here counts as
                        // success.
                        completion.complete(null);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // Falls back to toString when the throwable has no message, so the
                        // completion never gets null on a failure.
                        completion.complete(t.getMessage() != null ? t.getMessage() : t.toString());
                    }
                });
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Reports the disconnect with the same message template, using the
                // SERVICE_DISCONNECTED response code.
                completion.complete(context.getString(R.string.purchase_error, BillingClient.BillingResponse.SERVICE_DISCONNECTED));
            }
        });
    }
}
