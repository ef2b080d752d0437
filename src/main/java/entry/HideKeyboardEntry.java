/*
 * Toolbar entry whose bind attaches a shared listener that hides the soft keyboard when tapped.
 */
package entry;

import com.bralerix.inputmethod.keyboard.ui.model.EntryModel;

public class HideKeyboardEntry extends EntryBinder {

    public final HideKeyboardClickListener clickListener = new HideKeyboardClickListener();

    @Override
    public final void bind(EntryModel model) {
        holder.setClickListener(clickListener);
    }
}
