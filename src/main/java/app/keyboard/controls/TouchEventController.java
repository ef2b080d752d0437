/*
 * Routes the keyboard view's touches to pointer trackers, to the language board or to popup
 * dismissal, and consumes every event. A down while an overlay popup shows only dismisses the
 * popup. On panels that can't tell pointers apart, MultiTouchState remembers the previous pointer
 * count, and pointer 0 is fed real or replayed down and up events so that a second finger releases
 * the first. Otherwise, events go to the tracker matching their pointer id, or to the language
 * module's view while that board is active. Event 12, posted by KeyRepeatController on long press
 * of a direction key, sets the popup direction.
 */
package app.keyboard.controls;

import android.content.pm.PackageManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import app.keyboard.ui.KeyboardUtils;
import app.sticker3.Key;
import app.sticker3.PointerTracker;
import app.sticker3.PopupController;
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;
import app.board.module.LanguageModule;
import gesture.MultiTouchState;
import keyboard.popup.Popup;
import keyboard.popup.PopupManager;
import app.board.BoardType;
import base.BaseItem;
import app.event.EventMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TouchEventController extends BaseItem {
    // Only set when the touch panel can't tell pointers apart; multi-touch events
    // are then mapped onto the primary pointer.
    public MultiTouchState multiTouchTracker;
    /**
     * Its direction is set by event 12 and cleared on up or cancel, on the distinct-pointer path
     * only.
     */
    public final PopupController popupController = new PopupController();
    public KeyboardView keyboardView;

    @Override
    public final void onDestroy() {
    EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage message) {
        switch (message.type) {
            case 12:
                PopupController.PopupDirection direction = (PopupController.PopupDirection) message.obj;
                popupController.setDirection(direction);
                break;
        }
    }

    @Override
    public final void attachView(Object arg) {
        keyboardView = (KeyboardView) itemView;
        // Without distinct multitouch support, every event goes through the single-tracker
        // emulation below.
        if (!itemView.getContext().getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH_DISTINCT)) {
            multiTouchTracker = new MultiTouchState();
        }
        // touchListener is a field initialiser, so it is already set when attachView runs.
        this.itemView.setOnTouchListener(touchListener);
        EventBus.getDefault().register(this);

    }

    public final View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only a down over an overlay popup is consumed to dismiss it; other popups let the
            // touch through.
            if(PopupManager.getInstance().isShowing() && event.getAction() == MotionEvent.ACTION_DOWN){
                Popup popup = PopupManager.getInstance().currentPopup;
                if(popup != null && popup.isOverlay()){
                    PopupManager.getInstance().dismissCurrent();
                    return true;
                }
            }
            if (multiTouchTracker != null) {
                if (event.getPointerCount() > 1) {
                    com.mbridge.msdk.video.bt.a.d.postEvent(8, null, EventBus.getDefault());
                }
                final MultiTouchState tracker = multiTouchTracker;
                final int pointerCount = event.getPointerCount();
                // The previous count is read before it is overwritten, so each event is judged by
                // its transition, for example 1 to 2.
                final int lastPointerCount = tracker.lastPointerCount;
                tracker.lastPointerCount = pointerCount;
                // Transitions where both counts exceed one, such as 2 to 2 or 2 to 3, dispatch
                // nothing.
                if (pointerCount <= 1 || lastPointerCount <= 1) {
                    final KeyboardView keyboardView = KeyboardUtils.getKeyboardView();
                    final PointerTracker pointer;
                    if (keyboardView == null) {
                        pointer = null;
                    } else {
                        pointer = keyboardView.getPointer(0);
                    }
                    if (pointer != null) {
                        final int actionMasked = event.getActionMasked();
                        final int actionIndex = event.getActionIndex();
                        final long eventTime = event.getEventTime();
                        final long downTime = event.getDownTime();
                        // One finger throughout: a matching pointer id goes straight to the
                        // tracker; otherwise the action is replayed on pointer 0 at this event's
                        // position.
                        if (lastPointerCount == 1 && pointerCount == 1) {
                            if (event.getPointerId(actionIndex) == pointer.pointerId) {
                                pointer.processMotionEvent(event);
                                return true;
                            }
                            MultiTouchState.dispatchMotionEvent(actionMasked, event.getX(actionIndex),
                                    event.getY(actionIndex), downTime, eventTime, pointer);
                            return true;
                        }
                        if (lastPointerCount == 1 && pointerCount == 2) {
                            // Second finger down: release the first one at its last position.
                            final int[] lastCoords = tracker.lastCoords;
                            final int lastX = pointer.lastX;
                            final int lastY = pointer.lastY;
                            lastCoords[0] = lastX;
                            lastCoords[1] = lastY;
                            tracker.oldKey = pointer.keyDetector.detectHitKey(lastX, lastY, false);
                            MultiTouchState.dispatchMotionEvent(MotionEvent.ACTION_UP, lastX, lastY, downTime,
                                    eventTime, pointer);
                            return true;
                        }
                        // Any other transition that reaches here, such as 3 to 1, is logged and
                        // consumed without dispatch.
                        if (lastPointerCount != 2 || pointerCount != 1) {
                            Log.w("NonDistinctMultitouch",
                                    android.support.v4.media.c_2.i("Unknown touch panel behavior: pointer count is ",
                                            pointerCount, " (previously ", lastPointerCount, ")"));
                            return true;
                        }
                        // Two fingers down to one: a down is replayed on pointer 0 only when the
                        // remaining finger is over a different key than oldKey. If that event is
                        // the final up, the key is released at once, which gives a tap. Over the
                        // same key, nothing is dispatched.
                        final int x = (int) event.getX(actionIndex);
                        final int y = (int) event.getY(actionIndex);
                        final Key key = pointer.keyDetector.detectHitKey(x, y, false);
                        if (tracker.oldKey != key) {
                            final float pointX = x;
                            final float pointY = y;
                            MultiTouchState.dispatchMotionEvent(MotionEvent.ACTION_DOWN, pointX, pointY, downTime,
                                    eventTime, pointer);
                            if (actionMasked == MotionEvent.ACTION_UP) {
                                MultiTouchState.dispatchMotionEvent(MotionEvent.ACTION_UP, pointX, pointY, downTime,
                                        eventTime, pointer);
                                return true;
                            }
                        }
                    }
                }
            } else {
                final int action = event.getActionMasked();
                // Lifting or cancelling clears the popup direction that event 12 set.
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    popupController.setDirection(null);
                }
                // While the language board is active, every event goes to its content view; if the
                // module is null, the event is consumed with no dispatch.
                if (KeyboardUtils.isModuleActive(BoardType.BOARD_LANGUAGE)) {
                    LanguageModule languageModule = (LanguageModule) KeyboardUtils.getModule(BoardType.BOARD_LANGUAGE);
                    if(languageModule!=null){
                        languageModule.contentView.onTouchEvent(event);
                        return true;
                    }
                }
                else {
                    // Each event is routed by the id of the pointer it acts on; an id with no
                    // tracker is consumed silently.
                    int pointerId = event.getPointerId(event.getActionIndex());
                    PointerTracker pointer = keyboardView.getPointer(pointerId);
                    if (pointer != null) {
                        pointer.processMotionEvent(event);
                        return true;
                    }

                }
            }

            // Every path returns true, so the view never passes a touch on.
            return true;
        }
    };
}
