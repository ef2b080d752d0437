/*
 * Sets a particle's scale from one random draw combined with the maxScale and minScale fields
 * through c_2.a.
 */
package app.effect.particle;

import android.support.v4.media.c_2;

import com.bralerix.effect.ParticleState;

import java.util.Random;

public final class RandomScaleInitializer implements Initializer {
    public float minScale;
    public float maxScale;

    @Override
    public final void apply(ParticleState particle, Random random) {
        particle.scale = c_2.a(this.maxScale, this.minScale, random.nextFloat(), this.minScale);
    }
}
