/*
 * Raw WeakReference subclass: the referent can be garbage-collected while only this reference
 * points to it.
 */
package refs;

import java.lang.ref.WeakReference;

public final class WeakRef extends WeakReference {
    public WeakRef(Object referent) {super(referent);}
}
