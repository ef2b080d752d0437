package anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.entry.FocusSearchRunnable;
import app.entry.SearchPanelController;

/**
 * Runs its kind's step when an animation of the search panel ends. Kind 1: the closing scale has
 * ended, so the panel is hidden; kind 2: the opening scale has ended, so its search field takes the
 * focus.
 */
public class AnimatorEndListener extends AnimatorListenerAdapter {
    public final Object target;
    public final int kind;

    public AnimatorEndListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        SearchPanelController panel = (SearchPanelController) target;
        if (kind == 1) {
            panel.hide();
        } else if (kind == 2) {
            panel.post(new FocusSearchRunnable(panel));
        }
    }
}
