// Stands in for the Facebook SDK's in-app purchase billing client wrapper: asks Play Billing through listener proxies.
package iap;

import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.SkuDetailsResponseListener;

import org.json.JSONObject;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import app.billing.proxy.BillingProxyHandler;

/** Each callback gets the array the listener was made with (first the Runnable to run when done) and its own args. */
public final class BillingClientWrapper {
    public static final AtomicBoolean isServiceConnected = new AtomicBoolean(false);

    /** Purchase, history and product JSON by product id. */
    public final Map<String, JSONObject> purchaseDetailsMap = new ConcurrentHashMap<>();
    public final Map<String, JSONObject> historyDetailsMap = new ConcurrentHashMap<>();
    public final Map<String, JSONObject> productDetailsMap = new ConcurrentHashMap<>();
    private final BillingClient billingClient;

    public BillingClientWrapper(Context context) {
        billingClient = BillingClient.newBuilder(context).build();
    }

    public void startConnection() {
        billingClient.startConnection(listener(BillingClientStateListener.class, new BillingProxyHandler(this, new Object[0])));
    }

    public void queryPurchases(String skuType, Runnable done) {
        billingClient.queryPurchasesAsync(skuType, listener(PurchasesResponseListener.class, new BillingProxyHandler(this, new Object[] {done})));
    }

    public void querySkuDetails(List<String> skus, Runnable done) throws ReflectiveOperationException {
        billingClient.querySkuDetailsAsync(skus, listener(SkuDetailsResponseListener.class, new BillingProxyHandler(new SkuDetailsWrapper(), done)));
    }

    public void onBillingSetupFinished(Object[] listenerArgs, Object[] args) {
        isServiceConnected.set(((BillingResult) args[0]).getResponseCode() == 0);
    }

    public void onQueryPurchasesResponse(Object[] listenerArgs, Object[] args) {
        store(purchaseDetailsMap, listenerArgs, args);
    }

    public void onPurchaseHistoryResponse(Object[] listenerArgs, Object[] args) {
        store(historyDetailsMap, listenerArgs, args);
    }

    public void onProductDetailsResponse(Object[] listenerArgs, Object[] args) {
        store(productDetailsMap, listenerArgs, args);
    }

    /** Keeps each item's JSON (from its getOriginalJson) under its productId, then runs the listener's Runnable. */
    private static void store(Map<String, JSONObject> map, Object[] listenerArgs, Object[] args) {
        if (((BillingResult) args[0]).getResponseCode() == 0 && args[1] instanceof List) {
            for (Object item : (List<?>) args[1]) {
                try {
                    JSONObject json = new JSONObject((String) item.getClass().getMethod("getOriginalJson").invoke(item));
                    map.put(json.getString("productId"), json);
                } catch (Exception ignored) {
                }
            }
        }
        if (listenerArgs.length > 0 && listenerArgs[0] instanceof Runnable) ((Runnable) listenerArgs[0]).run();
    }

    @SuppressWarnings("unchecked")
    private static <T> T listener(Class<T> type, BillingProxyHandler handler) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, handler);
    }
}
