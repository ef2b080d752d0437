/*
 * Tracks whether the soft keyboard is shown: it registers itself on the root's view tree when
 * constructed, and on each global layout compares heightThreshold with the visible window frame
 * height. Each change of the visible flag notifies every non-null listener once, in list order.
 */
package app.keyboard;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.LinkedList;
import java.util.List;

public final class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {

  public final LinkedList listeners = new LinkedList<>();

  public final ConstraintLayout root;
  public final int heightThreshold;
  public boolean keyboardVisible;

  public KeyboardVisibilityListener(ConstraintLayout root, int heightThreshold) {
    this.root = root;
    this.heightThreshold = heightThreshold;
    root.getViewTreeObserver().addOnGlobalLayoutListener(this);
  }

  @Override
  public final void onGlobalLayout() {
    Rect rect = new Rect();
    root.getWindowVisibleDisplayFrame(rect);
    // With a threshold of 2000 and a visible height of 1200 the difference is 800, above 100, so
    // the keyboard counts as shown; a difference of exactly 100 changes nothing in either
    // direction.
    int heightDiff = this.heightThreshold - rect.height();
    if (!this.keyboardVisible && heightDiff > 100) {
      keyboardVisible = true;

      List listeners = this.listeners;

      // Listeners are iterated directly, so they must not be added or removed from inside these
      // callbacks.
      for (Listener listener : (List<Listener>) listeners) {
        if (listener != null) {
          listener.onKeyboardShown();
        }
      }
    } else if (keyboardVisible && heightDiff < 100) {
      keyboardVisible = false;

      List listeners = this.listeners;

      for (Listener listener : (List<Listener>) listeners) {
        if (listener != null) {
          listener.onKeyboardHidden();
        }
      }
    }
  }

  public interface Listener {
    void onKeyboardShown();

    void onKeyboardHidden();
  }
}
