package gesture;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import pointers.ArrayStats;

/**
 * The visible trail of one pointer's gesture: the points of its stroke from the last
 * TRAIL_MILLIS milliseconds. Callers hold lock while adding or drawing.
 */
public final class GestureTrail {
    public static final int TRAIL_MILLIS = 300;

    public final Object lock = new Object();
    private final ArrayStats xs = new ArrayStats(256);
    private final ArrayStats ys = new ArrayStats(256);
    private final ArrayStats times = new ArrayStats(256);
    private final Path path = new Path();

    /** Takes the stroke's points as they are now. */
    public void addStroke(GestureStroke stroke, long eventTime) {
        xs.copyFrom(stroke.xs);
        ys.copyFrom(stroke.ys);
        times.copyFrom(stroke.times);
    }

    /** Draws the recent part of the trail; false once nothing is left to draw. */
    public boolean draw(Canvas canvas, Paint paint) {
        if (times.count == 0) {
            return false;
        }
        int newest = times.get(times.count - 1);
        path.reset();
        boolean started = false;
        for (int i = 0; i < times.count; i++) {
            if (newest - times.get(i) > TRAIL_MILLIS) {
                continue;
            }
            if (started) {
                path.lineTo(xs.get(i), ys.get(i));
            } else {
                path.moveTo(xs.get(i), ys.get(i));
                started = true;
            }
        }
        canvas.drawPath(path, paint);
        return started;
    }

    public void clear() {
        xs.count = 0;
        ys.count = 0;
        times.count = 0;
    }
}
