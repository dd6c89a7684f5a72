/*
 * Products and SkuType of a details query; setSkusList copies the list, and build returns the
 * builder's own instance.
 */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for com.android.billingclient.api.SkuDetailsParams (Google Play Billing Library 1.x
 * API): the products and SkuType of a details query.
 */
public class SkuDetailsParams {

    private List<String> skusList;
    private String skuType;

    private SkuDetailsParams() { }

    public static Builder newBuilder() {
        return new Builder();
    }

    public List<String> getSkusList() {
        return skusList;
    }

    public String getSkuType() {
        return skuType;
    }

    public static class Builder {

        private final SkuDetailsParams params = new SkuDetailsParams();

        private Builder() { }

        public Builder setSkusList(List<String> skusList) {
            params.skusList = new ArrayList<>(skusList);
            return this;
        }

        public Builder setType(String type) {
            params.skuType = type;
            return this;
        }

        public SkuDetailsParams build() {
            return params;
        }
    }
}
