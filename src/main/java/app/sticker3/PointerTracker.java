package app.sticker3;

import android.os.Handler;
import android.util.SparseArray;
import android.view.MotionEvent;

import com.bralerix.inputmethod.keyboard.MoreKeysKeyboardView;
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;

import java.util.ArrayList;

import app.keyboard.controls.KeyRepeatController;
import app.keyboard.ui.KeyboardUtils;
import gesture.GestureStroke;
import gesture.TimedGestureStroke;

/**
 * Follows one pointer over the keyboard view: the key under it is pressed, previewed and typed on
 * release through the view's ActionListener. A held delete key repeats and any other held key
 * gets a long press (more keys), both run by the view's KeyRepeatController; with gesture typing
 * on, the pointer's path is collected in its stroke.
 */
public final class PointerTracker {
    private static final int MSG_REPEAT = 1;
    private static final int MSG_LONGPRESS = 2;

    /** Shows what the pointer does: key previews and the gesture trail. */
    public interface PointerTrackerListener {
        void showKeyPreview(PointerTracker tracker, String text, int keyX, int keyY, int keyWidth, int keyHeight,
                            int textSize);

        void hidePreviews();

        void showGestureTrail(PointerTracker tracker);
    }

    /** Runs the timers of a held pointer. */
    public interface PointerTrackerListener2 {
        void scheduleLongPress(PointerTracker tracker);

        void cancelDelay();
    }

    /** Timings, in milliseconds. */
    public static final class Params {
        public int repeatStartDelay = 400;
        public int repeatDelay = 50;
        public int longPressDelay = 400;
    }

    /** The trackers whose pointer is down; a released one types nothing more until its next down. */
    public static final class Pool {
        private final ArrayList<PointerTracker> active = new ArrayList<>();

        public void obtain(PointerTracker tracker) {
            if (!active.contains(tracker)) {
                active.add(tracker);
            }
        }

        public void release(PointerTracker tracker) {
            active.remove(tracker);
        }

        public boolean isActive(PointerTracker tracker) {
            return active.contains(tracker);
        }

        public boolean isEmpty() {
            return active.isEmpty();
        }
    }

    /** Finds the key at a point of the shown keyboard. */
    public static final class KeyDetector {
        /** The key whose touch area holds (x, y); with nearest, else the closest key. */
        public Key detectHitKey(int x, int y, boolean nearest) {
            KeyboardView view = KeyboardUtils.getKeyboardView();
            Keyboard keyboard = view == null ? null : view.getKeyboard();
            if (keyboard == null) {
                return null;
            }
            Key closest = null;
            long best = Long.MAX_VALUE;
            for (Key key : keyboard.keys) {
                if (key.contains(x, y)) {
                    return key;
                }
                long dx = key.bounds.centerX() - x;
                long dy = key.bounds.centerY() - y;
                if (dx * dx + dy * dy < best) {
                    best = dx * dx + dy * dy;
                    closest = key;
                }
            }
            return nearest ? closest : null;
        }
    }

    public static final Params PARAMS = new Params();
    public static final Pool POOL = new Pool();
    private static final SparseArray<PointerTracker> TRACKERS = new SparseArray<>();
    /** When the first pointer of the current touches went down: stroke times count from it. */
    public static long startTime;
    public static boolean gestureEnabled;
    /** The last "main" setting posted on the event bus. */
    public static String mainSetting;

    public final int pointerId;
    public final KeyDetector keyDetector = new KeyDetector();
    public final TimedGestureStroke gestureStroke;
    /** The same stroke, read by the repeat handler. */
    public final GestureStroke stroke;
    public PointerTrackerListener2 listener;
    public PointerTrackerListener previewListener;
    /** The key the pointer is on. */
    public Key key;
    /** The key shown in the preview and opened by a long press. */
    public Key currentKey;
    public int lastX;
    public int lastY;
    /** Where the pointer was when it took its key. */
    public int keyX;
    public int keyY;
    public final int[] downCoordinates = new int[2];
    public long eventTime;
    public int lastCode = -1;
    public int repeatCount;
    public boolean repeating;
    public int currentDelay;
    public MoreKeysKeyboardView moreKeysView;

