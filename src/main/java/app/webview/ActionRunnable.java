/*
 * Runs one UI action on a WebActivity, chosen by the integer code fixed at construction, so an
 * instance does the same thing every time it runs. Code 0 switches the status bar to dark icons
 * when the bar colour is light, 15 toasts a push permission prompt, 16 shows the loading layout,
 * codes 1 to 14 and 17 to 19 show a save success or failure toast, and any other code starts a
 * Facebook login.
 */
package app.webview;

import android.graphics.Color;
import android.view.View;

import androidx.datastore.preferences.protobuf.o1_2;

import com.hjq.toast.ToastUtils;

import java.util.Arrays;

import prod.app_jl999tlbf4.com.R;

public final class ActionRunnable implements Runnable {

    public final int action;
    public final WebActivity activity;

    public ActionRunnable(WebActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void run() {

        switch (action) {
            case 0:
                // A null theme resolves the colour resource without applying any theme attributes.
                int color = activity.getResources().getColor(R.color.colorbar, null);
                // A light bar colour gets dark status bar icons.
                if (Color.luminance(color) >= 0.5) {
                    final View decorView = activity.getWindow().getDecorView();
                    // OR-ing keeps the visibility flags already set on the decor view; this path
                    // only adds the light flag, so with a dark bar (luminance below 0.5, e.g.
                    // black at 0.0) nothing changes.
                    decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
                break;
            case 1:
                // Codes 1, 4, 8, 9 and 17 show the success text; the remaining toast codes 2 to 7,
                // 10 to 14, 18 and 19 all show the failure text.
                ToastUtils.show(activity.getResources().getText(R.string.save_success));
                break;
            case 2:
                ToastUtils.show(activity.getResources().getText(R.string.save_failed));
                break;
            case 3:
                ToastUtils.show(activity.getResources().getText(R.string.save_failed));
                break;
            case 4:
                ToastUtils.show(activity.getResources().getText(R.string.save_success));
                break;
            case 5:
                ToastUtils.show(activity.getResources().getText(R.string.save_failed));
                break;
            case 6:
                ToastUtils.show(activity.getResources().getText(R.string.save_failed));
                break;
            case 8:
                ToastUtils.show(activity.getResources().getText(R.string.save_success));
                break;
            case 9:
                ToastUtils.show(activity.getResources().getText(R.string.save_success));
                break;
            case 10:
                ToastUtils.show(activity.getResources().getText(R.string.save_failed));
                break;
            case 11:
                ToastUtils.show(activity.getResources().getText(R.string.save_failed));
                break;
            case 12:
                ToastUtils.show(activity.getResources().getText(R.string.save_failed));
                break;
            case 13:
                ToastUtils.show(activity.getResources().getText(R.string.save_failed));
                break;
            case 14:
                ToastUtils.show(activity.getResources().getText(R.string.save_failed));
                break;
            case 17:
                ToastUtils.show(activity.getResources().getText(R.string.save_success));
                break;
            case 18:
                ToastUtils.show(activity.getResources().getText(R.string.save_failed));
                break;
            case 19:
                ToastUtils.show(activity.getResources().getText(R.string.save_failed));
                break;
            case 15:
                // Unlike the other toasts this uses getString, so any styling in the resource text
                // is dropped.
                ToastUtils.show(activity.getResources().getString(R.string.request_push_permission));
                break;
            case 16:
                activity.loadingLayout.setVisibility(View.VISIBLE);
                break;
            case 7:
                ToastUtils.show(activity.getResources().getText(R.string.save_failed));
                break;

            default:

                try {
                    // The callback manager is read from the activity only after this call returns,
                    // so any value initFacebookLogin assigns is the one passed to logIn.
                    activity.initFacebookLogin();

                    // Asks for the email and public_profile permissions; the login outcome is
                    // delivered through the callback manager, not returned here.
                    com.facebook.login.LoginManager
                            .getInstance()
                            .logIn(activity, activity.facebookCallbackManager, Arrays.asList("email", "public_profile"));
                    o1_2.I("Facebook login initiated via ActivityResultRegistry");
                } catch (Exception e) {
                    o1_2.w("Facebook login failed", e);
                    activity.sendLoginResult("Failure: " + e.getMessage());
                }
                break;
        }

    }

}
