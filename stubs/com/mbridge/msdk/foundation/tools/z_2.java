package com.mbridge.msdk.foundation.tools;

import android.util.Log;

/** Stand-in for the Mintegral SDK's log helper, which no served package holds: writes to logcat. */
public final class z_2 {
    private z_2() {
    }

    public static void a(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void d(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
