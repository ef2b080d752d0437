/*
 * Copies each animated int into the tracker's currentDelay, so KeyRepeatController's ramp shortens
 * the gap between key repeats as the animator advances.
 */
package app.keyboard.controls;

import android.animation.ValueAnimator;

import app.sticker3.PointerTracker;

public final  class PointerAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final PointerTracker pointer;

    public PointerAnimationListener(PointerTracker pointer) {
        this.pointer = pointer;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {

        int animatedValue = (int) animation.getAnimatedValue();
        pointer.currentDelay = animatedValue;
    }
}
