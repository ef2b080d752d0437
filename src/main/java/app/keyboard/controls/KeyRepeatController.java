/*
 * Runs key auto-repeat, long press actions and stroke refresh for pointer trackers through one
 * Handler whose messages carry a PointerTracker in obj. A repeat message queues the next one with
 * a higher count before it dispatches the key. Repeating therefore goes on until the tracker
 * leaves the key, the delay comes out as zero, or the messages are removed by event 8 or
 * onDestroy. When SuggestController.sharedCount is 10, a ValueAnimator shortens the delay between
 * repeats. attachView must run first: it reads holdDelay and repeatInterval from styled attributes
 * and registers for events, which onDestroy unregisters.
 */
package app.keyboard.controls;

import android.animation.ValueAnimator;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;

import app.board.BoardType;
import app.event.EventMessage;
import app.keyboard.ui.KeyboardUtils;
import app.sticker3.ActionListener;
import app.sticker3.Key;
import app.sticker3.PointerTracker;
import app.sticker3.PopupController;
import com.ikeyboard.theme.silver.pink.minny.R;
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;
import com.bralerix.subtype.SubtypeContainer;
import input.SuggestController;
import keyboard.voice.VoiceInputChecker;
import base.BaseItem;
import suggestion2.SuggestionGenerator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KeyRepeatController extends BaseItem implements PointerTracker.PointerTrackerListener2  {
    private static final int MSG_CLEAR_BUSY = 0;
    private static final int MSG_REPEAT = 1;
    private static final int MSG_LONGPRESS = 2;
    private static final int MSG_LONG_PRESS_SHORTCUT_KEY = 4;
    public KeyboardView keyboardView;
    public int holdDelay;
    public int repeatInterval;
    public ValueAnimator delayAnimator;

    /**
     * Created without an explicit Looper, so it runs on the thread that constructs the controller.
     * msg.obj is cast to PointerTracker for every message type, so anything posted here must carry
     * a tracker or null.
     */
    public final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            PointerTracker tracker = (PointerTracker) msg.obj;
            switch (msg.what) {
                case MSG_CLEAR_BUSY:
                    keyboardView.getKeyboard().busy = false;
                    break;
                case MSG_REPEAT: {
                    final int primaryCode = msg.arg1;
                    final int repeatCount = msg.arg2;
                    final Key key = tracker.key;
                    // A stale repeat: the tracker has moved to another key, lost its key or has no
                    // listener. lastCode -1 marks that no repeat is running, and because nothing
                    // is re-posted the chain ends here.
                    if (key == null || key.code != primaryCode || tracker.listener == null) {
                        tracker.lastCode = -1;
                        return;
                    }
                    tracker.lastCode = primaryCode;
                    tracker.repeating = false;
                    // Count carried by the next message: the third repeat arrives with arg2 2 and
                    // queues the fourth with 3.
                    final int times = repeatCount + 1;
                    if (SuggestController.sharedCount == 10) {
                        // Ramp start: with a repeat delay of 50 ms the animator runs from 40 to 10
                        // ms over 3000 ms, with acceleration. It is built once per burst, until
                        // cancelDelay nulls it.
                        final int delayChangeTotal = PointerTracker.PARAMS.repeatDelay - 10;
                        KeyRepeatController controller = (KeyRepeatController) tracker.listener;
                        if (controller.delayAnimator == null) {
                            controller.delayAnimator = ValueAnimator.ofInt(delayChangeTotal, 10);
                            controller.delayAnimator.setInterpolator(new AccelerateInterpolator());
                            controller.delayAnimator.addUpdateListener(new PointerAnimationListener(tracker));
                            controller.delayAnimator.setDuration(3000);
                            controller.delayAnimator.start();
                        }
                        // Set on every repeat in this mode; PointerAnimationListener then
                        // overwrites currentDelay with each animated value.
                        tracker.currentDelay = delayChangeTotal;
                    }
                    int delay = tracker.currentDelay;
                    // A zero delay falls back to the configured repeat delay; if that is also
                    // zero, no further repeat is queued.
                    if (delay == 0) {
                        delay = PointerTracker.PARAMS.repeatDelay;
                    }
                    KeyRepeatController repeatController = (KeyRepeatController) tracker.listener;
                    final Key repeatKey = tracker.key;
                    if (repeatKey != null && delay != 0) {
                        // The next repeat is queued before this one is dispatched and carries the
                        // key's code, so the check above drops it if the tracker has moved by the
                        // time it fires.
                        repeatController.handler.sendMessageDelayed(
                                repeatController.handler.obtainMessage(MSG_REPEAT, repeatKey.code, times, tracker), delay);
                    }
                    tracker.updateKey(repeatCount, key);

                    tracker.dispatchKey(key, primaryCode, tracker.keyX, tracker.keyY,
                            SystemClock.uptimeMillis(), true);
                    break;
                }
                case MSG_LONGPRESS: {
                    final Key key = tracker.key;
                    if (key == null) {
                        return;
                    }
                    int code = key.code;
                    ActionListener listener = keyboardView.getActionListener();
                    // Keys with this flag bit fire the code of their first sub-key as a full
                    // press, release and end; key.keys must hold at least one entry.
                    if ((key.flags & 0x10000000) != 0) {
                        int shortcutCode = key.keys[0].code;
                        // The tracker is reset and returned to the pool before the listener calls
                        // and is not touched after that; the code was read from key, which was
                        // captured before the reset.
                        tracker.reset();
                        tracker.clearState();
                        tracker.setKey(tracker.key);
                        PointerTracker.POOL.release(tracker);
                        listener.onPress(shortcutCode, key, 0, true);
                        listener.onRelease(shortcutCode, -1, -1, false);
                        listener.onEnd(shortcutCode, false);
                        return;
                    }
                    // Long press on -10 sends -6 as a full press and release, then returns once the
                    // tracker is back in the pool.
                    if (code == -10) {
                        tracker.reset();
                        tracker.clearState();
                        tracker.setKey(tracker.key);
                        PointerTracker.POOL.release(tracker);
                        listener.onPress(-6, key, 0, true);
                        listener.onRelease(-6, -1, -1, false);
                        listener.onEnd(-6, false);
                        return;
                    }
                    // Long press on space drops collected strokes and runs the voice input check; with
                    // more than one language on, it opens the language board instead of typing.
                    if (code == 32) {
                        SuggestionGenerator.getInstance().strokeList.clear();
                        VoiceInputChecker.isVoiceInputAvailable();
                        if (SubtypeContainer.getInstance().activeSubtypes.size() > 1) {
                            tracker.reset();
                            tracker.clearState();
                            PointerTracker.POOL.release(tracker);
                            KeyboardUtils.dispatchIntent(BoardType.BOARD_LANGUAGE, null);
                            return;
                        }
                    }

                    // Direction keys post event 12 with a popup direction; TouchEventController
                    // handles it by setting the direction on its PopupController.
                    if (code == -21) {
                        EventBus.getDefault().post(new EventMessage(12, PopupController.PopupDirection.top));
                    } else if (code == -22) {
                        EventBus.getDefault().post(new EventMessage(12, PopupController.PopupDirection.bottom));
                    } else if (code == -23) {
                        EventBus.getDefault().post(new EventMessage(12, PopupController.PopupDirection.left));
                    } else if (code == -24) {
                        EventBus.getDefault().post(new EventMessage(12, PopupController.PopupDirection.right));
                    }
                    // Reached by direction keys, by space with at most one active language, and by
                    // other keys not handled above. Event 9 with the tracker is skipped only for a
                    // comma label while that float mode check returns true.
                    if (!",".equals(key.label) || !com.mbridge.msdk.dycreator.baseview.a_2.isFloatModeEnabled()) {
                        EventBus.getDefault().post(new EventMessage(9, tracker));
                    }
                    break;
                }
                case MSG_LONG_PRESS_SHORTCUT_KEY: {
                    // Re-feeds the last stroke point with the current time while the pointer rests.
                    long now = SystemClock.uptimeMillis();
                    // Time since PointerTracker.startTime as an int: startTime 1000 and now 1750
                    // give 750.
                    int timeStamp = (int) (now - PointerTracker.startTime);
                    int index = tracker.stroke.times.count - 1;
                    // An empty stroke gives index -1, so no point is added, but the refresh is
                    // still rescheduled.
                    if (index >= 0) {
                        int lastestX = tracker.stroke.xs.get(index);
                        int lastestY = tracker.stroke.ys.get(index);
                        tracker.stroke.addPoint(lastestX, lastestY, timeStamp);
                        tracker.stroke.detectPause(lastestX, lastestY, timeStamp);
                    }
                    tracker.updateTime(now);
                    // Self-rescheduling: this keeps firing every repeatInterval ms until the
                    // message is removed, for example by onDestroy.
                    scheduleLongPress(tracker);
                    break;
                }
            }
        }
    };


    @Override
    public final void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Nulls the animator so the next burst starts from the full delay. The tracker removes its own
     * repeat and long press messages; the stroke message isn't removed here.
     */
    public final void cancelDelay() {
        if (delayAnimator != null) {
            delayAnimator.cancel();
            delayAnimator = null;
        }
    }

    /**
     * Queues the stroke refresh for this tracker after repeatInterval ms. Any queued refresh for
     * the same tracker is removed first, which keeps at most one per tracker. An interval of zero
     * or less disables it.
     */
    public final void scheduleLongPress(PointerTracker tracker) {
        if (repeatInterval <= 0) {
            return;
        }
        handler.removeMessages(MSG_LONG_PRESS_SHORTCUT_KEY, tracker);
        handler.sendMessageDelayed(handler.obtainMessage(MSG_LONG_PRESS_SHORTCUT_KEY, tracker), repeatInterval);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage message) {
        // Event 8 removes the queued repeat messages of every tracker, which stops all repeats;
        // long press and stroke messages stay queued.
        switch (message.type) {
            case 8:
                handler.removeMessages(MSG_REPEAT);
                break;
        }
    }

    @Override
    public final void attachView(Object attrs) {
        keyboardView = (KeyboardView) itemView;
        // itemView must be a KeyboardView and attrs an AttributeSet. An attribute with no value
        // reads as 0, which for repeatInterval disables scheduleLongPress.
        TypedArray array = itemView.getContext().obtainStyledAttributes((AttributeSet) attrs,
                com.bralerix.plugin.R.styleable.MainKeyboardView, R.attr.mainKeyboardViewStyle, R.style.MainKeyboardView);
        holdDelay = array.getInt(34, 0);
        repeatInterval = array.getInt(19, 0);
        array.recycle();
        EventBus.getDefault().register(this);
    }
}
