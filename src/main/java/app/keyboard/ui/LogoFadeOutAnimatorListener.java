package app.keyboard.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;

/**
 * When the logo has faded out, fades the label back in and tells the caller's listener (which
 * shows the language guide).
 */
public final class LogoFadeOutAnimatorListener extends AnimatorListenerAdapter {
    public final KeyboardAnimator animator;
    public final Animator.AnimatorListener endListener;
    public final KeyboardView keyboardView;

    public LogoFadeOutAnimatorListener(KeyboardAnimator animator, Animator.AnimatorListener endListener,
            KeyboardView keyboardView) {
        this.animator = animator;
        this.endListener = endListener;
        this.keyboardView = keyboardView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (animator.logoFadeInAnimator != null) {
            animator.logoFadeInAnimator.start();
        }
        endListener.onAnimationEnd(animation);
    }
}
