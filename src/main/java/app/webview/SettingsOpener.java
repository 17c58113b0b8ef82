/*
 * Dialog click listener that opens the system app-details settings screen for this app's package,
 * whichever button was clicked. FLAG_ACTIVITY_NEW_TASK starts that screen in its own task.
 */
package app.webview;

import android.content.DialogInterface;

public final class SettingsOpener implements DialogInterface.OnClickListener {
    public final WebActivity activity;

    public SettingsOpener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        WebActivity activity = this.activity;
        android.content.Intent intentSettings = new android.content.Intent();
        intentSettings.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        intentSettings.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI built from getPackageName selects this app's entry.
        intentSettings.setData(android.net.Uri.fromParts("package", activity.getPackageName(), null));

        activity.startActivity(intentSettings);
    }
}
