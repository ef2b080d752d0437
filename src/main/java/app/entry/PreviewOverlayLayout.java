/*
 * RelativeLayout that only carries two view references and an x and y offset as public fields.
 */
package app.entry;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

public final class PreviewOverlayLayout extends RelativeLayout {
    public View leftView;
    public float offsetX, offsetY;
    public View rightView;

    public PreviewOverlayLayout(Context context) {
        super(context);
    }
}
