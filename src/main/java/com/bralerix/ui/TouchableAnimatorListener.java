/*
 * Re-enables touches on the language list, reached through the holder's activity, when the
 * animation ends. Start, cancel and repeat do nothing.
 */
package com.bralerix.ui;

import android.animation.Animator;

public final class TouchableAnimatorListener implements Animator.AnimatorListener {
    public final LanguageChooserActivity.LanguageAnimHost holder;

    public TouchableAnimatorListener(LanguageChooserActivity.LanguageAnimHost languageAnimHost) {
        this.holder = languageAnimHost;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // A cancelled Animator also calls onAnimationEnd, so touch is restored after a cancel too.
        this.holder.activity.languageList.setTouchable(true);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
