package gesture;

import android.view.MotionEvent;

import app.sticker3.Key;
import app.sticker3.PointerTracker;

/**
 * For panels without distinct multitouch: the pointer count of the last event, the last point of
 * the first pointer and the key under it, so touches can be folded onto one pointer.
 */
public final class MultiTouchState {
    public int lastPointerCount = 1;
    public final int[] lastCoords = new int[2];
    public Key oldKey;

    /** Replays one event of the given action at (x, y) onto the tracker. */
    public static void dispatchMotionEvent(int action, float x, float y, long downTime, long eventTime,
            PointerTracker tracker) {
        MotionEvent event = MotionEvent.obtain(downTime, eventTime, action, x, y, 0);
        try {
            tracker.processMotionEvent(event);
        } finally {
            event.recycle();
        }
    }
}
