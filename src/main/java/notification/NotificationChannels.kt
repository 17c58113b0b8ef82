package notification

import android.app.NotificationChannel
import android.app.NotificationManager

object NotificationChannels {
    /** The push channel: high importance, to match the notifications' high priority. */
    @JvmStatic
    fun createChannel(id: String): NotificationChannel = NotificationChannel(id, id, NotificationManager.IMPORTANCE_HIGH)
}
