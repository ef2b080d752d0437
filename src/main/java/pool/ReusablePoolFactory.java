/*
 * Pool whose 100 prefilled slots each hold a new Buffer.
 */
package pool;

import messaging.Buffer;

public final class ReusablePoolFactory extends AbstractPool {

    @Override
    public final Object create() {
        return new Buffer();
    }
}
