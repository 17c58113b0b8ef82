// Stands in for AndroidX Core's NotificationCompat.Builder (R8 names), over the platform Notification.Builder.
package c0;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public class q_2 {
    static final int MAX_CHARSEQUENCE_LENGTH = 5120;

    final Context context;
    final String channelId;
    /** Colour. */
    public int o;
    /** The notification whose icon, sound and audio attributes are set directly. */
    public Notification s = new Notification();
    /** Content text. */
    public CharSequence e;
    /** Content title. */
    public CharSequence f;
    public PendingIntent g;
    /** Priority (1 = high). */
    public int j;
    /** Silent: no sound. */
    public boolean t;
    Object style;
    boolean autoCancel;

    public q_2(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
        s.when = System.currentTimeMillis();
    }

    /** limitCharSequenceLength. */
    public static CharSequence b(CharSequence cs) {
        return cs != null && cs.length() > MAX_CHARSEQUENCE_LENGTH ? cs.subSequence(0, MAX_CHARSEQUENCE_LENGTH) : cs;
    }

    /** setStyle (o_2 big text or n_2 big picture). */
    public q_2 e(Object style) {
        this.style = style;
        return this;
    }

    /** setAutoCancel. */
    public q_2 c(boolean autoCancel) {
        this.autoCancel = autoCancel;
        return this;
    }

    /** build. */
    @SuppressWarnings("deprecation")
    public Notification a() {
        Notification.Builder builder = new Notification.Builder(context, channelId)
                .setSmallIcon(s.icon)
                .setColor(o)
                .setWhen(s.when)
                .setContentTitle(f)
                .setContentText(e)
                .setContentIntent(g)
                .setAutoCancel(autoCancel)
                .setPriority(j);
        if (!t) {
            builder.setSound(s.sound, s.audioAttributes);
        }
        if (style instanceof o_2) {
            builder.setStyle(new Notification.BigTextStyle().setBigContentTitle(((o_2) style).b));
        } else if (style instanceof n_2) {
            builder.setStyle(new Notification.BigPictureStyle().bigPicture(((n_2) style).b.toIcon(context)));
        }
        return builder.build();
    }
}
