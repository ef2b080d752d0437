package com.google.android.gms.internal.ads;

import android.util.Log;

/**
 * Stand-in for an obfuscated class of Google's ads SDK (com.google.android.gms.internal.ads.zzer) that no
 * served package holds: its player's log; zzf writes a warning.
 */
public final class zzer {
    private zzer() {
    }

    public static void zzf(String tag, String message) {
        Log.w(tag, message);
    }
}
