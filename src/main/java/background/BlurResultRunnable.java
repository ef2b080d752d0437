/*
 * Posted by BlurTask to the background view's thread; it applies the cached blurred drawable when
 * one exists, and otherwise leaves the background unchanged.
 */
package background;

import android.widget.ImageView;

public final class BlurResultRunnable implements Runnable {

    public final BlurTask blurTask;

    public BlurResultRunnable(BlurTask task) {
        this.blurTask = task;
    }

    @Override
    public void run() {
        if (this.blurTask.backgroundView.blurredDrawable != null) {
            ImageView bgView = this.blurTask.backgroundView.getBackgroundView();
            bgView.setBackground(this.blurTask.backgroundView.blurredDrawable);
        }
    }
}
