// Stands in for the Facebook SDK's InAppPurchaseSkuDetailsWrapper: Play Billing's SkuDetails class and getOriginalJson, found by reflection.
package iap;

import java.lang.reflect.Method;

public final class SkuDetailsWrapper {
    public static final SkuDetailsRegistry registry = new SkuDetailsRegistry();

    public final Class<?> skuDetailsClass;
    public final Method getOriginalJsonMethod;

    public SkuDetailsWrapper() throws ReflectiveOperationException {
        skuDetailsClass = Class.forName("com.android.billingclient.api.SkuDetails");
        getOriginalJsonMethod = skuDetailsClass.getMethod("getOriginalJson");
    }
}
