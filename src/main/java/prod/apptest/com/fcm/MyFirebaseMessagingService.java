package prod.apptest.com.fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.graphics.drawable.IconCompat;

import c0.n_2;
import c0.o_2;
import c0.p_2;
import c0.q_2;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import notification.NotificationChannels;

import prod.app_jl999tlbf4.com.R;

import util.Strs;

import prod.apptest.com.activity.X5_Activity;

/**
 * Implementation of FirebaseMessagingService
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        String preference = getString(R.string.app_preference);
        SharedPreferences prefs = getApplicationContext().getSharedPreferences(preference, Context.MODE_PRIVATE);
        String prefMerchant = prefs.getString("JS_merchant", "");

        // Check if message contains a notification payload.
        if (remoteMessage.Q() != null) {
            String channelId = getString(R.string.default_notification_channel_id);
            String title = (String) remoteMessage.Q().b;
            String text = (String) remoteMessage.Q().c;
            boolean isSilent = "1".equals(remoteMessage.P().get("mute"));

            String imageUrl = (String) remoteMessage.Q().d;
            Uri imageUri = (imageUrl != null) ? Uri.parse(imageUrl) : null;

            Bitmap imageBitmap = null;
            if (imageUri != null) {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(imageUri.toString()).openConnection();

                    connection.setDoInput(true);
                    connection.connect();
                    try (InputStream input = connection.getInputStream()) {
                        imageBitmap = BitmapFactory.decodeStream(input);
                    }
                } catch (Exception e) {
                    imageBitmap = null;
                } finally {
                    if (connection != null) connection.disconnect();
                }
            }

            Intent intent = new Intent(this, X5_Activity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_ONE_SHOT);
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            // A stored merchant only accepts notifications addressed to it
            if (Strs.isNotEmpty(prefMerchant) && !prefMerchant.equals(remoteMessage.P().get("merchant"))) {
                return;
            }

            q_2 notificationBuilder = new q_2(this, channelId);
            notificationBuilder.o = getResources().getColor(R.color.colorbar, null);
            notificationBuilder.s.icon = R.drawable.ic_notification;
            notificationBuilder.e = q_2.b(text);
            notificationBuilder.f = q_2.b(title);

            o_2 bigTextStyle = new o_2();
            bigTextStyle.b = q_2.b(title);
            notificationBuilder.e(bigTextStyle);
            notificationBuilder.c(true);

            Notification notification = notificationBuilder.s;
            notification.sound = defaultSoundUri;
            notification.audioStreamType = -1;
            notification.audioAttributes = p_2.a(p_2.d(p_2.c(p_2.b(), 4), 5));

            notificationBuilder.t = isSilent;
            notificationBuilder.j = 1;
            notificationBuilder.g = pendingIntent;

            if (imageBitmap != null) {
                n_2 bigPictureStyle = new n_2();
                bigPictureStyle.b = IconCompat.createWithBitmap(imageBitmap);
                notificationBuilder.e(bigPictureStyle);
            }

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // Since android Oreo notification channel is needed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = NotificationChannels.createChannel(channelId);

                notificationManager.createNotificationChannel(channel);
            }

            notificationManager.notify(0, notificationBuilder.a());
        }
    }

}
