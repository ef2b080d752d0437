package com.google.android.gms.internal.ads;

import android.util.Log;

/**
 * Stand-in for an obfuscated class of Google's ads SDK (com.google.android.gms.internal.ads.zzbzr) that no
 * served package holds: its log; zzh writes an error with its cause.
 */
public final class zzbzr {
    private static final String TAG = "Ads";

    private zzbzr() {
    }

    public static void zzh(String message, Throwable cause) {
        Log.e(TAG, message, cause);
    }
}
