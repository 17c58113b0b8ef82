/*
 * Turns incoming push messages that carry a notification payload into a local notification that
 * opens X5_Activity. Before posting, it downloads the optional image on the calling thread. It
 * drops messages whose "merchant" entry differs from the merchant the web page stored under
 * "JS_merchant" in the shared preferences, which JsBridge.storageSetItem("merchant", …) writes.
 * The notification uses big-text style, or big-picture style when an image was fetched. It plays
 * the default notification sound unless the message's "mute" entry is "1", and it is posted under
 * a channel that is created on Oreo and later.
 */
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
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationCompat.Builder.Api21Impl;
import androidx.core.graphics.drawable.IconCompat;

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

    /**
     * Messages without a notification payload produce nothing. Every posted notification uses id
     * 0, so a new one replaces the one still shown.
     */
    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        String preference = getString(R.string.app_preference);
        SharedPreferences prefs = getApplicationContext().getSharedPreferences(preference, Context.MODE_PRIVATE);
        // An empty string means no merchant is stored, and then every message passes the merchant
        // check below.
        String prefMerchant = prefs.getString("JS_merchant", "");

        // Check if message contains a notification payload.
        if (remoteMessage.Q() != null) {
            String channelId = getString(R.string.default_notification_channel_id);
            String title = (String) remoteMessage.Q().b;
            String text = (String) remoteMessage.Q().c;
            // The comparison starts from the literal, so a missing "mute" entry gives false
            // instead of throwing.
            boolean isSilent = "1".equals(remoteMessage.P().get("mute"));

            String imageUrl = (String) remoteMessage.Q().d;
            Uri imageUri = (imageUrl != null) ? Uri.parse(imageUrl) : null;

            Bitmap imageBitmap = null;
            // The image is fetched synchronously before the merchant check. Any failure while
            // connecting, reading or decoding leaves imageBitmap null, so the notification is
            // still posted, just without a picture.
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

            // Request code 0 with FLAG_ONE_SHOT lets the intent be used once. CLEAR_TOP reuses an
            // X5_Activity already in the task and closes the screens above it.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_ONE_SHOT);
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            // A stored merchant only accepts notifications addressed to it
            if (Strs.isNotEmpty(prefMerchant) && !prefMerchant.equals(remoteMessage.P().get("merchant"))) {
                return;
            }

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId);
            notificationBuilder.mColor = getResources().getColor(R.color.colorbar, null);
            notificationBuilder.mNotification.icon = R.drawable.ic_notification;
            // limitCharSequenceLength truncates over-long text and title before they are put on
            // the notification.
            notificationBuilder.mContentText = NotificationCompat.Builder.limitCharSequenceLength(text);
            notificationBuilder.mContentTitle = NotificationCompat.Builder.limitCharSequenceLength(title);

            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.mBigContentTitle = NotificationCompat.Builder.limitCharSequenceLength(title);
            notificationBuilder.setStyle(bigTextStyle);
            notificationBuilder.setAutoCancel(true);

            Notification notification = notificationBuilder.mNotification;
            notification.sound = defaultSoundUri;
            notification.audioStreamType = Notification.STREAM_DEFAULT;
            // Marks the sound as a notification sonification, so the system plays it on the
            // notification audio path.
            notification.audioAttributes = Api21Impl.build(Api21Impl.setUsage(Api21Impl.setContentType(Api21Impl.createBuilder(), AudioAttributes.CONTENT_TYPE_SONIFICATION), AudioAttributes.USAGE_NOTIFICATION));

            // mSilent suppresses sound and vibration when the message asked for mute.
            notificationBuilder.mSilent = isSilent;
            notificationBuilder.mPriority = Notification.PRIORITY_HIGH;
            notificationBuilder.mContentIntent = pendingIntent;

            // setStyle keeps only one style, so a fetched image replaces the big-text style set
            // above.
            if (imageBitmap != null) {
                NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
                bigPictureStyle.mPictureIcon = IconCompat.createWithBitmap(imageBitmap);
                notificationBuilder.setStyle(bigPictureStyle);
            }

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // Since android Oreo notification channel is needed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Creating a channel with an existing id does not create a second channel, so
                // repeating this for every message is harmless.
                NotificationChannel channel = NotificationChannels.createChannel(channelId);

                notificationManager.createNotificationChannel(channel);
            }

            notificationManager.notify(0, notificationBuilder.build());
        }
    }

}
