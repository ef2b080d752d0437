/*
 * Once the logo fade-in finishes, sets the shared KeyboardAnimator alpha to a fixed value and asks
 * the keyboard view to redraw only the space key.
 */
package app.keyboard.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;

/**
 * Leaves the space label at the faded-in value when the fade-in ends.
 */
public final class LogoFadeInAnimatorListener extends AnimatorListenerAdapter {
    public final KeyboardAnimator animator;
    public final KeyboardView keyboardView;

    public LogoFadeInAnimatorListener(KeyboardAnimator animator, KeyboardView keyboardView) {
        this.animator = animator;
        this.keyboardView = keyboardView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // This replaces whatever value the last update frame wrote, so the finished state does not
        // depend on that final frame.
        animator.alpha = 127;
        keyboardView.invalidateKey(animator.spaceKey);
    }
}
