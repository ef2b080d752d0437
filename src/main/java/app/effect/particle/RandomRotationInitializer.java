/*
 * Gives each particle a random whole-degree rotation from 0 to 359.
 */
package app.effect.particle;

import com.bralerix.effect.ParticleState;

import java.util.Random;

public final class RandomRotationInitializer implements Initializer {
    @Override
    public final void apply(ParticleState particle, Random random) {
        particle.rotation = random.nextInt(360);
    }
}
