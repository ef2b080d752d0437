/*
 * Pool whose 100 prefilled slots each hold a new Vec4.
 */
package pool;

import vectors.Vec4;

public final class Vec4PoolFactory extends AbstractPool {

    @Override
    public final Object create() {
        return new Vec4();
    }
}
