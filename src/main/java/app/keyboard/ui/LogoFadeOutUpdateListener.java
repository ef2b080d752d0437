/*
 * Each frame of the logo fade-out stores the animated value as the shared KeyboardAnimator alpha
 * and invalidates only the space key, so the rest of the keyboard is not redrawn.
 */
package app.keyboard.ui;

import android.animation.ValueAnimator;

import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;

/**
 * Copies each animated value into the animator's space alpha and redraws the space key.
 */
public final class LogoFadeOutUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final KeyboardAnimator animator;
    public final KeyboardView keyboardView;

    public LogoFadeOutUpdateListener(KeyboardAnimator animator, KeyboardView keyboardView) {
        this.animator = animator;
        this.keyboardView = keyboardView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast assumes the animator was built to produce Integer values; a Float value would
        // throw ClassCastException on the first frame.
        animator.alpha = (Integer) animation.getAnimatedValue();
        keyboardView.invalidateKey(animator.spaceKey);
    }
}
