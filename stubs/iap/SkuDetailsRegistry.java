// Stands in for the Facebook SDK's in-app purchase product cache: product JSON by product id.
package iap;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public final class SkuDetailsRegistry {
    private static final Map<String, JSONObject> skuDetailsMap = new ConcurrentHashMap<>();

    public static Map<String, JSONObject> getSkuDetailsMap() {
        return skuDetailsMap;
    }
}
