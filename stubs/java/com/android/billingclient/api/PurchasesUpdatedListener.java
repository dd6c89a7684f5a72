package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for com.android.billingclient.api.PurchasesUpdatedListener (Google Play Billing Library
 * 1.x API): told the result of a purchase flow.
 */
public interface PurchasesUpdatedListener {

    void onPurchasesUpdated(int responseCode, List<Purchase> purchases);
}
