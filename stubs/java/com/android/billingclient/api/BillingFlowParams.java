/*
 * Holds product and SkuType only; the library's builder also takes an old SKU.
 */
package com.android.billingclient.api;

/**
 * Stand-in for com.android.billingclient.api.BillingFlowParams (Google Play Billing Library 1.x
 * API): the product and SkuType of a purchase flow.
 */
public class BillingFlowParams {

    private String sku;
    private String skuType;

    private BillingFlowParams() { }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getSku() {
        return sku;
    }

    public String getSkuType() {
        return skuType;
    }

    public static class Builder {

        private final BillingFlowParams params = new BillingFlowParams();

        private Builder() { }

        public Builder setSku(String sku) {
            params.sku = sku;
            return this;
        }

        public Builder setType(String type) {
            params.skuType = type;
            return this;
        }

        public BillingFlowParams build() {
            return params;
        }
    }
}
