/*
 * Animator listener whose start callback only runs the adapter's default handling and then asks
 * the animation for its duration.
 */
package app.keyboard.menu2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimationStartListener extends AnimatorListenerAdapter {
    public AnimationStartListener() {
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        animation.getDuration();
    }
}
