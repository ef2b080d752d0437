package tracking;

import android.os.Handler;

import audio.EmptyHolder;
import audio.VolumeObserver;
import media.VolumeSink;
import scheduler.OmidScheduler;

public final class OmidSessionManager  implements ActivityLifecycleTracker.StateListener {
    public final EmptyHolder timeSource;
    public  VolumeObserver session;
    public AdSessionRegistry sessionRegistry;
    public static  OmidSessionManager instance;
    public  float volume = 0.0F;

    public OmidSessionManager(VolumeSink vs , EmptyHolder timeSource) {
        this.timeSource = timeSource;
    }

    public static  OmidSessionManager getInstance () {
        if (instance == null) {
            EmptyHolder timeSource = new EmptyHolder();
            VolumeSink vs = new VolumeSink();
            instance = new OmidSessionManager(vs, timeSource);
        }
        return instance;

    }


    @Override
    public final void onStateChanged(boolean bool) {

        if (bool== true) {
            OmidScheduler.INSTANCE.getClass();
            OmidScheduler.scheduleCheck();
        } else {
            OmidScheduler.INSTANCE.getClass();
            Handler handler = OmidScheduler.pendingHandler;

            if (handler != null) {
                handler.removeCallbacks(OmidScheduler.pendingRunnable);
                OmidScheduler.pendingHandler = null;
            }
        }
    }
}
