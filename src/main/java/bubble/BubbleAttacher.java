/*
 * Copies a bubble's style settings and its anchor's screen position into a BubbleLayout, then puts
 * the content view inside it. The caller sets the public fields, anchorView included, before
 * calling attachBubble. The layout then holds the anchor point, the anchor bounds, an inset
 * rounded highlight path and the arrow and shadow sizes, and is marked attached and not dismissed.
 */
package bubble;

import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import com.bralerix.widget.bubble.BubbleLayout;

import java.util.UUID;

public final class BubbleAttacher {
    public final BubbleLayout bubbleLayout;

    public final View contentView;

    /**
     * Must be set before attachBubble, which reads its screen location and size.
     */
    public View anchorView;

    /**
     * Used for both the x and y corner radius of the highlight path.
     */
    public int radius;
    public int arrowWidth;
    public int arrowHeight;
    public int padding;
    public int shadowSize;

    public int arrowOffset;
    public boolean visible;

    public BubbleAttacher(BubbleLayout bubbleLayout, View contentView) {
        this.visible = true;
        this.bubbleLayout = bubbleLayout;
        this.contentView = contentView;
        String.valueOf(UUID.randomUUID());
    }

    public final void attachBubble() {
        // Clears any earlier child, so repeated calls leave only this content view inside the
        // layout.
        bubbleLayout.removeAllViews();
        bubbleLayout.setVisibility(View.VISIBLE);
        bubbleLayout.contentView = contentView;


        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);


        // The anchor point is the horizontal centre of the anchor's top edge: an anchor at x 100
        // that is 80 wide gives anchorX 140.
        bubbleLayout.anchorX = location[0] + anchorView.getWidth() / 2;
        bubbleLayout.anchorY = location[1];

        bubbleLayout.visible = visible;
        bubbleLayout.arrowHeight = arrowHeight;
        bubbleLayout.arrowWidth = arrowWidth;
        bubbleLayout.arrowOffset = arrowOffset;
        bubbleLayout.attached = true;

        // The rect covers the anchor's bounds. A height of 40 at y 500 gives top 500
        // and bottom 540.
        Rect rect = new Rect(location[0], location[1], location[0] + anchorView.getWidth(), location[1] + anchorView.getHeight());
        bubbleLayout.anchorRect = rect;

        bubbleLayout.highlightPath = new Path();
        // Inset by padding on every side. Padding 4 turns (100, 500, 180, 540) into (104, 504,
        // 176, 536).
        bubbleLayout.highlightPath.addRoundRect(new RectF(rect.left + padding, rect.top + padding, rect.right - padding, rect.bottom - padding), radius, radius, Path.Direction.CCW);

        bubbleLayout.shadowSize = shadowSize;
        bubbleLayout.dismissed = false;

        bubbleLayout.addView(bubbleLayout.contentView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

    }
}
