/*
 * Lazily created singleton that starts the scheduler's timer when visibility turns on and stops it
 * when visibility turns off. The constructor keeps only the clock; the volume settings argument is
 * not stored.
 */
package app.visibility;

import android.os.Handler;

import scheduler.TaskScheduler;
import app.volume.Clock;
import app.volume.VolumeObserver;
import app.volume.VolumeSettings;

public final class ViewabilityTracker implements VisibilityMonitor.Listener {

	public static ViewabilityTracker instance;

	public final Clock clock;
	public VolumeObserver volumeObserver;
	public SessionRegistry registry;
	public float visibilityRatio = 0.0f;

	public ViewabilityTracker(VolumeSettings volumeSettings, Clock clock) {
		super();
		this.clock = clock;
	}

	public static ViewabilityTracker getInstance() {
		if (instance == null) {
			Clock clock = new Clock();
			VolumeSettings volumeSettings = new VolumeSettings();
			instance = new ViewabilityTracker(volumeSettings, clock);
		}
		return instance;
	}

	@Override
	public final void onVisibilityChanged(boolean isVisible) {
		if (isVisible) {
			TaskScheduler.startTimer();
		} else {
			// Stop the running timer, if any
			Handler handler = TaskScheduler.timerHandler;
			if (handler != null) {
				handler.removeCallbacks(TaskScheduler.timerRunnable);
				// Clearing the handler marks the timer stopped, so a repeated off call does
				// nothing until startTimer runs again.
				TaskScheduler.timerHandler = null;
			}
		}
	}
}
