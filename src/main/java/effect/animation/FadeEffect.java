/*
 * Fades a particle's alpha from 255 to 0 between startTime and endTime, shaped by an interpolator
 * that defaults to linear.
 */
package effect.animation;

import android.view.animation.BaseInterpolator;
import android.view.animation.LinearInterpolator;

import com.bralerix.effect.ParticleState;

public final class FadeEffect implements Effect {
    public final float alphaDelta;
    public final float duration;
    public final long endTime;
    public final int startAlpha;
    public final long startTime;
    public final BaseInterpolator interpolator;

    public FadeEffect(long startTime, long endTime) {
        this(startTime, endTime, new LinearInterpolator());
    }

    @Override
    public void apply(ParticleState particleState, long time) {
        if (time < this.startTime) {
            particleState.alpha = this.startAlpha;
        } else if (time > this.endTime) {
            particleState.alpha = 0;
        } else {
            // Example with linear easing, start 0, end 1000 and time 250: the fraction is 0.25, so
            // 255 - 63.75 = 191.25, which is cast to 191.
            particleState.alpha = (int) ((this.alphaDelta * this.interpolator.getInterpolation((time - this.startTime) * 1.0f / this.duration)) + this.startAlpha);
        }
    }

    /**
     * Opacity always starts at 255, and an alphaDelta of -255 brings it to 0 at endTime.
     */
    public FadeEffect(long startTime, long endTime, BaseInterpolator baseInterpolator) {
        this.startAlpha = 255;
        this.startTime = startTime;
        this.endTime = endTime;
        this.duration = endTime - startTime;
        this.alphaDelta = -255;
        this.interpolator = baseInterpolator;
    }
}
