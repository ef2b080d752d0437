/*
 * Toolbar entry whose bind attaches a listener that commits the current typed word when tapped.
 */
package entry;

import com.bralerix.inputmethod.keyboard.ui.model.EntryModel;

public class InputEntry extends EntryBinder {

    public final InputClickListener clickListener = new InputClickListener();

    @Override
    public final void bind(EntryModel model) {
        holder.setClickListener(clickListener);
    }
}
