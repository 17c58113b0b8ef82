/*
 * A web screen that opens the address passed in the "Url" intent extra and answers the base web
 * activity's feature queries with fixed values for this screen. It hides the status bar while in
 * landscape and overlays a non-draggable close button at a fixed position on the window's decor
 * view; tapping the button finishes the activity. The button is built in onCreate and rebuilt on
 * every configuration change, and the previous one is removed first. The field floatingWindow
 * holds the latest button so the next rebuild can find and remove its view.
 */
package prod.apptest.com.activity;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import floating.FloatingWindow;
import floating.FloatingWindowConfig;

import prod.app_jl999tlbf4.com.R;

import app.webview.WebActivity;

public class OpenWebActivity extends WebActivity {

    /**
     * Threshold for the measured status bar height: a height at or below it counts as not yet
     * known and triggers the resource fallback.
     */
    public static final int INITIAL_VALUE = 0;

    /**
     * Latest window built by addFloatingCloseButton(). It is null until the first call and is read
     * on configuration changes to remove the old button's view.
     */
    public FloatingWindow floatingWindow;

    /**
     * Fixed feature answers for this screen: debug mode, the loading dialog, login and downloads
     * are off; zoom, keep-screen-on and offline mode are on.
     */
    @Override
    public final boolean isDebugMode() {
        return false;
    }

    @Override
    public final boolean isZoomEnabled() {
        return true;
    }

    @Override
    public final boolean isLoadingDialogEnabled() {
        return false;
    }

    @Override
    public final boolean isKeepScreenOn() {
        return true;
    }

    @Override
    public final boolean isOfflineEnabled() {
        return true;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_open_web;
    }

    @Override
    public final int getContainerId() {
        return R.id.frameLayout2;
    }

    @Override
    public final boolean isLoginEnabled() {
        return false;
    }

    @Override
    public final boolean isDownloadEnabled() {
        return false;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Same landscape rule as onCreate: fullscreen only while the new orientation is landscape,
        // cleared in every other orientation.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        adjustWebViewHeight();

        // Removes the previous button from the decor view it was added to. Without this, each
        // configuration change would stack one more close button on the screen.
        if (floatingWindow != null) {
            FrameLayout parentLayout = (FrameLayout) floatingWindow.config.activity.getWindow().getDecorView();

            parentLayout.removeView(floatingWindow.config.view);
        }

        addFloatingCloseButton();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Locks the screen to portrait before the button is measured, so screen size and margins
        // are read for portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        addFloatingCloseButton();

        Configuration config = getResources().getConfiguration();
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // The URL may be null when the extra is missing. pageLoadFailed and startUrl are set
        // before setupWebView() runs.
        String url = getIntent().getStringExtra("Url");

        pageLoadFailed = false;
        startUrl = url;

        setupWebView();
    }

    /**
     * Builds an 80-by-80 close button, measures screen size and status bar height into a new
     * FloatingWindow, and adds the button to the decor view at the configured margins. The result
     * is always stored in floatingWindow, even when the activity is already destroyed and no view
     * was added.
     */
    public final void addFloatingCloseButton() {
        final ImageView imageView = new ImageView(this);

        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(R.mipmap.close_floating_window);

        imageView.setOnClickListener(v -> {
            finish();
        });

        FloatingWindowConfig wrapper = new FloatingWindowConfig();
        wrapper.activity = this;
        // Left and top margins; the top margin is counted from below the status bar when the
        // position is computed.
        wrapper.marginX = 30;
        wrapper.marginY = 190;

        wrapper.size = 80;
        wrapper.view = imageView;

        FloatingWindow floatingWindow = new FloatingWindow();
        // Dragging is off, yet the window is still set as the button's touch listener further
        // down.
        floatingWindow.draggable = false;
        floatingWindow.config = wrapper;

        if (!isDestroyed()) {
            Activity activity = wrapper.activity;
            // Screen width and height are filled only when the window service is available;
            // otherwise they keep their defaults.
            if (activity.getSystemService(Context.WINDOW_SERVICE) != null) {
                DisplayMetrics metrics = activity.getResources().getDisplayMetrics();

                floatingWindow.screenWidth = metrics.widthPixels;
                floatingWindow.screenHeight = metrics.heightPixels;
            }

            Rect rect = new Rect();
            // The top of the visible display frame equals the status bar height. It can be zero,
            // for example in fullscreen or before layout, which sends control to the fallback.
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

            floatingWindow.statusBarHeight = rect.top;

            if (floatingWindow.statusBarHeight <= INITIAL_VALUE) {
                // Fall back to the system status bar height resource
                try {
                    // Reads the platform's status bar dimension id by reflection and converts it
                    // to pixels. Any failure is only logged, so the height stays at or below zero.
                    Class<?> clazz = Class.forName("com.android.internal.R$dimen");
                    Object object = clazz.newInstance();

                    int height = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
                    floatingWindow.statusBarHeight = activity.getResources().getDimensionPixelSize(height);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            int x = wrapper.marginX;
            // Example: marginY 190 with a status bar of 63 pixels puts the button's top at 253,
            // and its left edge at 30.
            int y = wrapper.marginY + floatingWindow.statusBarHeight;
            int size = floatingWindow.config.size;

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
            params.setMargins(x, y, 0, 0);

            // The decor view is cast to FrameLayout so that FrameLayout margins position the
            // button over all page content.
            FrameLayout parentLayout = (FrameLayout) wrapper.activity.getWindow().getDecorView();

            parentLayout.addView(wrapper.view, params);
            wrapper.view.setOnTouchListener(floatingWindow);
        }

        this.floatingWindow = floatingWindow;
    }

}
