/*
 * Runnable that waits for a swiped item to settle, re-posting itself on the RecyclerView while
 * work is still running. It stops when the list is gone or detached, the holder is cancelled, or
 * the item has lost its adapter position.
 */
package app.recycler;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class SettleRunnable implements Runnable {

  public final SwipeTouchHelper owner;
  public final SwipeTouchHelper.SwipeHolder holder;

  public SettleRunnable(
      final SwipeTouchHelper owner, final SwipeTouchHelper.SwipeHolder holder, final int direction) {
    this.owner = owner;
    this.holder = holder;
  }

  @Override
  public final void run() {
    SwipeTouchHelper owner = this.owner;
    RecyclerView recyclerView = owner.recyclerView;
    if (recyclerView != null && recyclerView.isAttachedToWindow()) {
      SwipeTouchHelper.Holder holder = this.holder;
      if (!holder.canceled && holder.viewHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
        // Re-posts itself while item animations or unfinished recover animations are still running.
        RecyclerView.ItemAnimator itemAnimator = owner.recyclerView.getItemAnimator();
        // isRunning(null) asks only whether animations run, without registering a finish listener.
        if (itemAnimator == null || !itemAnimator.isRunning(null)) {
          ArrayList recoverAnimations = owner.recoverAnimations;
          int size = recoverAnimations.size();
          // The first recover animation not yet ended causes one re-post and an immediate return,
          // so each run adds at most one post.
          for (int i = 0; i < size; i++) {
            SwipeTouchHelper.Holder holder1 = (SwipeTouchHelper.Holder) recoverAnimations.get(i);
            if (!holder1.ended) {
              owner.recyclerView.post(this);
              return;
            }
          }
        } else {
          owner.recyclerView.post(this);
        }
      }
    }
  }
}
