/*
 * Runs one step of the web screen's loading overlay or loading dialog, chosen by kind. It reaches
 * the WebActivity through whichever bridge or chrome client created it. The int constructor picks
 * the step, and the String constructor always takes the text step.
 */
package androidx.activity;

import android.view.View;
import android.widget.TextView;

import app.webview.CustomWebChromeClient;
import app.webview.DismissBridge;
import app.webview.OpenBridge;
import app.webview.WebActivity;
import app.webview.WebOpenBridge;
import app.webview.WebTextBridge;
import prod.app_jl999tlbf4.com.R;

/**
 * R8-merged runnables of the web screen's loading overlay and dialog. Kind 20 (after the page
 * loaded) hides the overlay, 21 (OpenBridge) shows it again, 22 (DismissBridge) closes the loading
 * dialog, 23 (WebOpenBridge) shows the loading dialog; the String form (WebTextBridge) puts its
 * text on the overlay.
 */
public final class d_2 implements Runnable {
    /**
     * 20 to 23 pick a step; -1 from the String constructor, or any other value, falls to the
     * default branch that sets the overlay text.
     */
    public final int kind;
    public final Object target;
    public final String text;

    public d_2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
        this.text = null;
    }

    /**
     * Fixing kind at -1 makes run() take the default branch, so this text is always put on the
     * overlay.
     */
    public d_2(Object target, String text) {
        this.kind = -1;
        this.target = target;
        this.text = text;
    }

    @Override
    public void run() {
        // The activity is resolved before the switch, so every kind needs a target that activityOf
        // accepts.
        WebActivity activity = activityOf(target);
        switch (kind) {
            case 20:
                activity.loadingLayout.setVisibility(View.GONE);
                // The timer is cancelled only when one exists; the overlay is hidden either way.
                if (activity.loadingTimer != null) {
                    activity.loadingTimer.cancel();
                }
                break;
            case 21:
                activity.loadingLayout.setVisibility(View.VISIBLE);
                break;
            case 22:
                // With no controller there is nothing to dismiss; case 23 skips show in the same
                // way.
                if (activity.loadingDialogController != null) {
                    activity.loadingDialogController.dismiss();
                }
                break;
            case 23:
                if (activity.loadingDialogController != null) {
                    activity.loadingDialogController.show();
                }
                break;
            default:
                ((TextView) activity.loadingLayout.findViewById(R.id.loadingText)).setText(text);
                break;
        }
    }

    /**
     * Checks the four named types in order; any other object is cast to WebTextBridge, which
     * throws ClassCastException for an unknown target.
     */
    static WebActivity activityOf(Object target) {
        if (target instanceof CustomWebChromeClient) {
            return ((CustomWebChromeClient) target).activity;
        } else if (target instanceof OpenBridge) {
            return ((OpenBridge) target).activity;
        } else if (target instanceof DismissBridge) {
            return ((DismissBridge) target).activity;
        } else if (target instanceof WebOpenBridge) {
            return ((WebOpenBridge) target).activity;
        }
        return ((WebTextBridge) target).activity;
    }
}
