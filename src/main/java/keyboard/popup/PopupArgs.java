/*
 * Argument bag keyed by integer position; each popup decides which keys it reads and their types.
 */
package keyboard.popup;

import android.util.SparseArray;

public class PopupArgs {
    public final SparseArray<Object> values;

    public PopupArgs() {
        values = new SparseArray<>();
    }
}
