package queue;

/**
 * @param <T> the underlying type of the element.
 **/
public interface Queue<T> {

    boolean offer(T t);

    /**
     * The caller must handle the checked exception poll may throw.
     */
    T poll() throws Exception;

    void clear();

    boolean isEmpty();
}
