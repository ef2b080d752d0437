/*
 * Contract for seeding a new particle's starting state from a supplied random generator.
 */
package app.effect.particle;

import com.bralerix.effect.ParticleState;

import java.util.Random;

public interface Initializer {
    void apply(ParticleState particle, Random random);
}
