// Stands in for the Athena SDK's activity lifecycle callbacks: counts the activities in the foreground.
package athena;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class SdkLifecycle implements Application.ActivityLifecycleCallbacks {
    public long appId;
    public int started;

    @Override
    public void onActivityStarted(Activity activity) {
        started++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        started--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    @Override
    public void onActivityResumed(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override
    public void onActivityDestroyed(Activity activity) {}
}
