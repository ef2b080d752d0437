package androidx.appcompat.app;

import android.app.NotificationChannel;

/**
 * Stand-in for an obfuscated class in androidx.appcompat.app that the served library does not hold:
 * a helper that calls one Android 8.0 (API 26) method for its caller, here turning on the lights of a
 * notification channel.
 */
public final class d {
    private d() {
    }

    public static void r(NotificationChannel channel) {
        channel.enableLights(true);
    }
}
