package app.keyboard.ui;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Shows a key-press effect: the effect bitmap appears over the pressed key, inside the layout that
 * overlays the keys, then rises and fades out and is removed.
 */
public final class BitmapOverlayHelper {

    public static void placeBitmap(ViewGroup layout, int itemType, Bitmap bitmap, View anchor) {
        if (bitmap == null || itemType == 0) {
            return;
        }
        Rect rect = new Rect();
        anchor.getDrawingRect(rect);
        layout.offsetDescendantRectToMyCoords(anchor, rect);

        ImageView effect = new ImageView(layout.getContext());
        effect.setImageBitmap(bitmap);
        layout.addView(effect, new ViewGroup.LayoutParams(bitmap.getWidth(), bitmap.getHeight()));
        effect.setX(rect.centerX() - bitmap.getWidth() / 2f);
        effect.setY(rect.centerY() - bitmap.getHeight() / 2f);
        effect.animate()
                .translationYBy(-rect.height())
                .alpha(0f)
                .setDuration(500)
                .withEndAction(() -> layout.removeView(effect))
                .start();
    }
}
