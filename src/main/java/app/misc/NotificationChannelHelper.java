package app.misc;

import android.app.NotificationChannel;
import android.app.NotificationManager;

import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;

/**
 * Helper para crear el canal de notificaciones y convertir fechas de API 26+ (OffsetDateTime).
 *
 */
public final class NotificationChannelHelper {

    /**
     * NotificationChannel exists only on API 26 and later, so callers must check the version
     * first.
     */
    public static NotificationChannel createChannel() {
        NotificationChannel appNotificationChannel = new NotificationChannel(AppNotification.channelId, AppNotification.channelName, NotificationManager.IMPORTANCE_HIGH);
        return appNotificationChannel;
    }

    /**
     * Helper method for converting from Instant to OffsetDateTime. It requires API level 26.
     */
    public static OffsetDateTime toOffsetDateTime(Instant instant) {
        // The offset is always UTC, whatever the device time zone.
        return OffsetDateTime.ofInstant(instant, ZoneOffset.UTC);
    }
}
