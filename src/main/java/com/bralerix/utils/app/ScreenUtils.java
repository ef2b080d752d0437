package com.bralerix.utils.app;

import android.content.Context;
import android.content.res.Resources;

/**
 * Screen measures.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    /** The height a window frame has with no keyboard shown: the display height less the status bar. */
    public static int getHeightOffset(Context context) {
        Resources res = context.getResources();
        int statusBar = 0;
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            statusBar = res.getDimensionPixelSize(id);
        }
        return res.getDisplayMetrics().heightPixels - statusBar;
    }
}
