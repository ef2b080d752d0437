// Stand-in for a renamed class of an ad SDK's viewability measurement (scheduler.TaskScheduler, which
// no served package holds): the measurement timer, which runs while the app is in the foreground and
// is cancelled in the background. The SDK's measurement pass is not rebuilt: a tick only counts itself
// and schedules the next one.
package scheduler;

import android.os.Handler;
import android.os.Looper;

public final class TaskScheduler {
    public static final TaskScheduler INSTANCE = new TaskScheduler();
    public static final long INTERVAL_MS = 200L;

    public static Handler timerHandler;
    public static long ticks;

    public static final Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            ticks++;
            Handler handler = timerHandler;
            if (handler != null) {
                handler.postDelayed(this, INTERVAL_MS);
            }
        }
    };

    /** Starts the timer unless it is already running. */
    public static void startTimer() {
        if (timerHandler == null) {
            timerHandler = new Handler(Looper.getMainLooper());
            timerHandler.postDelayed(timerRunnable, INTERVAL_MS);
        }
    }
}
