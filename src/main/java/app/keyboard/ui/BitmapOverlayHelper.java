package app.keyboard.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import app.util.AppUtils;

/**
 * Shows a key-press effect: the effect bitmap's particles play from the pressed key, inside the
 * layout that overlays the keys. The effect item's type picks the particle effect (1 to 6: burst,
 * confetti, sparkle, pop, spin, fade); type 0 has none.
 */
public final class BitmapOverlayHelper {

    public static void placeBitmap(ViewGroup layout, int itemType, Bitmap bitmap, View anchor) {
        placeBitmap(layout, itemType, bitmap, 0, 0, anchor);
    }

    /** With no anchor, the effect plays from (x, y) in the layout. */
    public static void placeBitmap(ViewGroup layout, int itemType, Bitmap bitmap, int x, int y, View anchor) {
        if (bitmap == null) {
            return;
        }
        AppUtils effects = AppUtils.INSTANCE;
        switch (itemType) {
            case 1:
                effects.playBurstEffect(layout, bitmap, x, y, anchor);
                break;
            case 2:
                effects.playConfettiEffect(layout, bitmap, x, y, anchor);
                break;
            case 3:
                effects.playSparkleEffect(layout, bitmap, x, y, anchor);
                break;
            case 4:
                effects.playPopEffect(layout, bitmap, x, y, anchor);
                break;
            case 5:
                effects.playSpinEffect(layout, bitmap, x, y, anchor);
                break;
            case 6:
                effects.playFadeEffect(layout, bitmap, x, y, anchor);
                break;
            default:
                break;
        }
    }
}
