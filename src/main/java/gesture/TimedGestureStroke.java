/*
 * Adds distance-based sampling to GestureStroke. addPointWithinRange adds up the path length from
 * the previous input and stores a sample in the temp arrays once minDistance is reached. It also
 * feeds the base arrays: the first point always, later ones only when farther than
 * minPointInterval from the last. It notes where fast movement first began and checks for pauses
 * on action events. The return value says whether y lies in the half-open band minY to maxY.
 */
package gesture;

import android.content.res.TypedArray;

import pointers.ArrayStats;
import pointers.CoordinateTracker;

public final class TimedGestureStroke extends GestureStroke {
    public int speed;
    public int nowSpeed;
    public int stayX;
    public int stayY;
    public double record;
    public int fadingCounterAll;
    public final ArrayStats tempTimes = new ArrayStats(256);
    public final ArrayStats tempXs = new ArrayStats(256);
    public final ArrayStats tempYs = new ArrayStats(256);
    public final CoordinateTracker tracker = new CoordinateTracker(256);
    public final TimedStrokeParams timedParams;

    public TimedGestureStroke(int pointId, StrokeParams strokeParams, TimedStrokeParams timedParams) {
        super(pointId, strokeParams);
        this.timedParams = timedParams;
    }

    public boolean addPointWithinRange(int x, int y, int time, boolean isAction) {
        double d = this.record;
        // record is the path length since the last temp sample. With minDistance 10, moves of 4, 4
        // and 3 give 4, 8 and 11, so the third point is stored and record resets to 0.
        double total = this.record = Math.hypot((double) (x - this.stayX), (double) (y - this.stayY)) + d;
        this.stayX = x;
        this.stayY = y;
        // An empty temp list forces the first point to be stored; with the default minDistance of
        // 0, every point is stored.
        boolean onStoreD = this.tempTimes.count == 0;
        // sample a point once enough distance has been covered
        if (total >= this.timedParams.minDistance || onStoreD) {
            this.record = 0.0d;
            this.tempTimes.add(time);
            this.tempXs.add(x);
            this.tempYs.add(y);
        }
        if (this.times.count <= 0) {
            addPoint(x, y, time);
            this.lastDetectTime = (long) time;
            this.lastPointX = x;
            this.lastPointY = y;
        } else {
            int lastIndex = this.times.count - 1;
            int tx = this.xs.get(lastIndex);
            int ty = this.ys.get(lastIndex);
            int distance = distance(tx, ty, x, y);
            int dt = time - this.times.get(lastIndex);
            if (dt > 0) {
                // phaseStart is set only while it is still 0 or below, so only the first segment
                // faster than startSpeedThreshold is recorded.
                if (1000 * distance(tx, ty, x, y) > this.startSpeedThreshold * dt && this.phaseStart <= 0) {
                    this.phaseStart = time;
                    this.phaseStartX = x;
                    this.phaseStartY = y;
                }
            }
            // Points no farther than minPointInterval from the last stored point are skipped.
            if (distance > this.minPointInterval) {
                addPoint(x, y, time);
            }
        }
        // Pause checks use the previous action point, so the detect fields are updated only after
        // detectPause runs.
        if (isAction) {
            detectPause(x, y, time);
            this.lastDetectTime = (long) time;
            this.lastPointX = x;
            this.lastPointY = y;
        }
        return y >= this.minY && y < this.maxY;
    }

    /**
     * The default maxAngle is 15 degrees in radians; a TypedArray value of 0 or below falls back
     * to it, while 30 gives pi/6.
     */
    public static final class TimedStrokeParams {
        public static final TimedStrokeParams DEFAULT = new TimedStrokeParams();
        public final double minDistance;
        public final double minSpeed;
        public final int sampleStep;
        public final double maxAngle;

        public TimedStrokeParams() {
            this.minDistance = 0.0d;
            this.maxAngle = 15 / 180.0d * 3.141592653589793d;
            this.minSpeed = 0.0d;
            this.sampleStep = 4;
        }

        public TimedStrokeParams(TypedArray ta) {
            TimedStrokeParams def = DEFAULT;
            this.minDistance = (double) ta.getDimension(30, (float) def.minDistance);
            int maxAngle2 = ta.getInteger(27, 0);
            if (maxAngle2 <= 0) {
                this.maxAngle = def.maxAngle;
            } else {
                this.maxAngle = (((double) maxAngle2) / 180.0d) * 3.141592653589793d;
            }
            this.minSpeed = (double) ta.getDimension(28, (float) def.minSpeed);
            this.sampleStep = ta.getInteger(29, def.sampleStep);
        }
    }
}
