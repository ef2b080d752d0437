/*
 * Forwards a long press on a sticker to the owning adapter's Sticker2ContentActivity, with the
 * position and tag captured when the listener was made; with no activity set, nothing happens. It
 * always returns false, so the long press is not reported as consumed.
 */
package app.common.click;

import android.view.View;

import com.bralerix.ui.Sticker2ContentActivity;

public final class StickerLongClickListener implements View.OnLongClickListener {

    public final StickerContentAdapter owner;
    public final String tag;
    public final int position;

    public StickerLongClickListener(StickerContentAdapter stickerContentAdapter, String str, int position) {
        owner = stickerContentAdapter;
        tag = str;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View view) {
        StickerContentAdapter stickerContentAdapter = owner;
        Sticker2ContentActivity sticker2ContentActivity = stickerContentAdapter.activity;
        if (sticker2ContentActivity != null) {
            sticker2ContentActivity.onStickerLongClick(position, tag);
            return false;
        }
        return false;
    }
}
