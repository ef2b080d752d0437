/*
 * Toolbar entry whose bind attaches one StickerEntryClickListener, built with code 1, as its click
 * handler.
 */
package entry;

import com.bralerix.inputmethod.keyboard.ui.model.EntryModel;

import app.sticker3.StickerEntryClickListener;

public class ToolEntry extends EntryBinder {
    public final StickerEntryClickListener action = new StickerEntryClickListener(1);

    @Override
    public final void bind(EntryModel model) {
        holder.setClickListener(action);
    }
}
