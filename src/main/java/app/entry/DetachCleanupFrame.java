/*
 * Releases its EntryViewHolder whenever the view is detached from the window, after
 * RelativeLayout's own detach work; controller must be set first.
 */
package app.entry;

import android.content.Context;
import android.widget.RelativeLayout;

import holder.EntryViewHolder;

public final class DetachCleanupFrame extends RelativeLayout {
    public EntryViewHolder controller;

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        controller.release();
    }

    public DetachCleanupFrame(Context context) {
        super(context);
    }
}
