/*
 * Exposes two clearCache methods to page JavaScript. Each wipes the WebView's cache, history and
 * form data, deletes the app cache directory, shows a toast and removes all cookies. JavaScript
 * interface calls arrive off the UI thread, so the WebView clears are posted to the WebView as
 * ClearWebDataTask runnables. The one-argument form then also runs a caller-supplied script
 * through JsEvalTask. Each step has its own try block, so one failure does not stop the steps
 * after it.
 */
package app.webview;

import android.os.Build;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;

import com.hjq.toast.ToastUtils;

import prod.app_jl999tlbf4.com.R;

public final class CacheBridge {

    public final WebActivity activity;

    public CacheBridge(WebActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void clearCache() {
        try {
            // Codes 0, 1 and 2 clear the cache including disk files, the history and the form data
            // respectively.
            this.activity.webView.post(new ClearWebDataTask(this, 0));
        } catch (Exception e) {
        }
        try {
            this.activity.webView.post(new ClearWebDataTask(this, 1));
        } catch (Exception e) {
        }
        try {
            this.activity.webView.post(new ClearWebDataTask(this, 2));
        } catch (Exception e) {
        }
        try {
            // This deletion runs directly on the calling bridge thread rather than through post,
            // so it can start before the posted WebView clears have run.
            kotlin.io.FilesKt.deleteRecursively(this.activity.getCacheDir());
        } catch (Exception e) {
        }
        ToastUtils.show(this.activity.getResources().getString(R.string.cleanCache));
        try {
            // The cookie sync manager singleton is created for the current activity before every
            // cookie is removed.
            CookieSyncManager.createInstance(this.activity.currentActivity);
            CookieManager.getInstance().removeAllCookie();
        } catch (Exception e) {
        }
    }

    @JavascriptInterface
    public void clearCache(String script) {
        try {
            // Codes 3, 4 and 5 perform the same three clears as codes 0, 1 and 2, because
            // ClearWebDataTask treats them alike.
            this.activity.webView.post(new ClearWebDataTask(this, 3));
        } catch (Exception e) {
        }
        try {
            this.activity.webView.post(new ClearWebDataTask(this, 4));
        } catch (Exception e) {
        }
        try {
            this.activity.webView.post(new ClearWebDataTask(this, 5));
        } catch (Exception e) {
        }
        try {
            kotlin.io.FilesKt.deleteRecursively(this.activity.getCacheDir());
        } catch (Exception e) {
        }
        ToastUtils.show(this.activity.getResources().getString(R.string.cleanCache));
        try {
            CookieSyncManager.createInstance(this.activity.currentActivity);
            CookieManager.getInstance().removeAllCookie();
        } catch (Exception e) {
        }
        try {
            // When sdkVersion is below JELLY_BEAN_MR2 the script runs through JsEvalTask mode 0,
            // otherwise through mode 1.
            if (this.activity.sdkVersion < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                this.activity.webView.post(new JsEvalTask(this, script, 0));
            } else {
                this.activity.webView.post(new JsEvalTask(this, script, 1));
            }
            Log.e("X5_Activitys ", "callJS= " + script);
        } catch (Exception ex) {
            Log.e("X5_Activitys ", "callJS error= " + ex);
        }
    }

}
