/*
 * Decides whether a silent push notification may be shown and builds it. SilentPushTask checks
 * canShowSilentPush, then posts one notification that opens EntryActivity, advances stored
 * counters and the text resource index, and logs a push event. Both the shown count and the
 * no-click count grow by one per notification, and the no-click count feeds back into the gate, so
 * repeated pushes stop themselves.
 */
package app.startup;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.ikeyboard.theme.silver.pink.minny.R;
import com.bralerix.manager.PermissionChecker;
import com.bralerix.ui.entry.EntryActivity;
import com.bralerix.utils.app.AppConstants;
import com.bralerix.utils.app.PreferenceUtils2;

import analytics.StatsLogger;
import app.ContextHolder;
import app.misc.LastResIndex;
import app.util3.PendingIntentUtilsKt;

import java.util.Calendar;

public class SilentPushNotifier {

    public final Handler handler = new Handler();
    public boolean scheduled;
    public SilentPushTask silentPushTask;

    /**
     * All conditions must hold: the push preference is on (the default when unset), the local hour
     * is 9 through 21, push is allowed, required permissions are granted, and fewer than two
     * pushes went unclicked. At 21:59 the hour is 21 and passes, while at 22:00 it fails.
     */
    public static boolean canShowSilentPush(@NonNull Context context) {
        // The preference is read from the default preferences of the held application context, not
        // from the context argument.
        if (PreferenceManager
                .getDefaultSharedPreferences(ContextHolder.getInstance().getContext())
                .getBoolean("pref_push_key", true)) {

            int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            boolean inTimeWindow = hour >= 9 && hour < 22;

            if (inTimeWindow
                    && AppConstants.isPushAllowed(context)
                    && PermissionChecker.hasRequiredPermissions(context)
                    && PreferenceUtils2.getInt("sp_push_no_click_count", 0) < 2) {
                return true;
            }
        }
        return false;
    }

    /**
     * Carries the title, text, large icon resource id and context to use, and a null text makes
     * run do nothing.
     */
    public static final class SilentPushTask implements Runnable {
        public String title;
        public String text;
        public int iconIndex;
        public Context context;

        @Override
        public final void run() {
            if (text != null && SilentPushNotifier.canShowSilentPush(context)) {
                // The counter is stored before use, so the first push gets number 1 and carries
                // "1" as its count extra.
                int pushNumber = PreferenceUtils2.getInt("sp_push_count", 0) + 1;
                PreferenceUtils2.putInt("sp_push_count", pushNumber);
                String pushCountStr = String.valueOf(pushNumber);
                int index = LastResIndex.getLastResIndex();
                String resIndexStr = String.valueOf(index);

                Intent intent = new Intent(context, EntryActivity.class);
                // Starts EntryActivity in a fresh task, clearing whatever task it had.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("from_silent_push", true);
                intent.putExtra("from_silent_push_count", pushCountStr);
                intent.putExtra("from_silent_push_text", resIndexStr);

                PendingIntent pendingIntent =
                        PendingIntentUtilsKt.activityPendingIntent(context, intent);

                NotificationManager notificationManager =
                        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                final String channelId = "silent_push";
                // Channels exist only from Android O, and creating the same channel id again on
                // later pushes is allowed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    notificationManager.createNotificationChannel(new NotificationChannel(channelId,
                            context.getApplicationInfo().loadLabel(context.getPackageManager()),
                            NotificationManager.IMPORTANCE_DEFAULT));
                }

                final NotificationCompat.Builder notifyBuilder =
                        new NotificationCompat.Builder(context, channelId);

                notifyBuilder
                        .setSmallIcon(R.drawable.ic_notif)
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent)
                        .setDefaults(Notification.DEFAULT_VIBRATE)
                        .setContentText(text)
                        .setContentTitle(title)
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), iconIndex));

                Notification notification = notifyBuilder.build();
                // The fixed id 0 makes each new push replace any one still showing.
                notificationManager.notify(0, notification);

                // The text resource index cycles through 0 to 5, so with 5 stored the next is (5 +
                // 1) % 6 = 0.
                int nextIndex = (LastResIndex.getLastResIndex() + 1) % 6;
                PreferenceUtils2.putInt("sp_last_res_index", nextIndex);
                LastResIndex.cachedIndex = -1;

                PreferenceUtils2.putLong("app_last_used_time", System.currentTimeMillis());

                // Counts this push as unclicked, and at two canShowSilentPush refuses further
                // pushes.
                int noClickCount = PreferenceUtils2.getInt("sp_push_no_click_count", 0);
                PreferenceUtils2.putInt("sp_push_no_click_count", noClickCount + 1);

                String tag = StatsLogger.logTag;
                StatsLogger.EventExtra extra = new StatsLogger.EventExtra();
                // The logged extras reuse the same count and index strings placed in the intent.
                extra.put("count", pushCountStr);
                extra.put("text", resIndexStr);
                StatsLogger.logEvent("push", "notification", "item", extra);
            }
        }
    }
}
