// Stands in for AndroidX's AccessibilityNodeProviderCompat framework provider (merged under this name).
package o0;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import app.notification.NotificationParams;

/**
 * Text searches get the framework's default null here, because findAccessibilityNodeInfosByText is
 * not overridden; AndroidX forwards them to the compat provider.
 */
public class i_2 extends AccessibilityNodeProvider {
    public final NotificationParams a;

    public i_2(NotificationParams compat) {
        this.a = compat;
    }

    @Override
    public AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
        h info = a.createAccessibilityNodeInfo(virtualViewId);
        return info == null ? null : info.a;
    }

    @Override
    public AccessibilityNodeInfo findFocus(int focus) {
        h info = a.findFocus(focus);
        return info == null ? null : info.a;
    }

    @Override
    public boolean performAction(int virtualViewId, int action, Bundle arguments) {
        return a.performAction(virtualViewId, action, arguments);
    }
}