    private PointerTracker(int pointerId) {
        this.pointerId = pointerId;
        gestureStroke = new TimedGestureStroke(pointerId, GestureStroke.StrokeParams.DEFAULT,
                TimedGestureStroke.TimedStrokeParams.DEFAULT);
        stroke = gestureStroke;
    }

    public static PointerTracker getPointerTracker(int pointerId) {
        PointerTracker tracker = TRACKERS.get(pointerId);
        if (tracker == null) {
            tracker = new PointerTracker(pointerId);
            TRACKERS.put(pointerId, tracker);
        }
        return tracker;
    }

    /** A new "main" setting applies from the next touch: every tracker drops what it holds. */
    public static void applyMainSetting() {
        for (int i = 0; i < TRACKERS.size(); i++) {
            PointerTracker tracker = TRACKERS.valueAt(i);
            tracker.reset();
            tracker.clearState();
            POOL.release(tracker);
        }
    }

    /** Drops collected strokes when gesture typing is off. */
    public static void refreshGestureState() {
        if (!gestureEnabled) {
            for (int i = 0; i < TRACKERS.size(); i++) {
                TRACKERS.valueAt(i).clearStroke();
            }
        }
    }

    public boolean hasMoreKeysView() {
        return moreKeysView != null;
    }

    public void setKey(Key key) {
        this.key = key;
        keyX = lastX;
        keyY = lastY;
    }

    public void setCurrentKey(Key key) {
        currentKey = key;
    }

    public void updateKey(int repeatCount, Key key) {
        this.repeatCount = repeatCount;
        this.key = key;
        repeating = true;
    }

    public void updateTime(long time) {
        eventTime = time;
    }

    /** Stops the timers and previews of this pointer and lets go of its key. */
    public void reset() {
        Handler handler = repeatHandler();
        if (handler != null) {
            handler.removeMessages(MSG_REPEAT, this);
            handler.removeMessages(MSG_LONGPRESS, this);
        }
        if (listener != null) {
            listener.cancelDelay();
        }
        if (previewListener != null) {
            previewListener.hidePreviews();
        }
        press(key, false);
    }

    public void clearState() {
        lastCode = -1;
        repeatCount = 0;
        repeating = false;
        currentDelay = 0;
        clearStroke();
    }

    /** Types code of key: press, release at (x, y) and end. */
    public void dispatchKey(Key key, int code, int x, int y, long time, boolean isRepeat) {
        eventTime = time;
        KeyboardView view = KeyboardUtils.getKeyboardView();
        ActionListener actionListener = view == null ? ActionListener.NO_OP : view.getActionListener();
        actionListener.onPress(code, key, repeatCount, isRepeat);
        actionListener.onRelease(code, x, y, true);
        actionListener.onEnd(code, false);
    }

    public void processMotionEvent(MotionEvent event) {
        int action = event.getActionMasked();
        int index = action == MotionEvent.ACTION_MOVE ? event.findPointerIndex(pointerId) : event.getActionIndex();
        if (index < 0) {
            index = 0;
        }
        int x = (int) event.getX(index);
        int y = (int) event.getY(index);
        eventTime = event.getEventTime();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                onDown(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                onMove(x, y);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                onUp(x, y);
                break;
            case MotionEvent.ACTION_CANCEL:
                reset();
                if (moreKeysView != null) {
                    moreKeysView.dismiss();
                    moreKeysView = null;
                }
                clearState();
                POOL.release(this);
                break;
            default:
                break;
        }
    }

