/*
 * Base for drawers that paint onto a preview view; subclasses supply draw, while onMeasured and
 * clearState do nothing by default.
 */
package gesture;

import android.graphics.Canvas;
import android.view.View;

public abstract class PreviewDrawer {
    public final View view;

    public abstract void draw(Canvas canvas);

    public PreviewDrawer(View view) {
        this.view = view;
    }

    public void onMeasured(int width, int height) {
    }

    public void clearState() {
    }
}
