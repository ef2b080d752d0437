/*
 * Contract for particle effects that write into a ParticleState at a given time.
 */
package effect.animation;

import com.bralerix.effect.ParticleState;

public interface Effect {
    void apply(ParticleState particleState, long time);
}
