package coroutines;

import kotlin.jvm.functions.Function2;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.ThreadContextElement;

/**
 * Folding step that reacts only to ThreadContextElement elements. A non-Integer accumulator counts as 1 and each
 * match adds one. An Integer 0 returns the element itself.
 */
public final class FoldAccumulator implements Function2 {

    @Override
    public final Object invoke(Object acc, Object element) {
        Integer _acc;
        CoroutineContext.Element _element = (CoroutineContext.Element) element;
        if (_element instanceof ThreadContextElement) {
            if (acc instanceof Integer) {
                _acc = (Integer) acc;
            } else {
                _acc = null;
            }

            int index = _acc != null ? _acc : 1;
            if (index == 0) {
                return _element;
            }
            acc = index + 1;
        }
        return acc;
    }
}
