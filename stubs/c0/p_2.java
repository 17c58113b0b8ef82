// Stands in for AndroidX Core's NotificationCompat.Builder.Api21Impl (R8 names): the AudioAttributes builder calls.
package c0;

import android.media.AudioAttributes;

public final class p_2 {
    private p_2() {}

    public static AudioAttributes a(AudioAttributes.Builder builder) {
        return builder.build();
    }

    public static AudioAttributes.Builder b() {
        return new AudioAttributes.Builder();
    }

    public static AudioAttributes.Builder c(AudioAttributes.Builder builder, int contentType) {
        return builder.setContentType(contentType);
    }

    public static AudioAttributes.Builder d(AudioAttributes.Builder builder, int usage) {
        return builder.setUsage(usage);
    }
}
