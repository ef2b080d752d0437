/*
 * Binds an entry whose click handler is a type-0 ToolbarClickListener, ignoring the selected
 * model.
 */
package zallerio

import com.bralerix.inputmethod.keyboard.ui.model.EntryModel
import entry.EntryBinder

class ZalleRioEntry : EntryBinder() {
    override fun bind(selected: EntryModel) {
        holder.setClickListener(ToolbarClickListener(0))
    }
}
