/*
 * A bridge object whose @JavascriptInterface methods a WebView page calls as window.Android. Each
 * call is logged under the "window.Android" tag. Events fan out to Firebase Analytics, AppsFlyer,
 * OpenInstall and SnowballEvent. Key-value storage lives in the app's shared preferences under a
 * "JS_" prefix, which the push service also reads. Login, token, permission and download calls are
 * forwarded to the hosting activity cast to WebActivity; when the host is not a WebActivity, the
 * cast throws and the error is only logged.
 */
package prod.apptest.com.js;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.attribution.AppsFlyerRequestListener;
import com.fm.openinstall.OpenInstall;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;

import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import prod.app_jl999tlbf4.com.R;
import prod.apptest.com.AppTestApp;
import prod.apptest.com.activity.OpenWebActivity;

import snowball.SnowballEvent;

import util.Strs;

import app.webview.WebActivity;

public class JsBridge
{
    /**
     * The hosting activity. It supplies the context, the preferences and every forwarded call.
     */
    public final Activity activity;
    public final FirebaseAnalytics analytics;

    public JsBridge (Activity activity) {
        this.activity = activity;
        this.analytics = FirebaseAnalytics.getInstance(activity);
    }

    /**
     * Converts a flat JSON object into a Bundle for Firebase Analytics. Strings, Integers and
     * Doubles are copied; Longs, Booleans, nulls and nested values are skipped with a warning.
     * Example: {"a":"x","b":2,"c":1.5,"d":true} gives a="x", b=2 and c=1.5, and d is dropped.
     * Empty or null input, and any parse error, give an empty Bundle, so entries already copied
     * are discarded on failure.
     */
    public static Bundle jsonToBundle(String params) {
        if (TextUtils.isEmpty(params)) {
            return new Bundle();
        }

        Bundle bundle = new Bundle();
        try {
            JSONObject jsObject = new JSONObject(params);

            for (Iterator<String> it = jsObject.keys(); it.hasNext(); ) {
                String key = it.next();

                Object value = jsObject.get(key);
                if (value instanceof String) {
                    bundle.putString(key, (String) value);
                } else if (value instanceof Integer) {
                    bundle.putInt(key, (Integer) value);
                } else if (value instanceof Double) {
                    bundle.putDouble(key, (Double) value);
                } else {
                    Log.w("window.Android", "Value for key " + key + " not one of [String, Integer, Double]");
                }

            }
        } catch (JSONException je) {
            Log.w("window.Android", "Failed to parse JSON, returning empty Bundle.", je);
            return new Bundle();
        }
        return bundle;
    }

    /* Javascript DOM Interface
     * ****************************************************************************** */

