/*
 * Converts dp to pixels by scaling with the display density and rounding. dpToPx and dp give the
 * same result as dp2px.
 */
package com.bralerix.utils.app;

import android.content.Context;

/**
 * Converts density-independent pixels to pixels for a context's display.
 */
public final class DensityUtils {

    private DensityUtils() {
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel; for example,
        // 10 dp at density 2.625 gives 26.25 + 0.5, which casts to 26.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dp(Context context, float dp) {
        return dp2px(context, dp);
    }
}
