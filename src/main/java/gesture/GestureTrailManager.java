/*
 * Draws every pointer's gesture trail with one shared stroke paint that has round caps and joins.
 * clearState drops all the trails. trails is locked for each pass over it, and each trail's own
 * lock is held while that trail draws, so code that adds points has to take the same locks.
 */
package gesture;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.SparseArray;
import android.util.TypedValue;

import com.bralerix.inputmethod.keyboard.internal.PreviewPlacerView;

/**
 * Draws the gesture trail of each pointer, in the keyboard's accent colour.
 */
public final class GestureTrailManager extends PreviewDrawer {
    public final SparseArray<GestureTrail> trails = new SparseArray<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GestureTrailManager(PreviewPlacerView view, TypedArray attributes) {
        super(view);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(0xFF3F51B5);
        // The stroke is 4dp converted to pixels with the view's density, so at density 3 it is
        // 12px.
        paint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                view.getResources().getDisplayMetrics()));
    }

    @Override
    public void draw(Canvas canvas) {
        synchronized (trails) {
            for (int i = 0; i < trails.size(); i++) {
                GestureTrail trail = trails.valueAt(i);
                synchronized (trail.lock) {
                    trail.draw(canvas, paint);
                }
            }
        }
    }

    @Override
    public void clearState() {
        synchronized (trails) {
            trails.clear();
        }
    }
}
