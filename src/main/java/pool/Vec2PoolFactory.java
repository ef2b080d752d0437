/*
 * Pool whose 100 prefilled slots each hold a new Vec2.
 */
package pool;

import vectors.Vec2;

public final class Vec2PoolFactory extends AbstractPool {
    @Override
    public final Object create() {
        return new Vec2();
    }
}
