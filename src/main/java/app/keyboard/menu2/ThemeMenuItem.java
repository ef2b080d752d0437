/*
 * Builds the view through ImageMenuItem, then for HEART_BEAT scales the icon on both axes to 1.2
 * and back twice, starting as soon as the view is made.
 */
package app.keyboard.menu2;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.LayoutInflater;
import android.view.View;

/**
 * The theme entry of the keyboard menu. With the heart-beat animation its icon pulses when the
 * menu opens.
 */
public final class ThemeMenuItem extends ImageMenuItem {

    public enum Animation {
        NONE,
        HEART_BEAT
    }

    public Animation animation = Animation.NONE;

    @Override
    public View createView(LayoutInflater inflater) {
        View view = super.createView(inflater);
        // Runs after super.createView returns; NONE or a null icon gives the view back unanimated.
        if (animation == Animation.HEART_BEAT && iconView != null) {
            AnimatorSet beat = new AnimatorSet();
            beat.playTogether(
                    ObjectAnimator.ofFloat(iconView, "scaleX", 1f, 1.2f, 1f, 1.2f, 1f),
                    ObjectAnimator.ofFloat(iconView, "scaleY", 1f, 1.2f, 1f, 1.2f, 1f));
            // The 800 ms covers four equal keyframe steps (1 to 1.2, back, again, back), so each
            // takes about 200 ms.
            beat.setDuration(800L);
            beat.addListener(new AnimationStartListener());
            beat.start();
        }
        return view;
    }
}
