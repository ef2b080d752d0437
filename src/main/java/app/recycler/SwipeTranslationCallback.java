/*
 * Swipe callback with a 250 ms animation duration and swiping enabled, whose drawing step slides
 * the item view horizontally but limits leftward movement.
 */
package app.recycler;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SwipeTranslationCallback extends SwipeTouchHelper.Callback {

  public final int animationDuration;
  public final boolean swipeEnabled;

  public SwipeTranslationCallback() {
    this.animationDuration = 250;
    this.swipeEnabled = true;
  }

  public final void drawSwipeTranslation(
      Canvas c,
      RecyclerView recyclerView,
      RecyclerView.ViewHolder viewHolder,
      View view,
      float dX,
      float dY,
      int actionState,
      boolean isCurrentlyActive,
      float touchSlopPx) {
    if (view == null) {
      return;
    }
    // With a slop of 24, dX of -60 becomes -24 while dX of 40 stays 40; a null view is skipped.
    float minTranslation = -touchSlopPx;
    float translation = dX < minTranslation ? minTranslation : dX;

    view.setTranslationX(translation);
  }
}
