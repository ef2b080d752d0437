/*
 * Picks a particle's alpha from one random draw and the minAlpha and maxAlpha fields, then writes
 * the same value to both alpha and startAlpha.
 */
package app.effect.particle;

import android.support.v4.media.c_2;

import com.bralerix.effect.ParticleState;

import java.util.Random;

public final class RandomAlphaInitializer implements Initializer {
    public float minAlpha;
    public float maxAlpha;

    @Override
    public final void apply(ParticleState particle, Random random) {
        float nextFloat = random.nextFloat();
        float min = this.minAlpha;
        float max = this.maxAlpha;
        particle.alpha = particle.startAlpha = c_2.a(min, max, nextFloat, max);
    }
}
