package com.bralerix.utils.app;

import android.content.Context;

/**
 * Display size conversions.
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    /** Pixels for {@code dp} density-independent pixels on the context's display. */
    public static int toPixels(Context context, float dp) {
        return DensityUtils.dp2px(context, dp);
    }
}
