/*
 * Scroll listener added to each theme row. When a row's scroll comes to rest, it calls
 * WorkSubmitter.submitBackgroundWork.
 */
package keyboard.menu;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.misc.WorkSubmitter;

/**
 * {@link RecyclerView.OnScrollListener} for keyboard theme panel
 *
 */
public final class ThemeScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Only the idle state triggers it, so dragging and settling submit nothing while the row
        // is still moving.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            WorkSubmitter.submitBackgroundWork();
        }
    }
}
