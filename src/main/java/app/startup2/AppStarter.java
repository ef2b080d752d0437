/*
 * Performs one-time, process-wide setup from any context, working through its application context.
 * The first call wires a volume observer into the viewability tracker, registers activity
 * lifecycle callbacks and caches display and system services in static fields. It also listens for
 * HDMI audio plug broadcasts and seeds foreground tracking. Later calls return at once because
 * StartupState.initialized is already set.
 */
package app.startup2;

import android.app.ActivityManager;
import android.app.Application;
import android.app.UiModeManager;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.WindowManager;

import app.visibility.AppContext;
import app.visibility.ForegroundState;
import app.visibility.SessionVisibilityMonitor;
import app.visibility.ViewabilityTracker;
import app.visibility.VisibilityMonitor;
import app.volume.Clock;
import app.volume.VolumeCallback;
import app.volume.VolumeObserver;

import screen.HdmiPlugReceiver;
import ha.a_2;

public final class AppStarter {
  /**
   * Shared guard read and set by initialize.
   */
  public static final StartupState state = new StartupState();

  public static void initialize(Context context) {
    StartupState startupState = state;
    Context applicationContext = context.getApplicationContext();
    startupState.getClass();
    // A context without an application context fails here, before any state is changed.
    if (applicationContext == null) {
      throw new IllegalArgumentException("Application Context cannot be null");
    }
    if (!startupState.initialized) {
      startupState.initialized = true;
      ViewabilityTracker tracker = ViewabilityTracker.getInstance();
      Clock clock = tracker.clock;
      VolumeCallback callback = new VolumeCallback();
      // The no-argument Handler binds to the calling thread's Looper, so the first call must come
      // from a thread that has one, such as the main thread.
      Handler handler = new Handler();
      tracker.volumeObserver = new VolumeObserver(handler, applicationContext, callback, tracker);
      SessionVisibilityMonitor sessionMonitor = SessionVisibilityMonitor.instance;
      sessionMonitor.getClass();
      boolean isApplication = applicationContext instanceof Application;
      // Lifecycle callbacks can only be registered on an Application; with any other context both
      // the session and visibility monitors stay unregistered.
      if (isApplication) {
        ((Application) applicationContext).registerActivityLifecycleCallbacks(sessionMonitor);
      }
      a6.d.d_3 =
          (UiModeManager) applicationContext.getSystemService(Context.UI_MODE_SERVICE);
      WindowManager existingWindowManager = a_2.windowManager;
      a_2.density = applicationContext.getResources().getDisplayMetrics().density;
      a_2.windowManager =
          (WindowManager) applicationContext.getSystemService(Context.WINDOW_SERVICE);
      IntentFilter filter = new IntentFilter("android.media.action.HDMI_AUDIO_PLUG");
      applicationContext.registerReceiver(new HdmiPlugReceiver(0), filter);
      AppContext.INSTANCE.context = applicationContext.getApplicationContext();
      ForegroundState foregroundState = ForegroundState.instance;
      // hasSessions is set at the end, so this block registers the visibility monitor at most
      // once.
      if (!foregroundState.hasSessions) {
        VisibilityMonitor visibilityMonitor = foregroundState.monitor;
        visibilityMonitor.getClass();
        if (isApplication) {
          ((Application) applicationContext).registerActivityLifecycleCallbacks(visibilityMonitor);
        }
        visibilityMonitor.listener = foregroundState;
        visibilityMonitor.tracking = true;
        ActivityManager.RunningAppProcessInfo info =
            new ActivityManager.RunningAppProcessInfo();
        // Seeds the foreground flag from the process's current importance, since lifecycle
        // callbacks only report events after registration.
        ActivityManager.getMyMemoryState(info);
        visibilityMonitor.foreground =
            info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        foregroundState.foregrounded = visibilityMonitor.foreground;
        foregroundState.hasSessions = true;
      }
    }
  }
}
