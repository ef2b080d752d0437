package coroutines;

import ns.p_2;
import app.util5.w1_2;

/**
 * Folding step that reacts only to w1_2 elements. A non-Integer accumulator counts as 1 and each
 * match adds one. An Integer 0 returns the element itself.
 */
public final class FoldAccumulator implements p_2 {

    @Override
    public final Object invoke(Object acc, Object element) {
        Integer _acc;
        es.g.a_2 _element = (es.g.a_2) element;
        if (_element instanceof w1_2) {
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
