/*
 * Scroll listener for a SwipeTouchHelper's list: when the user starts dragging the list (state 1,
 * SCROLL_STATE_DRAGGING), it passes the owner's currently selected view holder back to
 * selectViewHolder; other states and no selection are ignored.
 */
package app.recycler;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollStateListener extends RecyclerView.OnScrollListener {

  public final SwipeTouchHelper owner;

  public ScrollStateListener(final SwipeTouchHelper owner) {
    this.owner = owner;
  }

  @Override
  public final void onScrollStateChanged(RecyclerView recyclerView, int i) {
    super.onScrollStateChanged(recyclerView, i);
    if (i == 1) {
      SwipeTouchHelper owner = this.owner;
      RecyclerView.ViewHolder viewHolder = owner.selectedViewHolder;
      if (viewHolder != null) {
        owner.selectViewHolder(viewHolder);
      }
    }
  }
}
