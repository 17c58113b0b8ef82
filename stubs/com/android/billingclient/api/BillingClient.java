// Stands in for Play Billing's BillingClient: a store on this device that knows no products and no purchases until a test adds them.
package com.android.billingclient.api;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class BillingClient {
    /** The store's products and the user's purchases: none (unpaid), unless a test adds some. */
    public static final List<SkuDetails> products = new CopyOnWriteArrayList<>();
    public static final List<Purchase> purchases = new CopyOnWriteArrayList<>();

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public abstract void startConnection(BillingClientStateListener listener);

    public abstract void queryPurchasesAsync(String skuType, PurchasesResponseListener listener);

    public abstract void querySkuDetailsAsync(List<String> skus, SkuDetailsResponseListener listener);

    public static final class Builder {
        public BillingClient build() {
            return new BillingClient() {
                @Override
                public void startConnection(BillingClientStateListener listener) {
                    // Answers OK at once on the calling thread, where Play Billing calls back only
                    // after connecting to the Play Store.
                    listener.onBillingSetupFinished(new BillingResult(0));
                }

                @Override
                public void queryPurchasesAsync(String skuType, PurchasesResponseListener listener) {
                    // Ignores skuType and returns every stored purchase; Play Billing returns only
                    // that type.
                    listener.onQueryPurchasesResponse(new BillingResult(0), new ArrayList<>(purchases));
                }

                @Override
                public void querySkuDetailsAsync(List<String> skus, SkuDetailsResponseListener listener) {
                    List<SkuDetails> found = new ArrayList<>();
                    for (SkuDetails details : products) {
                        try {
                            if (skus.contains(new JSONObject(details.getOriginalJson()).optString("productId"))) found.add(details);
                        } catch (JSONException ignored) {
                        }
                    }
                    listener.onSkuDetailsResponse(new BillingResult(0), found);
                }
            };
        }
    }
}
