/*
 * Base for fixed-size pools: the constructor fills 100 slots by calling the subclass's create and
 * leaves the 10-slot spare array empty with the cursor at 0.
 */
package pool;

public abstract class AbstractPool<E> {
    private static final int DEFAULT_PREFILL_SIZE = 100;
    private static final int DEFAULT_SPARE_SIZE = 10;

    public final Object[] prefill;
    public final Object[] spare;
    public int cursor;

    public AbstractPool() {
        prefill = new Object[DEFAULT_PREFILL_SIZE];
        for (int i = 0; i < prefill.length; ++i) {
            prefill[i] = create();
        }
        cursor = 0;
        spare = new Object[DEFAULT_SPARE_SIZE];
    }


    public abstract E create();
}
