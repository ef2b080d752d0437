/*
 * Scales a particle from startScale to endScale over a time window, always multiplied by the
 * particle's own baseScale so the effect stays relative to its size.
 */
package effect.animation;

import android.view.animation.LinearInterpolator;

import com.bralerix.effect.ParticleState;

public final class ScaleEffect implements Effect {
    public final long duration;
    public final long endTime;
    public final float endScale;
    public final LinearInterpolator interpolator;
    public final float scaleDelta;
    public final long startTime;
    public final float startScale;

    public ScaleEffect(float startScale, float endScale, long startTime, long endTime) {
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        this.startScale = startScale;
        this.endScale = endScale;
        this.startTime = startTime;
        this.endTime = endTime;
        this.duration = endTime - startTime;
        this.scaleDelta = endScale - startScale;
        this.interpolator = linearInterpolator;
    }

    @Override
    public void apply(ParticleState particleState, long time) {
        // Before and after the window the scale is clamped to the start or end value.
        if (time < this.startTime) {
            particleState.scale = this.startScale * particleState.baseScale;
            return;
        }
        long endTime = this.endTime;
        if (time > endTime) {
            particleState.scale = this.endScale * particleState.baseScale;
            return;
        }
        // Example: scale 1 to 2 over 0..1000, time 500, baseScale 0.5: the fraction is 0.5, so 1 +
        // 0.5 = 1.5, and times 0.5 gives 0.75.
        particleState.scale = ((this.interpolator.getInterpolation((time - this.startTime) * 1.0f / this.duration) * this.scaleDelta) + this.startScale) * particleState.baseScale;
    }
}
