/*
 * Disposable queue of objects that also reports how many elements it holds.
 */
package queue;

import io.reactivex.disposables.Disposable;

public interface SizedQueue<T> extends Disposable, Queue<Object> {
    int size();
}
