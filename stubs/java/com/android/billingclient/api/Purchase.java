/*
 * Built from the receipt JSON alone, with no signature, whereas the library's constructor takes
 * the JSON and its signature.
 */
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Stand-in for com.android.billingclient.api.Purchase (Google Play Billing Library 1.x API): one
 * purchase, read from its JSON receipt.
 */
public class Purchase {

    private final String originalJson;
    private final JSONObject parsedJson;

    public Purchase(String jsonPurchaseInfo) throws JSONException {
        this.originalJson = jsonPurchaseInfo;
        this.parsedJson = new JSONObject(jsonPurchaseInfo);
    }

    public String getSku() {
        return parsedJson.optString("productId");
    }

    public long getPurchaseTime() {
        return parsedJson.optLong("purchaseTime");
    }

    public String getOriginalJson() {
        return originalJson;
    }

    /**
     * The answer of BillingClient.queryPurchases.
     */
    public static class PurchasesResult {

        private final int responseCode;
        private final List<Purchase> purchasesList;

        PurchasesResult(int responseCode, List<Purchase> purchasesList) {
            this.responseCode = responseCode;
            this.purchasesList = purchasesList;
        }

        public int getResponseCode() {
            return responseCode;
        }

        public List<Purchase> getPurchasesList() {
            return purchasesList;
        }
    }
}
