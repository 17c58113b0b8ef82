/*
 * Each ACTION_MOVE centers the view of config.size under the finger through its FrameLayout
 * margins, clamped to the screen fields, which must be filled in before use.
 */
package floating;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/** Moves a floating button with the finger when draggable, kept on screen below the status bar. */
public class FloatingWindow implements View.OnTouchListener {
    public FloatingWindowConfig config;
    public boolean draggable;
    public int screenWidth;
    public int screenHeight;
    public int statusBarHeight;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!draggable) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) v.getLayoutParams();
            int size = config.size;
            // With size 100 and screenWidth 1080, raw x 50 gives 0; raw x 1070 gives 1020, clamped
            // to 980 so the right edge stays on screen.
            params.leftMargin = Math.max(0, Math.min(screenWidth - size, (int) event.getRawX() - size / 2));
            params.topMargin = Math.max(statusBarHeight, Math.min(screenHeight - size, (int) event.getRawY() - size / 2));
            v.setLayoutParams(params);
        }
        // Consuming every event while draggable keeps the view's own touch and click handling from
        // running.
        return true;
    }
}