    private void onDown(int x, int y) {
        KeyboardView view = KeyboardUtils.getKeyboardView();
        if (view != null) {
            listener = view.repeatController;
            previewListener = view.keyPreviewController;
        }
        if (POOL.isEmpty()) {
            startTime = eventTime;
        }
        POOL.obtain(this);
        clearState();
        lastX = x;
        lastY = y;
        downCoordinates[0] = x;
        downCoordinates[1] = y;
        takeKey(keyDetector.detectHitKey(x, y, false));
        if (gestureEnabled) {
            stroke.addPoint(x, y, (int) (eventTime - startTime));
            if (listener != null) {
                listener.scheduleLongPress(this);
            }
        }
    }

    private void onMove(int x, int y) {
        if (!POOL.isActive(this)) {
            return;
        }
        lastX = x;
        lastY = y;
        if (moreKeysView != null) {
            moreKeysView.moveTo(x - moreKeysView.anchorX, y - moreKeysView.anchorY, pointerId);
            return;
        }
        if (gestureEnabled) {
            int time = (int) (eventTime - startTime);
            stroke.addPoint(x, y, time);
            stroke.detectPause(x, y, time);
            if (previewListener != null) {
                previewListener.showGestureTrail(this);
            }
        }
        Key newKey = keyDetector.detectHitKey(x, y, false);
        if (newKey != key) {
            reset();
            repeating = false;
            takeKey(newKey);
        }
    }

    private void onUp(int x, int y) {
        lastX = x;
        lastY = y;
        boolean active = POOL.isActive(this);
        Key upKey = key;
        boolean repeated = repeating;
        reset();
        if (moreKeysView != null) {
            MoreKeysKeyboardView panel = moreKeysView;
            moreKeysView = null;
            Key moreKey = findKey(panel.keyboard, x - panel.anchorX, y - panel.anchorY);
            panel.dismiss();
            if (active && moreKey != null && moreKey.enabled) {
                dispatchKey(moreKey, moreKey.code, x, y, eventTime, false);
            }
        } else if (active && upKey != null && upKey.enabled && !repeated) {
            dispatchKey(upKey, upKey.code, x, y, eventTime, false);
        }
        clearState();
        POOL.release(this);
        // The trail goes with the lifted finger: it takes the emptied stroke.
        if (gestureEnabled && previewListener != null) {
            previewListener.showGestureTrail(this);
        }
    }

    /** The pointer is on key now: it is pressed and previewed, and its repeat or long press timed. */
    private void takeKey(Key newKey) {
        setKey(newKey);
        setCurrentKey(newKey);
        if (newKey == null || !newKey.enabled) {
            return;
        }
        press(newKey, true);
        if (previewListener != null && newKey.label != null) {
            previewListener.showKeyPreview(this, newKey.label, newKey.keyX, newKey.keyY, newKey.keyWidth,
                    newKey.keyHeight, 0);
        }
        Handler handler = repeatHandler();
        if (handler == null) {
            return;
        }
        if (newKey.code == -5) {
            handler.sendMessageDelayed(handler.obtainMessage(MSG_REPEAT, newKey.code, 0, this), PARAMS.repeatStartDelay);
        } else {
            handler.sendMessageDelayed(handler.obtainMessage(MSG_LONGPRESS, this), PARAMS.longPressDelay);
        }
    }

    private void press(Key key, boolean pressed) {
        if (key != null && key.pressable && key.pressed != pressed) {
            key.pressed = pressed;
            KeyboardView view = KeyboardUtils.getKeyboardView();
            if (view != null) {
                view.invalidateKey(key);
            }
        }
    }

    private Handler repeatHandler() {
        return listener instanceof KeyRepeatController ? ((KeyRepeatController) listener).handler : null;
    }

    private void clearStroke() {
        stroke.times.count = 0;
        stroke.xs.count = 0;
        stroke.ys.count = 0;
        stroke.lastAppendedIndex = 0;
    }

    private static Key findKey(Keyboard keyboard, int x, int y) {
        if (keyboard == null) {
            return null;
        }
        for (Key key : keyboard.keys) {
            if (key.contains(x, y)) {
                return key;
            }
        }
        return null;
    }
}
