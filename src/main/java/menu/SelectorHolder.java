/*
 * Taps go through onClick, which compares the tapped view by identity with the bound views and
 * either toggles select mode, sends one key, or runs a context menu action on the editor. Holding
 * a key repeats it: onLongClick (arrows) or onTouch (delete) stores the key in direction and posts
 * the shared PeriodicTask, which keeps reposting itself. A touch that lifts or is cancelled
 * removes it through Listener.stop. The view fields, task and listener are read without null
 * checks, so they need to be set before the first event arrives.
 */
package menu;

import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.InputConnection;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.inputmethod.latin.LatinIME;
import com.ikeyboard.theme.silver.pink.minny.R;

import input.InputController;

/**
 * The text selector panel: arrows move the cursor (extending the selection while select is on),
 * held arrows and the delete button repeat, and the four actions select all, copy, paste and
 * delete.
 */
public final class SelectorHolder implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {
    /**
     * The delay between repeats of a held key: at 60 ms a held arrow sends about 16 presses a
     * second.
     */
    private static final long REPEAT_MILLIS = 60L;

    /** The way a held arrow moves. */
    public enum Direction {
        up(KeyEvent.KEYCODE_DPAD_UP), down(KeyEvent.KEYCODE_DPAD_DOWN), left(KeyEvent.KEYCODE_DPAD_LEFT),
        /**
         * dir is the delete key. The delete button's hold repeats with it, and press never adds
         * shift to it, even while selecting.
         */
        right(KeyEvent.KEYCODE_DPAD_RIGHT), dir(KeyEvent.KEYCODE_DEL);

        public final int keyCode;

        Direction(int keyCode) {
            this.keyCode = keyCode;
        }
    }

    /** Repeats the held key until the touch ends. */
    public static final class PeriodicTask implements Runnable {
        public SelectorHolder holder;

        @Override
        public void run() {
            // A task that was never bound, or a holder without a handler, just stops. Otherwise
            // each run reposts itself, so repeats go on until stop removes the task.
            if (holder == null || holder.mainHandler == null) {
                return;
            }
            holder.press(holder.direction.keyCode);
            holder.mainHandler.postDelayed(this, REPEAT_MILLIS);
        }
    }

    /** Stops a repeat when the finger lifts. */
    public final class Listener {
        public void stop() {
            if (mainHandler != null) {
                mainHandler.removeCallbacks(task);
            }
        }
    }

    public final Object root;
    public PeriodicTask task;
    public Direction direction;
    public Listener listener;
    public int tintColor;
    public Handler mainHandler;
    public View selectView;
    public View[] arrowViews;
    public View container1;
    public View container2;
    public View container3;
    public View container4;
    public ImageView button1;
    public TextView name1;
    public ImageView button3;
    public TextView name3;
    /**
     * True while select mode is on, when arrow presses carry shift. selectView toggles it and a
     * paste clears it.
     */
    public boolean selecting;

    public SelectorHolder(View root) {
        this.root = root;
    }

    public void bindLabels() {
        // The constructor only accepts a View, so this cast holds.
        View view = (View) root;
        name1.setText(R.string.selector_select_all);
        ((TextView) view.findViewById(R.id.tv_name_2)).setText(R.string.selector_copy);
        name3.setText(R.string.selector_paste);
        ((TextView) view.findViewById(R.id.tv_name_4)).setText(R.string.selector_delete);
    }

    public void refreshSelection() {
        selectView.setSelected(selecting);
        selectView.setAlpha(selecting ? 1f : 0.6f);
    }

    private static Direction directionOf(int index) {
        // The order of arrowViews has to match this table: index 0 is up, 1 down, 2 left, 3 right.
        return new Direction[] {Direction.up, Direction.down, Direction.left, Direction.right}[index];
    }

    private int arrowIndex(View view) {
        // Matching is by identity; -1 means the view is not an arrow.
        for (int i = 0; i < arrowViews.length; i++) {
            if (arrowViews[i] == view) {
                return i;
            }
        }
        return -1;
    }

    /** Sends the key; while selecting, arrows go with shift held so the selection grows. */
    void press(int keyCode) {
        InputConnection connection = LatinIME.instance == null ? null : LatinIME.instance.getCurrentInputConnection();
        // Delete never gets shift. Without a connection, or outside select mode, the key goes out
        // as a plain press through InputController.DEFAULT.
        if (connection != null && selecting && keyCode != KeyEvent.KEYCODE_DEL) {
            // A shifted down and up pair, so a left arrow in select mode moves the cursor one step
            // and the editor extends the selection with it.
            connection.sendKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, keyCode, 0, KeyEvent.META_SHIFT_ON));
            connection.sendKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_UP, keyCode, 0, KeyEvent.META_SHIFT_ON));
        } else {
            InputController.DEFAULT.sendKeyPress(keyCode);
        }
    }

    private void performAction(int actionId) {
        // Does nothing when there is no keyboard instance or no input connection.
        InputConnection connection = LatinIME.instance == null ? null : LatinIME.instance.getCurrentInputConnection();
        if (connection != null) {
            connection.performContextMenuAction(actionId);
        }
    }

    @Override
    public void onClick(View view) {
        int arrow = arrowIndex(view);
        if (view == selectView) {
            selecting = !selecting;
            refreshSelection();
        } else if (arrow >= 0) {
            press(directionOf(arrow).keyCode);
        } else if (view == container1) {
            performAction(android.R.id.selectAll);
        } else if (view == container2) {
            performAction(android.R.id.copy);
        } else if (view == container3) {
            performAction(android.R.id.paste);
            // Paste ends select mode, so later arrows move the cursor again rather than growing a
            // selection.
            selecting = false;
            refreshSelection();
        } else if (view == container4) {
            press(KeyEvent.KEYCODE_DEL);
        }
    }

    @Override
    public boolean onLongClick(View view) {
        int arrow = arrowIndex(view);
        // Only arrows repeat on long click. Returning true consumes the long click, so no click
        // follows it.
        if (arrow < 0 || mainHandler == null) {
            return false;
        }
        direction = directionOf(arrow);
        task.holder = this;
        // Posted with no delay because the long-press timeout has already passed; later repeats
        // come every REPEAT_MILLIS.
        mainHandler.post(task);
        return true;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();
        // Delete runs its own timer: the first repeat fires after the system long-press timeout,
        // then every 60 ms. If the finger lifts sooner, stop removes the task before it fires,
        // leaving only the tap's single delete.
        if (view == container4 && action == MotionEvent.ACTION_DOWN && mainHandler != null) {
            direction = Direction.dir;
            task.holder = this;
            mainHandler.postDelayed(task, ViewConfiguration.getLongPressTimeout());
        }
        // Any lift or cancel stops the repeat, whichever view started it.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            listener.stop();
        }
        // Returns false so the view still runs its own click and long-click handling.
        return false;
    }
}
