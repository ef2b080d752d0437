package app.theme.board

import com.bralerix.inputmethod.keyboard.ui.model.EntryModel
import entry.EntryBinder
import app.sticker3.StickerEntryClickListener

/**
 * Binding ignores the model and always opens the theme board.
 */
class KeyboardEntryBridge : EntryBinder() {
    override fun bind(model: EntryModel?) {
        ZenviViaLauncher.show(StickerEntryClickListener(2))
    }
}
