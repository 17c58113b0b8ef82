// Stands in for the Transsion gateway SDK's holder of its preferences ("gateway_core").
package qb;

import android.content.Context;
import android.content.SharedPreferences;

public final class GatewayPrefs {
    private static GatewayPrefs instance;

    public Context context;
    public SharedPreferences preferences;

    public static synchronized GatewayPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new GatewayPrefs();
        }
        if (instance.context == null && context != null) {
            instance.context = context.getApplicationContext();
        }
        return instance;
    }
}
