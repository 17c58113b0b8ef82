// Stands in for AndroidX Core's NotificationCompat: its Builder (with Builder.Api21Impl, the
// AudioAttributes builder calls), BigTextStyle and BigPictureStyle, over the platform Notification.Builder.
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.media.AudioAttributes;

import androidx.core.graphics.drawable.IconCompat;

public class NotificationCompat {
    public static class Builder {
        static final int MAX_CHARSEQUENCE_LENGTH = 5120;

        final Context mContext;
        final String mChannelId;
        public int mColor;
        /** The notification whose icon, sound and audio attributes are set directly. */
        public Notification mNotification = new Notification();
        public CharSequence mContentText;
        public CharSequence mContentTitle;
        public PendingIntent mContentIntent;
        public int mPriority;
        /** No sound. */
        public boolean mSilent;
        Style mStyle;
        boolean mAutoCancel;

        public Builder(Context context, String channelId) {
            mContext = context;
            mChannelId = channelId;
            mNotification.when = System.currentTimeMillis();
        }

        public static CharSequence limitCharSequenceLength(CharSequence cs) {
            return cs != null && cs.length() > MAX_CHARSEQUENCE_LENGTH ? cs.subSequence(0, MAX_CHARSEQUENCE_LENGTH) : cs;
        }

        public Builder setStyle(Style style) {
            mStyle = style;
            return this;
        }

        public Builder setAutoCancel(boolean autoCancel) {
            mAutoCancel = autoCancel;
            return this;
        }

        @SuppressWarnings("deprecation")
        public Notification build() {
            // Uses the API 26 channel constructor on every version, where AndroidX falls back to
            // the older constructor below API 26.
            Notification.Builder builder = new Notification.Builder(mContext, mChannelId)
                    .setSmallIcon(mNotification.icon)
                    .setColor(mColor)
                    .setWhen(mNotification.when)
                    .setContentTitle(mContentTitle)
                    .setContentText(mContentText)
                    .setContentIntent(mContentIntent)
                    .setAutoCancel(mAutoCancel)
                    .setPriority(mPriority);
            if (!mSilent) {
                builder.setSound(mNotification.sound, mNotification.audioAttributes);
            }
            if (mStyle instanceof BigTextStyle) {
                // Only the big title is applied; AndroidX's BigTextStyle also carries the big text
                // and summary, which this stub lacks.
                builder.setStyle(new Notification.BigTextStyle().setBigContentTitle(mStyle.mBigContentTitle));
            } else if (mStyle instanceof BigPictureStyle) {
                // The big content title is dropped here, though AndroidX applies it to big picture
                // notifications too.
                builder.setStyle(new Notification.BigPictureStyle().bigPicture(((BigPictureStyle) mStyle).mPictureIcon.toIcon(mContext)));
            }
            return builder.build();
        }

        public static class Api21Impl {
            private Api21Impl() {}

            public static AudioAttributes build(AudioAttributes.Builder builder) {
                return builder.build();
            }

            public static AudioAttributes.Builder createBuilder() {
                return new AudioAttributes.Builder();
            }

            public static AudioAttributes.Builder setContentType(AudioAttributes.Builder builder, int contentType) {
                return builder.setContentType(contentType);
            }

            public static AudioAttributes.Builder setUsage(AudioAttributes.Builder builder, int usage) {
                return builder.setUsage(usage);
            }
        }
    }

    public abstract static class Style {
        public CharSequence mBigContentTitle;
    }

    public static class BigTextStyle extends Style {
    }

    public static class BigPictureStyle extends Style {
        public IconCompat mPictureIcon;
    }
}