    @JavascriptInterface
    public void appFlyerLogEvent (String eventName, String eventValues) {
        Gson json = new Gson();

        Map<String, Object> myMap = json.fromJson(eventValues, new MapTypeToken().getType());
        AppsFlyerLib.getInstance().logEvent(activity.getApplicationContext(), eventName, myMap, new AppsFlyerRequestListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String message) {
            }
        });
    }

    @JavascriptInterface
    public boolean canSendPushNotifications () {
        Log.d("window.Android", "call: window.Android.canSendPushNotifications()");

        // On Android 13 and later, posting needs the runtime POST_NOTIFICATIONS permission.
        // Earlier versions have no such permission, so the app-level notification switch decides.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return ContextCompat.checkSelfPermission(activity, "android.permission.POST_NOTIFICATIONS")
                    == PackageManager.PERMISSION_GRANTED;
        } else {
            return NotificationManagerCompat.from(activity).areNotificationsEnabled();
        }
    }

    @JavascriptInterface
    public void closeApp () {
        Log.d("window.Android", "call: window.Android.closeApp()");
        try {
            // finishAffinity closes this activity and those below it in the task that share its
            // affinity; moving the task back then hides whatever remains.
            activity.finishAffinity();
            activity.moveTaskToBack(true);
        } catch (Exception e) {
            Log.e("window.Android", "window.Android.closeApp() failure", e);
        }
    }

    @JavascriptInterface
    public void closeWebView () {
        Log.d("window.Android", "call: window.Android.closeWebView()");
        try {
            activity.finish();
        } catch (Exception e) {
            Log.e("window.Android", "closeWebView failure", e);
        }
    }

    @JavascriptInterface
    public void eventTracker (String eventName, String eventValues) {
        Log.d("window.Android", "call: window.Android.eventTracker('" + eventName + "', '" + eventValues + "')");

        try {
            analytics.logEvent(eventName, jsonToBundle(eventValues));
        } catch (Exception e) {
            Log.w("window.Android", "eventTracker firebase failure", e);
        }

        try {
            appFlyerLogEvent(eventName, eventValues);
        } catch (Exception e) {
            Log.w("window.Android", "eventTracker AF failure", e);
        }

        if (eventName.equals("register") && !"0".equals(AppTestApp.openInstallAppKey)) {
            OpenInstall.reportRegister();
        }

        if (!Strs.isEmpty(AppTestApp.snowBallAppId)) {
            try {
                // The values are parsed before the switch. Invalid JSON therefore makes even
                // "register" fail, and a non-numeric app id fails in parseInt; both land in the
                // catch below.
                Gson json = new Gson();
                Map<String, Object> mapData = json.fromJson(eventValues, new MapTypeToken().getType());

                // Only three event names are mapped: register stays "register", deposit becomes
                // "payment" and startTrial becomes "first_payment". Any other name sends nothing
                // here.
                switch (eventName) {
                    case "register": {
                        SnowballEvent event = new SnowballEvent(eventName, Integer.parseInt(AppTestApp.snowBallAppId));
                        event.send();

                        Log.d("window.Android", "snowball event, eventName=" + eventName + " done");
                    }
                        break;
                    case "deposit": {
                        Bundle data = new Bundle();
                        // Gson reads numbers as Double, so a value of 100 becomes "100.0", and a
                        // missing value becomes the string "null".
                        data.putString("amount", Objects.toString(mapData.get("value")));

                        SnowballEvent event = new SnowballEvent("payment", Integer.parseInt(AppTestApp.snowBallAppId));
                        event.setParams(data);
                        event.send();

                        Log.d("window.Android", "snowball event, eventName=" + eventName + " done");
                    }
                        break;
                    case "startTrial": {
                        Bundle data = new Bundle();
                        data.putString("amount", Objects.toString(mapData.get("value")));

                        SnowballEvent event = new SnowballEvent("first_payment", Integer.parseInt(AppTestApp.snowBallAppId));
                        event.setParams(data);
                        event.send();

                        Log.d("window.Android", "snowball event, eventName=" + eventName + " done");
                    }
                }
            } catch (Exception e) {
                Log.w("window.Android", "snowball event failed, eventName=" + eventName, e);
            }
        }
    }

    @JavascriptInterface
    public void facebookLogin (String data) {
        Log.d("window.Android", "call: window.Android.facebookLogin('" + data + "')");

        try {
            ((WebActivity) activity).facebookLogin(data);
        } catch (Exception e) {
            Log.e("window.Android", "window.Android.facebookLogin failure", e);
        }
    }

    @JavascriptInterface
    public void generateFcmToken (String data) {
        Log.d("window.Android", "call: window.Android.generateFcmToken('" + data + "')");

        try {
            ((WebActivity) activity).generateFcmToken(data);
        } catch (Exception e) {
            Log.e("window.Android", "generateFcmToken failure", e);
        }
    }

    @JavascriptInterface
    public void getFcmToken (String data) {
        Log.d("window.Android", "call: window.Android.getFcmToken('" + data + "')");

        // Unlike generateFcmToken(), this also asks for push permission, passing 3000 and false
        // where requestPushPermission() passes 0 and true.
        try {
            ((WebActivity) activity).generateFcmToken(data);
            ((WebActivity) activity).requestPushPermission(3000, false);
        } catch (Exception e) {
            Log.e("window.Android", "generateFcmToken failure", e);
        }
    }

    @JavascriptInterface
    public String getVersion () {
        Log.d("window.Android", "call: window.Android.getVersion()");
        return AppTestApp.appVersion;
    }

    @JavascriptInterface
    public void lineSdkLogin (String jsCallback, String data) {
        Log.d("window.Android", "call: window.Android.lineSdkLogin('" + data + "')");

        try {
            ((WebActivity) activity).lineSdkLoginAction(jsCallback, data);
        } catch (Exception e) {
            Log.e("window.Android", "window.Android.lineSdkLoginAction failure", e);
        }
    }

    @JavascriptInterface
    public void nativeShare (String title, String data) {
        // A plain-text share through the system chooser. This call is not wrapped in a try, so a
        // failure to start it propagates to the caller.
        Intent shareIntent = new Intent();
        shareIntent.setType("text/plain");
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TITLE, title);
        shareIntent.putExtra(Intent.EXTRA_TEXT, data);

        Intent allowed = Intent.createChooser(shareIntent, title);
        activity.startActivity(allowed, null);
    }

    @JavascriptInterface
    public void oauthLogin (String provider, String redirectUrl) {
        Log.d("window.Android", "call: window.Android.oauthLogin(" + provider + ":" + redirectUrl + ")");

        try {
            ((WebActivity) activity).oauthLogin(provider, redirectUrl);
        } catch (Exception e) {
            Log.e("window.Android", "window.Android.oauthLogin failure", e);
        }
    }

    @JavascriptInterface
    public void openAndroid (String deeplinkUrl) {
        Log.d("window.Android", "call: window.Android.openAndroid(" + deeplinkUrl + ")");

        try {
            // Parses an intent: URI into an Intent. Adding the browsable category and clearing the
            // component and selector means the target is resolved only from the intent's action,
            // data and categories. Parse errors and missing handlers are logged.
            Intent intent = Intent.parseUri(deeplinkUrl, Intent.URI_INTENT_SCHEME);

            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            activity.startActivity(intent);
        } catch (Exception e) {
            Log.e("window.Android", "openAndroid failure", e);
        }
    }

    @JavascriptInterface
    public void openWebView (String data) {
        Log.d("window.Android", "call: window.Android.openWebView(" + data + ")");

        try {
            // The address is passed as the "Url" extra, which OpenWebActivity reads as its start
            // URL.
            Intent intent = new Intent(activity.getApplicationContext(), OpenWebActivity.class);
            intent.putExtra("Url", data);
            activity.startActivity(intent);
        } catch (Exception e) {
            Log.e("window.Android", "openWebView failure", e);
        }
    }

    @JavascriptInterface
    public void receiveBase64FromBlob (String data) {
        Log.d("window.Android", "call: window.Android.receiveBase64FromBlob('" + data + "')");

        try {
            // Routing tests for the substring anywhere in the data. A "data:image/png;base64,…"
            // string goes to the picture saver, and "data:text/plain;base64,…" goes to the
            // text-file download.
            boolean isImage = data.contains("image");

            if (isImage) {
                ((WebActivity) activity).savePictureBase64Action(data);
                Log.d("window.Android", "call: window.Android.receiveBase64FromBlob download image");
            } else {
                ((WebActivity) activity).downloadTextFileAction(data);
                Log.d("window.Android", "call: window.Android.receiveBase64FromBlob download text");
            }
        } catch (Exception e) {
            Log.e("window.Android", "window.Android.receiveBase64FromBlob failure", e);
        }

    }

    @JavascriptInterface
    public void requestPushPermission () {
        Log.d("window.Android", "call: window.Android.requestPushPermission()");

        try {
            ((WebActivity) activity).requestPushPermission(0, true);
        } catch (Exception e) {
            Log.e("window.Android", "requestPushPermission failure", e);
        }
    }

    @JavascriptInterface
    public String storageGetItem (String key) {
        Log.d("window.Android", "call: window.Android.storageGetItem(" + key + ")");

        Context context = activity;
        String preference = context.getString(R.string.app_preference);
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(preference, Context.MODE_PRIVATE);

        // All storage keys get the "JS_" prefix in the same preferences file the push service
        // reads. A missing key returns an empty string, not null.
        return prefs.getString("JS_" + key, "");
    }

    @JavascriptInterface
    public void storageRemoveItem (String key) {
        Log.d("window.Android", "call: window.Android.storageRemoveItem(" + key + ")");

        String preference = activity.getString(R.string.app_preference);
        SharedPreferences prefs = activity.getApplicationContext().getSharedPreferences(preference, Context.MODE_PRIVATE);

        // apply() writes to disk in the background, but later reads from this process already see
        // the change.
        prefs.edit().remove("JS_" + key).apply();
    }

    @JavascriptInterface
    public void storageSetItem (String key, String val) {
        Log.d("window.Android", "call: window.Android.storageSetItem(" + key + ", " + val + ")");

        String preference = activity.getString(R.string.app_preference);
        SharedPreferences prefs = activity.getApplicationContext().getSharedPreferences(preference, Context.MODE_PRIVATE);

        // Example: storageSetItem("merchant", "m1") stores "JS_merchant" = "m1", which makes the
        // push service drop messages addressed to any other merchant.
        prefs.edit().putString("JS_" + key, val).apply();
    }

    @JavascriptInterface
    public boolean supportFCM() {
        Log.d("window.Android", "call: window.Android.supportFCM()");

        try {
            // Support is judged only by whether obtaining the messaging instance throws.
            FirebaseMessaging.getInstance();
        } catch (Exception e) {
            return false;
        }

        return true;
    }

}
