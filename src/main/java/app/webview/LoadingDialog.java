package app.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import prod.app_jl999tlbf4.com.R;

/**
 * The loading dialog over the page (views of the screen's layout): a spinner while the route is
 * tested and the page loads, then a check mark with a message until it closes.
 */
public class LoadingDialog {
    public final View root;
    public final Spinner progress;
    public final CheckView imageView;
    public final TextView textView;
    /** Seconds the result stays shown after setup(). */
    public int dismissDelay = 1;
    public String message;
    /** Whether the check mark is drawn animated. */
    public boolean drawDynamic = true;

    public LoadingDialog(View root) {
        this.root = root;
        progress = root.findViewById(R.id.loadingProgress);
        imageView = root.findViewById(R.id.loadingCheck);
        textView = root.findViewById(R.id.loadingMessage);
    }

    /** Shows the spinning state. */
    public void show() {
        progress.setIndeterminate(true);
        progress.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.GONE);
        textView.setVisibility(View.GONE);
        root.setVisibility(View.VISIBLE);
    }

    /** Stops the spinner. */
    public void stop() {
        progress.reset();
    }

    /** Switches to the result state and closes the dialog after dismissDelay seconds. */
    public void setup() {
        progress.setVisibility(View.GONE);
        root.postDelayed(this::dismiss, dismissDelay * 1000L);
    }

    public void dismiss() {
        root.setVisibility(View.GONE);
    }

    public static class Spinner extends ProgressBar {
        public Spinner(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        /** Stops spinning. */
        public void reset() {
            setIndeterminate(false);
        }
    }

    public static class CheckView extends ImageView {
        public boolean drawDynamic;

        public CheckView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public void setVisibility(int visibility) {
            super.setVisibility(visibility);
            if (visibility == VISIBLE && drawDynamic) {
                setAlpha(0f);
                animate().alpha(1f).setDuration(300);
            }
        }
    }
}
