package pool;

import vectors.Vec1;
import vectors.Vec5;

/**
 * Type 0 fills the pool with Vec1. Any other value, negatives included, gives Vec5.
 */
public final class SwitchPoolFactory extends AbstractPool {

    // Selects which kind of object the pool is filled with
    public final int type;

    public SwitchPoolFactory(int id) {
        super();
        this.type = id;
        // The parent filled the pool before type was assigned, so it is filled again by type.
        for (int i = 0; i < prefill.length; ++i) {
            prefill[i] = create();
        }
    }

    @Override
    public final Object create() {
        switch (type) {
            case 0:
                return new Vec1();
            default:
                return new Vec5();
        }
    }
}
