// Stands in for AndroidX's API-26 AccessibilityNodeProviderCompat framework provider (merged under this name).
package o0;

import app.notification.NotificationParams;

public class j_2 extends i_2 {
    public j_2(NotificationParams compat) {
        super(compat);
    }
}
