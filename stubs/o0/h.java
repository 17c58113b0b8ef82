// Stands in for AndroidX's AccessibilityNodeInfoCompat (merged under this name).
package o0;

import android.view.accessibility.AccessibilityNodeInfo;

public class h {
    public final AccessibilityNodeInfo a;

    public h(AccessibilityNodeInfo info) {
        this.a = info;
    }
}
