/*
 * Builds an Android Notification from public fields the caller sets before calling build, and puts
 * a default in place of each unset field. On API 26 and above, build first registers the
 * high-importance channel made by NotificationChannelHelper and then creates the builder under the
 * matching channelId. Below API 26 it uses the builder without a channel. Optional fields such as
 * largeIcon, soundUri, contentIntent and style are applied only when they are non-null.
 */
package app.misc;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.ikeyboard.theme.silver.pink.minny.R;

/**
 * Construye una notificación a partir de los campos configurados.
 */
public class AppNotification {

    /**
     * Drawable resource id; zero or below selects R.drawable.ic_notif instead.
     */
    public int smallIconRes;
    public Bitmap largeIcon;
    public String title;
    public String text;
    public Uri soundUri;
    /**
     * In milliseconds; zero or below adds no vibration pattern.
     */
    public long vibrateLength;
    /**
     * Applied on every build, so the default false keeps the notification in place after a tap.
     */
    public boolean autoCancel;
    public PendingIntent contentIntent;
    public NotificationCompat.Style style;

    // The id of the channel.
    static final String channelId = "NotificationBuilder";
    static final String channelName = "Keyboard";

    /**
     * Crea la notificación (y su canal en API 26+).
     *
     */
    public final Notification build(Context context) {
        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(context);
        } else {
            var channel = NotificationChannelHelper.createChannel();
            androidx.appcompat.app.d.r(channel);
            androidx.browser.trusted.c_2.s(channel);

            var notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Runs on every build; registering an id that already exists does not add a second
            // channel, so repeated builds reuse the one channel.
            notificationManager.createNotificationChannel(channel);
            builder = new NotificationCompat.Builder(context, channelId);
        }
        if (smallIconRes > 0) {
            builder.setSmallIcon(smallIconRes);
        } else {
            builder.setSmallIcon(R.drawable.ic_notif);
        }
        if (largeIcon != null) {
            builder.setLargeIcon(largeIcon);
        }
        // TextUtils.isEmpty treats null and "" alike, so either one falls back to the app name.
        if (!TextUtils.isEmpty(title)) {
            builder.setContentTitle(title);
        } else {
            builder.setContentTitle(context.getString(com.kika.modulesystem.R.string.app_name));
        }
        if (!TextUtils.isEmpty(text)) {
            builder.setContentText(text);
        } else {
            // With empty text, the content text falls back to "<app name> is running".
            builder.setContentText(context.getString(com.kika.modulesystem.R.string.app_name) + " is running");
        }
        if (soundUri != null) {
            builder.setSound(soundUri);
        }
        if (vibrateLength > 0) {
            // The pattern is a wait followed by a vibration: vibrateLength 300 gives {600, 300},
            // which is 600 ms of silence and then 300 ms of vibration.
            long[] pattern = new long[]{2 * vibrateLength, vibrateLength};
            builder.setVibrate(pattern);
        }
        builder.setAutoCancel(autoCancel);
        if (contentIntent != null) {
            builder.setContentIntent(contentIntent);
        }

        if (style != null) {
            builder.setStyle(style);
        }
        if (Build.VERSION.SDK_INT >= 26) {
            builder.setPriority(NotificationManager.IMPORTANCE_HIGH);
        } else {
            builder.setPriority(NotificationCompat.PRIORITY_MAX);
        }
        return builder.build();
    }

}
