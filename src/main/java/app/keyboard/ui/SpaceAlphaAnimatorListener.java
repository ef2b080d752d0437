package app.keyboard.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;

/**
 * Leaves the space label at the fade's end value when the fade ends or is cancelled.
 */
public final class SpaceAlphaAnimatorListener extends AnimatorListenerAdapter {
    public final KeyboardAnimator animator;
    public final KeyboardView keyboardView;

    public SpaceAlphaAnimatorListener(KeyboardAnimator animator, KeyboardView keyboardView) {
        this.animator = animator;
        this.keyboardView = keyboardView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        animator.alpha = 128;
        keyboardView.invalidateKey(animator.spaceKey);
    }
}
