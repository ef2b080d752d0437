/*
 * Builds an auto-cancelling, maximum-priority notification that opens the given pending intent. It
 * adds the default notification sound and a vibration pattern only when the static flags are set
 * before the call.
 */
package app.push;

import android.app.PendingIntent;
import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

public class NotificationBuilder {
    public static boolean soundEnabled;

    public static boolean vibrateEnabled;

    public static NotificationCompat.Builder createNotification(Context context, PendingIntent resultPendingIntent) {
        // The app's package name is passed as the notification channel id.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, context.getPackageName());
        notificationBuilder
                .setAutoCancel(true)    //Automatically delete the notification
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setContentIntent(resultPendingIntent);

        //===============================User Set Rington ====================================//

        if (soundEnabled) {
            //用户设置的声音
            Uri defalutsound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            notificationBuilder.setSound(defalutsound);
        }

        if (vibrateEnabled) {
            // Android reads this pattern as a wait of 1000 ms, then 500 ms of vibration.
            long vibrate[] = {1000, 500};

            //设置是否震动
            notificationBuilder.setVibrate(vibrate);
        }

        return notificationBuilder;
    }

}
