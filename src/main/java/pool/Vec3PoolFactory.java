/*
 * Pool whose 100 prefilled slots each hold a new Vec3.
 */
package pool;

import vectors.Vec3;

public final class Vec3PoolFactory extends AbstractPool {

    @Override
    public final Object create() {
        return new Vec3();
    }
}
