package anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.entry.SearchPanelController;

/**
 * Runs its kind's step when an animation ends. Kind 1: the search panel's closing scale has ended,
 * so the panel is hidden.
 */
public final class AnimatorEndListener extends AnimatorListenerAdapter {
    public final Object target;
    public final int kind;

    public AnimatorEndListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (kind == 1) {
            ((SearchPanelController) target).hide();
        }
    }
}
