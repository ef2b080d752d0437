/*
 * Turns a fun panel tab into a repeating key. onBind installs a touch listener instead of a click
 * listener, so onClick stays empty. A press fires onKeyRepeat at once and starts a RepeatThread.
 * After the configured start timeout, the thread fires it again every repeat interval until
 * release, cancel, a new press or 30 seconds.
 */
package ui;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import app.ContextHolder;

import app.keyboard.ui.KeyboardUtils;

import app.sticker3.ActionListener;

import app.system.events.InputSession;

import com.ikeyboard.theme.silver.pink.minny.R;
import com.bralerix.inputmethod.keyboard.ui.model.fun.FunModel;

public class RepeatKeyController extends SyneZo {
    @Override
    public final void onClick(View view) {
    }

    @Override
    public final void onBind(FunModel funModel) {
        View view = this.holder.findView(R.id.fun_bottom_image).view;
        RepeatKeyTouchListener repeatKeyTouchListener = new RepeatKeyTouchListener(view.getContext());
        ActionListener actionListener = KeyboardUtils.getKeyboardView().getActionListener();
        // Without a keyboard action listener, the touch listener keeps ActionListener.NO_OP, so
        // presses do nothing.
        if (actionListener != null) {
            repeatKeyTouchListener.actionListener = actionListener;
        }
        view.setOnTouchListener(repeatKeyTouchListener);
    }

    public static final class RepeatKeyTouchListener implements View.OnTouchListener {
        public ActionListener actionListener;
        public final long repeatIntervalMs;
        public final long repeatStartMs;
        public RepeatThread repeatThread;

        public final class RepeatThread extends Thread {
            public boolean stopRequested = false;

            public RepeatThread() {
            }

            @Override // java.lang.Thread, java.lang.Runnable
            public void run() {
                EditorInfo editorInfo = InputSession.instance.getEditorInfo();
                Context context = ContextHolder.getInstance().getContext();
                // No key repeat while editing a field of this app itself
                if (editorInfo != null && context != null) {
                    String packageName = editorInfo.packageName;
                    if (packageName != null && packageName.equals(context.getPackageName())) {
                        return;
                    }
                }
                int elapsed = 0;
                // stopRequested is checked once per loop, so a stop takes effect within one
                // interval. Example: a start of 400 and an interval of 50 give no repeat until
                // elapsed reaches 450, then one every 50 ms; elapsed reaches 30000 after 600
                // loops.
                while (elapsed < 30000 && !this.stopRequested) {
                    if (elapsed > RepeatKeyTouchListener.this.repeatStartMs) {
                        RepeatKeyTouchListener.this.actionListener.onKeyRepeat();
                    }
                    elapsed = (int) (elapsed + RepeatKeyTouchListener.this.repeatIntervalMs);
                    try {
                        Thread.sleep(RepeatKeyTouchListener.this.repeatIntervalMs);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        public RepeatKeyTouchListener(Context context) {
            this.actionListener = ActionListener.NO_OP;
            this.repeatStartMs = context.getResources().getInteger(R.integer.config_key_repeat_start_timeout);
            this.repeatIntervalMs = context.getResources().getInteger(R.integer.config_key_repeat_interval);
        }

        @Override
        public final boolean onTouch(View view, MotionEvent event) {
            int action = event.getAction();
            // Actions 0, 1 and 3 are ACTION_DOWN, ACTION_UP and ACTION_CANCEL; any other action
            // returns false and leaves a running repeat alone.
            if (action == 0) {
                this.actionListener.onKeyRepeat();
                synchronized (this) {
                    // Any previous thread is told to stop before the new one starts, so only one
                    // thread repeats per listener.
                    if (this.repeatThread != null) {
                        synchronized (this) {
                            this.repeatThread.stopRequested = true;
                            this.repeatThread = null;
                        }
                    }
                    RepeatThread newThread = new RepeatThread();
                    this.repeatThread = newThread;
                    newThread.start();
                }
                return true;
            } else if (action != 1 && action != 3) {
                return false;
            } else {
                synchronized (this) {
                    if (this.repeatThread != null) {
                        this.repeatThread.stopRequested = true;
                        this.repeatThread = null;
                    }
                }
                return true;
            }
        }
    }
}
