package com.android.billingclient.api;

/**
 * Stand-in for com.android.billingclient.api.BillingClientStateListener (Google Play Billing
 * Library 1.x API): told when a connection is set up or lost.
 */
public interface BillingClientStateListener {

    void onBillingSetupFinished(int responseCode);

    void onBillingServiceDisconnected();
}
