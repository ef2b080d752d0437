/*
 * Starts queued background work through WorkSubmitter whenever the list it is attached to stops
 * scrolling, so that work does not compete with scrolling.
 */
package app.sticker3;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.misc.WorkSubmitter;

public final class IdleScrollListener extends RecyclerView.OnScrollListener {
    @Override
    public final void onScrollStateChanged(
            @NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Dragging and settling states are ignored; only the idle state triggers the submit.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            WorkSubmitter.submitBackgroundWork();
        }
    }
}
