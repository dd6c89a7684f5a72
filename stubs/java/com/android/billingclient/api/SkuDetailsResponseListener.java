package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for com.android.billingclient.api.SkuDetailsResponseListener (Google Play Billing
 * Library 1.x API): told the result of a details query.
 */
public interface SkuDetailsResponseListener {

    void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList);
}
