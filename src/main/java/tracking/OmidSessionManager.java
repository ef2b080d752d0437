/*
 * Lazily created singleton that starts the task scheduler's timer when the app comes to the
 * foreground and stops it when the app goes to the background.
 */
package tracking;

import android.os.Handler;

import audio.EmptyHolder;
import audio.VolumeObserver;
import app.volume.VolumeSettings;
import scheduler.TaskScheduler;

public final class OmidSessionManager  implements ActivityLifecycleTracker.StateListener {
    public final EmptyHolder timeSource;
    public  VolumeObserver session;
    public AdSessionRegistry sessionRegistry;
    public static  OmidSessionManager instance;
    public  float volume = 0.0F;

    public OmidSessionManager(VolumeSettings vs , EmptyHolder timeSource) {
        this.timeSource = timeSource;
    }

    /**
     * Creates the instance on first call with fresh helper objects and returns the same one
     * afterwards.
     */
    public static  OmidSessionManager getInstance () {
        if (instance == null) {
            EmptyHolder timeSource = new EmptyHolder();
            VolumeSettings vs = new VolumeSettings();
            instance = new OmidSessionManager(vs, timeSource);
        }
        return instance;

    }


    @Override
    public final void onStateChanged(boolean foreground) {

        // Going to the foreground delegates the start to the scheduler.
        if (foreground== true) {
            TaskScheduler.INSTANCE.getClass();
            TaskScheduler.startTimer();
        } else {
            TaskScheduler.INSTANCE.getClass();
            Handler handler = TaskScheduler.timerHandler;

            // Removing the runnable and clearing the handler stops pending ticks; a null handler
            // means no timer is running and nothing is done.
            if (handler != null) {
                handler.removeCallbacks(TaskScheduler.timerRunnable);
                TaskScheduler.timerHandler = null;
            }
        }
    }
}
