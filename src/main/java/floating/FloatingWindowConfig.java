package floating;

import android.app.Activity;
import android.view.View;

/** Where a floating button sits on an activity's decor view. */
public class FloatingWindowConfig {
    public Activity activity;
    public int marginX;
    public int marginY;
    public int size;
    public View view;
}
