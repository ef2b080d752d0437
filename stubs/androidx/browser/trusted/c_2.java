package androidx.browser.trusted;

import android.app.NotificationChannel;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

/**
 * Stand-in for an obfuscated class in androidx.browser.trusted that the served library does not
 * hold: registers a receiver on Android 13 and later, where the exported flag must be given. The
 * receiver stays exported, as every receiver was before. It also turns on a notification channel's
 * vibration (API 26), so the pattern a notification sets is used.
 */
public final class c_2 {
    private c_2() {
    }

    public static void w(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
    }

    public static void s(NotificationChannel channel) {
        channel.enableVibration(true);
    }
}
