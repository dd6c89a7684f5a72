package com.allalin.test;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * A paid store for the tests that buy, over the unpaid billing stand-in: every queried product is offered, a launched
 * flow completes with an owned purchase, and the purchases bought in the test are owned. Setup is the stand-in's;
 * results reach the listeners on the main thread. A test applies it with {@code @Config(shadows = TWXPaidStore.class)},
 * which also has Robolectric instrument BillingClient.
 */
@Implements(BillingClient.class)
public class TWXPaidStore {

    /** The purchases bought, by the test's application (a new one each test; Robolectric resets no test shadow) and SkuType. */
    private static final Map<Application, Map<String, List<Purchase>>> bought = new WeakHashMap<>();

    @RealObject
    private BillingClient client;

    private static List<Purchase> owned(String skuType) {
        return bought.computeIfAbsent(RuntimeEnvironment.getApplication(), app -> new HashMap<>()).computeIfAbsent(skuType, type -> new ArrayList<>());
    }

    @Implementation
    protected void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) throws JSONException {
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.getSkusList()) {
            details.add(new SkuDetails(new JSONObject().put("productId", sku).toString()));
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onSkuDetailsResponse(BillingClient.BillingResponse.OK, details));
    }

    @Implementation
    protected int launchBillingFlow(Activity activity, BillingFlowParams params) throws JSONException {
        Purchase purchase = new Purchase(new JSONObject().put("productId", params.getSku()).toString());
        owned(params.getSkuType()).add(purchase);
        PurchasesUpdatedListener listener = ReflectionHelpers.getField(client, "purchasesUpdatedListener");
        new Handler(Looper.getMainLooper()).post(() -> listener.onPurchasesUpdated(BillingClient.BillingResponse.OK, Collections.singletonList(purchase)));
        return BillingClient.BillingResponse.OK;
    }

    @Implementation
    protected Purchase.PurchasesResult queryPurchases(String skuType) {
        return ReflectionHelpers.callConstructor(Purchase.PurchasesResult.class, ClassParameter.from(int.class, BillingClient.BillingResponse.OK),
                ClassParameter.from(List.class, new ArrayList<>(owned(skuType))));
    }
}
