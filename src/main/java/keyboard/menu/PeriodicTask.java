/*
 * Sends one delete key press on the main thread and schedules itself again 100 ms later. It
 * repeats until something removes it from the main handler.
 */
package keyboard.menu;

import android.view.KeyEvent;

import app.ContextHolder;
import input.InputController;

/**
 * {@link Runnable} for removing last typed character periodically
 *
 */
public final class PeriodicTask implements Runnable {

    @Override
    public void run() {
        // Removing queued copies first keeps a single repeat pending, even when run was posted
        // more than once.
        ContextHolder.getInstance().getMainHandler().removeCallbacks(this);
        InputController.DEFAULT.sendKeyPress(KeyEvent.KEYCODE_DEL);
        ContextHolder.getInstance().getMainHandler().postDelayed(this, 100L);
    }
}
