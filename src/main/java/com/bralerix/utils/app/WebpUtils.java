package com.bralerix.utils.app;

import android.os.Build;

/**
 * Whether the platform decodes animated WebP images (Android 9 and later).
 */
public final class WebpUtils {

    private WebpUtils() {
    }

    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }
}
