/*
 * Records one pointer's samples as parallel time, x and y arrays. addPoint rejects events older
 * than the last sample. appendTo copies the samples added since its last call into a shared
 * CoordinateTracker and tags each with this pointer's id. detectPause marks the sample count where
 * movement fell below a speed threshold. StrokeParams holds drawing and timing settings, either
 * defaults or values from a TypedArray.
 */
package gesture;

import android.content.res.TypedArray;
import android.util.Log;

import pointers.ArrayStats;
import pointers.CoordinateTracker;
import util.TypedArrayHelper;

import java.util.Arrays;

public class GestureStroke {
    public int minY;
    public int maxY;
    public int startSpeedThreshold;
    public int phaseStart;
    public int phaseStartX;
    public int phaseStartY;
    public boolean isPause;
    public int phaseEndX;
    public int phaseEndY;
    public int minPointInterval;
    public long lastDetectTime;
    public int lastPointX;
    public int lastPointY;
    public int pauseSpeedThreshold;
    public int phaseEnd;
    public int lastAppendedIndex;
    public final ArrayStats times;
    public final ArrayStats xs;
    public final ArrayStats ys;
    public final int pointId;
    public final StrokeParams strokeParams;

    public GestureStroke(int pointId, StrokeParams strokeParams) {
        // Each array starts with room for 128 samples.
        ArrayStats arrayStats = new ArrayStats(128);
        this.times = arrayStats;
        ArrayStats arrayStats2 = new ArrayStats(128);
        this.xs = arrayStats2;
        ArrayStats arrayStats3 = new ArrayStats(128);
        this.ys = arrayStats3;
        this.pointId = pointId;
        this.strokeParams = strokeParams;
    }

    /**
     * The Euclidean distance is truncated to an int.
     */
    public static int distance(int x0, int y0, int x1, int y1) {
        return (int) Math.sqrt((double) (((x0 - x1) * (x0 - x1)) + ((y0 - y1) * (y0 - y1))));
    }

    // copies the points added since the last call into the tracker
    public final void appendTo(CoordinateTracker tracker, int endIndex) {
        // lastAppendedIndex marks how far earlier calls copied, and endIndex is exclusive. With
        // lastAppendedIndex 5 and endIndex 9, indices 5 to 8 are copied and the mark becomes 9.
        int start = this.lastAppendedIndex;
        int length = endIndex - start;
        // A zero or negative length leaves both the tracker and the mark unchanged.
        if (length <= 0) {
            return;
        }
        if (length != 0) {
            tracker.xCoordinates.append(this.xs, start, length);
            tracker.yCoordinates.append(this.ys, start, length);
            ArrayStats pointerIds = tracker.pointerIds;
            // New pointer ids go at the tracker's current count, level with the coordinates just
            // appended.
            int startPos = pointerIds.count;
            if (startPos < 0 || length < 0) {
                throw new IllegalArgumentException(android.support.v4.media.c_2.e(startPos, length, "startPos=", "; length="));
            }
            int end = startPos + length;
            pointerIds.ensureCapacity(end);
            // Each copied sample gets this stroke's pointId; count only grows, never shrinks.
            Arrays.fill(pointerIds.values, startPos, end, this.pointId);
            if (pointerIds.count < end) {
                pointerIds.count = end;
            }
            tracker.times.append(this.times, start, length);
        }
        this.lastAppendedIndex = endIndex;
    }

    public final void addPoint(int x, int y, int time) {
        int lastIndex = this.times.count - 1;
        // Only strictly older times are dropped; a sample with the same time as the last is kept.
        if (lastIndex >= 0 && this.times.get(lastIndex) > time) {
            Log.w("GestureStroke", String.format("[%d] drop stale event: %d,%d|%d last: %d,%d|%d", Integer.valueOf(this.pointId), Integer.valueOf(x), Integer.valueOf(y), Integer.valueOf(time), Integer.valueOf(this.xs.get(lastIndex)), Integer.valueOf(this.ys.get(lastIndex)), Integer.valueOf(this.times.get(lastIndex))));
            return;
        }
        this.times.add(time);
        this.xs.add(x);
        this.ys.add(y);
    }

    public final void detectPause(int x, int y, int time) {
        int dt = (int) (time - this.lastDetectTime);
        // Multiplying instead of dividing compares distance per millisecond times 1000 with the
        // threshold. A move of 3 in 20 ms marks a pause when pauseSpeedThreshold is above 150. A
        // dt of zero or less never marks one.
        if (dt > 0 && distance(this.lastPointX, this.lastPointY, x, y) * 1000 < this.pauseSpeedThreshold * dt) {
            this.phaseEnd = this.times.count;
        }
    }

    /**
     * Every TypedArray read falls back to the same value that the no-argument constructor uses.
     */
    public static final class StrokeParams {
        public static final StrokeParams DEFAULT = new StrokeParams();
        public final int fadeOutDuration;
        public final float tailScale;
        public final int holdDuration;
        public final int fadeInDuration;
        public final int minLength;
        public final float startRadius;
        public final float minAlpha;
        public final float speedThreshold;
        public final int minSpeed;
        public final float maxRadius;

        public StrokeParams() {
            this.fadeOutDuration = 350;
            this.tailScale = 1.5f;
            this.holdDuration = 450;
            this.fadeInDuration = 300;
            this.minLength = 20;
            this.startRadius = 6.0f;
            this.minAlpha = 0.35f;
            this.speedThreshold = 0.16666667f;
            this.minSpeed = 50;
            this.maxRadius = 5.5f;
        }

        public StrokeParams(TypedArray ta) {
            this.fadeOutDuration = ta.getInt(21, 350);
            // Fraction-typed attributes are read through TypedArrayHelper with their default and
            // attribute index.
            this.tailScale = TypedArrayHelper.getFraction(1.5f, 3, ta);
            this.holdDuration = ta.getInt(6, 450);
            this.fadeInDuration = ta.getInt(7, 300);
            this.minLength = ta.getInt(8, 20);
            this.startRadius = TypedArrayHelper.getFraction(6.0f, 4, ta);
            this.minAlpha = TypedArrayHelper.getFraction(0.35f, 5, ta);
            this.speedThreshold = TypedArrayHelper.getFraction(0.16666667f, 20, ta);
            this.minSpeed = ta.getInt(17, 50);
            this.maxRadius = TypedArrayHelper.getFraction(5.5f, 18, ta);
        }
    }
}
