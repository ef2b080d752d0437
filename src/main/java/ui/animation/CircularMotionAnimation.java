/*
 * Animation that moves its target around a circle of the given radius centred on the view's
 * centre, one full turn per run starting at 90 degrees. initialize computes that centre from the
 * target's position and half the animated size; each later frame computes the point on the circle
 * and translates by the centre minus that point, remembering the point and the offsets. At time 0
 * the remembered offsets are applied again.
 */
package ui.animation;

import android.support.v4.media.b;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class CircularMotionAnimation extends Animation {

    /**
     * Must be set before initialize runs, since its left and top positions are read there.
     */
    public View target;
    public float offsetX;
    public float offsetY;
    public float pivotX;
    public float pivotY;
    public float lastX;
    public float lastY;
    /**
     * Must be set before the animation runs; it is not computed anywhere in this class.
     */
    public float radius;

    @Override
    public boolean willChangeBounds() {
        return true;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation transformation) {
        // Time 0 reuses the stored offsets, from a previous run or their default values.
        if (interpolatedTime == 0) {
            transformation.getMatrix().setTranslate(offsetX, offsetY);
        } else {
            // The angle starts at 90 degrees and advances 360 per run, reduced modulo 360.
            // Example: time 0.25 gives 180 degrees, cos is -1, so x = pivotX - radius and dx =
            // radius.
            float degree = 90 + 360 * interpolatedTime;
            degree = degree % 360;
            float angle = (float) Math.toRadians(degree);
            float x = (float) (radius * Math.cos(angle) + pivotX);
            float y = (float) b.b((double) angle, radius, pivotY);
            // Translates by the centre minus the new point, an absolute position on the circle:
            // the transformation replaces the previous frame's instead of adding to it.
            float dx = pivotX - x;
            float dy = pivotY - y;
            lastX = x;
            lastY = y;
            offsetX = dx;
            offsetY = dy;
            transformation.getMatrix().setTranslate(dx, dy);
        }
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        final int originalWidth = width / 2;
        final int originalHeight = height / 2;
        // Centre in parent coordinates: left and top plus half the size passed to initialize,
        // halved with integer division.
        pivotX = target.getLeft() + originalWidth;
        pivotY = target.getTop() + originalHeight;
        lastX = pivotX;
        lastY = pivotY;
    }
}
