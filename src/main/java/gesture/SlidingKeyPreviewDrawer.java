/*
 * Draws the sliding-key preview as a bubble connector between coordsDown and coordsUp, with the
 * same radius at both ends. The constructor reads color, size, scale and shadow from a TypedArray.
 * draw paints only when the sliding preview preference is on and the visible flag is set; the
 * preference is read once and then cached.
 */
package gesture;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bralerix.inputmethod.keyboard.internal.PreviewPlacerView;
import app.services.ServiceManager;
import app.services.ServiceType;
import app.tracking.KeyboardPrefs;

public final class SlidingKeyPreviewDrawer extends PreviewDrawer {
    public final BubblePathBuilder bubblePathBuilder = new BubblePathBuilder();
    public final int[] coordsDown = new int[2];
    public final int[] coordsUp = new int[2];
    public final Paint paint = new Paint();
    public final float radius;
    public boolean visible;

    public SlidingKeyPreviewDrawer(PreviewPlacerView keyboardView, TypedArray tailongAsset) {
        super(keyboardView);
        int goKey = tailongAsset.getColor(53, 0);
        // radiusBase is half the dimension and is scaled by a percentage: a dimension of 40 with a
        // value of 50 gives a radius of 10.
        float radiusBase = tailongAsset.getDimension(55, 0.0f) / 2.0f;
        this.radius = (((float) tailongAsset.getInt(52, 100)) / 100.0f) * radiusBase;
        int shadowRadius = tailongAsset.getInt(54, 0);
        // A shadow is added only for positive values, using the same percentage scaling of
        // radiusBase as its blur, zero offset and the fill color.
        if (shadowRadius > 0) {
            this.paint.setShadowLayer((((float) shadowRadius) / 100.0f) * radiusBase, 0.0f, 0.0f, goKey);
        }
        this.paint.setColor(goKey);
    }

    @Override
    public void draw(Canvas canvas) {
        KeyboardPrefs prefs = (KeyboardPrefs) ServiceManager.get(ServiceType.SERVICE_SETTING);
        // cached preference: -1 not read yet, otherwise 1 for on and 0 for off
        int cached = prefs.slidingKeyPreviewState;
        boolean enabled;
        // The first draw reads the preference, which defaults to on, and caches it so later draws
        // skip the lookup.
        if (cached == -1) {
            enabled = prefs.prefs.getBoolean("pref_sliding_key_input_preview", true);
            prefs.slidingKeyPreviewState = enabled ? 1 : 0;
        } else {
            enabled = cached > 0;
        }
        if (enabled && this.visible) {
            canvas.drawPath(this.bubblePathBuilder.buildConnectorPath((float) this.coordsDown[0], (float) this.coordsDown[1], this.radius, (float) this.coordsUp[0], (float) this.coordsUp[1], this.radius), this.paint);
        }
    }
}
