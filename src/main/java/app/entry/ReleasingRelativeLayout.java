/*
 * On detach from the window, runs RelativeLayout's detach handling and then releases the assigned
 * controller, which must be non-null by then.
 */
package app.entry;

import android.content.Context;
import android.widget.RelativeLayout;

import holder.EntryViewHolder;

public final class ReleasingRelativeLayout extends RelativeLayout {

    public EntryViewHolder controller;

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        controller.release();
    }

    public ReleasingRelativeLayout(Context context) {
        super(context);
    }
}
