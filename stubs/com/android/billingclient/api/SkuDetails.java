// Stands in for Play Billing's SkuDetails: a product's JSON as the store returns it.
package com.android.billingclient.api;

public final class SkuDetails {
    private final String originalJson;

    public SkuDetails(String originalJson) {
        this.originalJson = originalJson;
    }

    public String getOriginalJson() {
        return originalJson;
    }
}
