/*
 * Growable pool whose subclasses supply typed arrays and new elements; the constructor calls
 * grow(10), so ten elements exist as soon as it returns.
 */
package pool;

public abstract class ObjectPool<E> {
    public int size;
    public E[] items;
    public int index;

    public ObjectPool() {
        items = null;
        index = 0;
        grow(10);
    }

    public abstract E create();

    public abstract E[] newArray(int size);

    /**
     * size becomes neededSize, so grow(20) after the first grow(10) leaves 20 fresh elements; a
     * neededSize below the current size makes arraycopy throw.
     */
    public final void grow(int neededSize) {
        E[] nextPool = (E[]) newArray(neededSize);
        if (items != null) {
            System.arraycopy(items, 0, nextPool, 0, size);
        }

        // Every slot, copied or not, gets a fresh object
        for (int i = 0; i < nextPool.length; ++i) {
            nextPool[i] = create();
        }

        items = nextPool;
        size = nextPool.length;
    }
}
