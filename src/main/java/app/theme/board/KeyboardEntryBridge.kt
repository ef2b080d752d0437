package app.theme.board

import com.bralerix.inputmethod.keyboard.ui.model.EntryModel
import entry.EntryBinder
import app.sticker3.StickerEntryClickListener

/**
 * Binding ignores the model; the entry's click opens the new-theme board.
 */
class KeyboardEntryBridge : EntryBinder() {
    override fun bind(model: EntryModel?) {
        holder.setClickListener(StickerEntryClickListener(2))
    }
}
