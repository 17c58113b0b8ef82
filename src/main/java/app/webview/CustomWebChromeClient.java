/*
 * Handles WebActivity's chrome events: popup windows, fullscreen video, JavaScript alerts, load
 * progress and file upload. Fullscreen state lives on the activity in fullscreenView,
 * fullscreenCallback and webContainer, and onShowCustomView and onHideCustomView swap between that
 * state and the WebView. When progress reaches 100, it re-enables images, switches to hardware
 * layers and reports the load result to the activity. Unless the Adjust token is "0", it also asks
 * Adjust for the Google ad id. A file chooser request stores the callback on the activity and
 * starts uploadPicture.
 */
package app.webview;

import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.datastore.preferences.protobuf.o1_2;
import androidx.fragment.app.z0_2;

import com.adjust.sdk.Adjust;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;
import popup.PopupWebViewClient;
import prod.app_jl999tlbf4.com.R;
import prod.apptest.com.AppTestApp;

/**
 * 全屏视频、JS弹窗、文件上传等功能
 */

public final class CustomWebChromeClient extends WebChromeClient {

    public final WebActivity activity;

    public CustomWebChromeClient(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        // Each window the page opens gets a fresh WebView driven by a PopupWebViewClient. That
        // WebView is placed in the WebViewTransport from resultMsg, and sending the message hands
        // it back to the opener.
        WebView webView = new WebView(activity);
        webView.setWebViewClient(new PopupWebViewClient(this, 1));
        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
        transport.setWebView(webView);
        resultMsg.sendToTarget();
        return true;
    }

    @Override
    public void onHideCustomView() {
        activity.webView.setVisibility(View.VISIBLE);
        // Without a stored fullscreen view there is nothing to tear down, so only the WebView is
        // made visible again.
        if (activity.fullscreenView == null) {
            return;
        }
        activity.webContainer.setVisibility(View.GONE);
        activity.webContainer.removeView(activity.fullscreenView);
        // The WebView is told its custom view was dismissed, then the field is cleared so the next
        // onShowCustomView is accepted.
        activity.fullscreenCallback.onCustomViewHidden();
        activity.fullscreenView = null;
        super.onHideCustomView();
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Leaving fullscreen drops the fullscreen window flag and forces portrait; onPageFinished
        // later releases orientation to unspecified.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, final String message, JsResult result) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        AlertController.AlertParams params = builder.params;
        params.mMessage = message;
        DialogDismissListener listener = new DialogDismissListener(1);
        params.mPositiveButtonText = params.mContext.getText(R.string.ok);
        params.mPositiveButtonListener = listener;
        builder.create().show();
        // The result is cancelled right away rather than on the button press, so the page's
        // alert() returns while the dialog is still showing.
        result.cancel();
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        o1_2.v( "webview onProgressChanged: " + newProgress);
        // The end-of-load steps run only at full progress.
        if (newProgress >= 100) {
            activity.webSettings.setBlockNetworkImage(false);
            if (!activity.webSettings.getLoadsImagesAutomatically()) {
                activity.webSettings.setLoadsImagesAutomatically(true);
            }
            // 开启硬件加速
            activity.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            // The Runnable posted below is delayed 500 ms when offline caching is enabled and
            // 10000 ms otherwise.
            int postDelayMs = activity.isOfflineEnabled() ? 500 : 10000;
            // CustomWebViewClient sets pageLoadFailed on net:: errors, on 404 or 500 for the start
            // URL, or on a rejected index page. The delayed Runnable is scheduled only after a
            // successful load.
            activity.onPageLoadResult(!activity.pageLoadFailed);
            if (!activity.pageLoadFailed) {
                new Handler().postDelayed(new androidx.activity.d_2(this, 20), postDelayMs);
            }

            // A token equal to "0" skips the Google ad id lookup. The listener for that lookup is
            // built from this client and code 16.
            if (!"0".equals(AppTestApp.adjustAppToken)) {
                Adjust.getGoogleAdId(activity, new z0_2(this, 16));
            }
        }
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        super.onShowCustomView(view, callback);
        String url = activity.webView.getUrl();
        // Fullscreen is refused, and the WebView is told the view is hidden, when login is
        // disabled or the URL matches the lotto h5 pattern; for example, a path containing
        // /m/lotto5-h5/ matches.
        if (url.matches(".*/m/lotto.*?-h5/.*") || !activity.isLoginEnabled()) {
            callback.onCustomViewHidden();
            return;
        }
        // Orientation and the fullscreen flag are set before the duplicate check below. A second
        // request while a view is already shown therefore still leaves the window in landscape
        // fullscreen.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (activity.fullscreenView != null) {
            callback.onCustomViewHidden();
            return;
        }
        activity.fullscreenView = view;
        DisplayMetrics dm = new DisplayMetrics();
        // getRealMetrics includes the system bar areas, so the custom view is sized to the whole
        // display.
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        int h = dm.heightPixels;
        int w = dm.widthPixels;
        activity.webContainer.addView(activity.fullscreenView, new ViewGroup.LayoutParams(w, h));
        activity.fullscreenCallback = callback;
        activity.webView.setVisibility(View.GONE);
        activity.webContainer.setVisibility(View.VISIBLE);
    }

    // ----------------------- 上传文件 ------------------------------------
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        Log.i("test", "openFileChooser 4:" + filePathCallback.toString());
        // Only one pending callback is held on the activity, so a new chooser request replaces the
        // previous one. Returning true tells WebView the app will answer it.
        activity.filePathCallback = filePathCallback;
        activity.uploadPicture();
        return true;
    }
}
