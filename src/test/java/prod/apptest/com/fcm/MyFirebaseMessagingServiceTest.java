/*
 * Feeds the messaging service a push message built from intent extras. Through the shadow
 * notification manager it checks the notification that is posted and the activity its tap opens. A
 * second push carries merchant demo while the stored JS_merchant is other, and no notification is
 * expected for it.
 */
package prod.apptest.com.fcm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import prod.apptest.com.activity.X5_Activity;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {
    static void push(String merchant) {
        // The gcm.n.* extras carry the notification fields, and merchant is compared with the
        // merchant value the page stored.
        Intent message = new Intent().putExtra("gcm.n.e", "1").putExtra("gcm.n.title", "Bonus")
                .putExtra("gcm.n.body", "You won").putExtra("merchant", merchant).putExtra("mute", "1");
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
    }

    @Test
    public void pushIsShownAndItsTapOpensTheLauncher() {
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        push("demo");

        Notification shown = shadowOf(manager).getNotification(0);
        assertEquals("Bonus", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("You won", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("Bonus", shown.extras.getCharSequence(Notification.EXTRA_TITLE_BIG).toString());
        // The notification is posted with id 0 on the default channel.
        assertEquals("default", shown.getChannelId());
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(X5_Activity.class.getName(), tap.getComponent().getClassName());

        // JS_merchant is the key under which the page bridge keeps its merchant item, so a
        // mismatch here suppresses the push.
        app.getSharedPreferences("app_preference", 0).edit().putString("JS_merchant", "other").commit();
        manager.cancelAll();
        push("demo");
        assertEquals(0, shadowOf(manager).size());
    }
}
