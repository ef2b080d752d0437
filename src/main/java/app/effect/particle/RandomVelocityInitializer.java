/*
 * Gives a particle a random speed aimed straight along the positive y axis.
 */
package app.effect.particle;

import android.support.v4.media.c_2;

import com.bralerix.effect.ParticleState;

import java.util.Random;

public final class RandomVelocityInitializer implements Initializer {
    public float minSpeed;
    public float maxSpeed;

    @Override
    public final void apply(ParticleState particle, Random random) {
        double speed = c_2.a(this.maxSpeed, this.minSpeed, random.nextFloat(), this.minSpeed);
        // Ninety degrees in radians, so cos gives about zero and sin gives one: a speed of 5
        // yields velocityX near 0 and velocityY 5.
        double rad = (float) (90 * Math.PI / 180.0);
        particle.velocityX = (float) (speed * Math.cos(rad));
        particle.velocityY = (float) (speed * Math.sin(rad));
    }
}
