/*
 * Places a particle at a random distance and angle around the origin, turns that polar pair into x
 * and y offsets, and turns the particle across its radius. The constructor makes negative angles
 * non-negative and orders them, so apply can draw an angle between the two.
 */
package app.effect.particle;

import android.support.v4.media.c_2;

import com.bralerix.effect.ParticleState;

import java.util.Random;

public final class RandomPolarInitializer implements Initializer {
    public final float maxDistance;
    public final float minDistance;
    public int maxAngle;
    public int minAngle;

    public RandomPolarInitializer(float max, float min, int fromAngle, int toAngle) {
        int min_angle;
        this.maxDistance = max;
        this.minDistance = min;
        this.minAngle = fromAngle;
        this.maxAngle = toAngle;
        // Adds 360 until the angle is non-negative, so -450 becomes 270; angles of 360 or more are
        // left as given.
        while (true) {
            this.minAngle = min_angle = fromAngle;
            if (min_angle >= 0) {
                break;
            }
            fromAngle = min_angle + 360;
        }

        do {
            this.maxAngle = toAngle;
            if (toAngle >= 0) {
                break;
            }
            toAngle += 360;
        } while (true);

        // keep the smaller angle as the minimum
        if (min_angle > toAngle) {
            // For fromAngle -90 and toAngle 45 the loops give 270 and 45, so the fields end as 45
            // and 270.
            this.minAngle = toAngle;
            this.maxAngle = min_angle;
        }
    }

    @Override
    public final void apply(ParticleState particle, Random random) {
        // calculate particle's polar radius
        float polarRadius = c_2.a(this.minDistance, this.maxDistance, random.nextFloat(), this.maxDistance);
        int angle = this.minAngle;
        if (this.maxAngle != angle) {
            // nextInt excludes its bound, so the angle falls in [minAngle, maxAngle); the equality
            // check avoids nextInt(0), which throws.
            angle += random.nextInt(this.maxAngle - angle); // calculate particle's polar angle
        }
        double rads = Math.toRadians(angle);
        particle.offsetX = (float) (polarRadius * Math.cos(rads));
        particle.offsetY = (float) (polarRadius * Math.sin(rads));
        particle.rotation = angle + 90; // set the rotate degrees
    }
}
