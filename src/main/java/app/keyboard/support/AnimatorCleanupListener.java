/*
 * Calls an animation-end callback once a set's animation finishes or is cancelled, then detaches
 * itself from that set. An instance is built with the callback, a view and the set, and must be
 * added as a listener of that same set for the cleanup to work.
 */
package app.keyboard.support;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;

import com.android.inputmethod.latin.setup.SetupAnimationCallbacks;

public final class AnimatorCleanupListener implements Animator.AnimatorListener {
    public final SetupAnimationCallbacks.AnimationEndListener callback;
    public final View target;
    public final AnimatorSet animatorSet;

    /**
     * The callback may be null, in which case the listener only detaches itself. The animatorSet
     * must be non-null, since both terminal events call removeListener on it.
     */
    public AnimatorCleanupListener(SetupAnimationCallbacks.AnimationEndListener callback, View target, AnimatorSet animatorSet) {
        this.callback = callback;
        this.target = target;
        this.animatorSet = animatorSet;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        if (callback != null)
            callback.onAnimationDone();
        animatorSet.removeListener(this);
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        if (callback != null)
            callback.onAnimationDone();
        animatorSet.removeListener(this);
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }
}
