/*
 * Runnable whose constructor picks one of two jobs through mode. Mode 0 checks an ad queue for a
 * still-running activity: it advances the queue by the stored ad type when the current ad is
 * available, or starts loading that ad otherwise. Mode 1 walks a set of wallpaper subscribers and,
 * for each one not cancelled, reports the stored position, marks it notified and passes its token
 * to the callback.
 */
package ad.manager;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import app.wallpaper.WallpaperNotifier;

import java.util.concurrent.CopyOnWriteArraySet;

public final class DispatchTask implements Runnable {

  /**
   * 0 for the ad-queue job, 1 for subscriber notification; any value other than 0 takes the
   * notification branch.
   */
  public final int mode;
  public final Object target;
  public final Object callback;
  public final int value;

  public DispatchTask(FragmentActivity activity, AdQueueViewModel viewModel, int adType) {
    this.mode = 0;
    this.target = activity;
    this.callback = viewModel;
    this.value = adType;
  }

  @Override
  public final void run() {
    switch (mode) {
      case 0: 
        Activity activity = (FragmentActivity) target;
        if (!activity.isFinishing()) {
          AdQueueViewModel viewModel = (AdQueueViewModel) callback;

          if (viewModel.getAd().isAvailable()) {
            viewModel.advance(value);
          } else {
            viewModel.getAd().load(activity, null);
          }
        }
        return;
      default:
        CopyOnWriteArraySet<WallpaperNotifier.Subscriber> subs = (CopyOnWriteArraySet<WallpaperNotifier.Subscriber>) target;
        for (WallpaperNotifier.Subscriber sub : subs) {
          if (!sub.cancelled) {
            if (value != -1) {
              sub.listener.onPositionSelected(value);
            }
            sub.notified = true;
            ((WallpaperNotifier.Callback) callback).invoke(sub.token);
          }
        }
    }
  }

  public DispatchTask(CopyOnWriteArraySet<WallpaperNotifier.Subscriber> subs, int oldPosition, WallpaperNotifier.Callback callback) {
    this.mode = 1;
    this.target = subs;
    this.value = oldPosition;
    this.callback = callback;
  }
}
