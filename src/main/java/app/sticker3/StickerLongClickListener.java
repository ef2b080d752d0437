package app.sticker3;

import android.view.View;

/**
 * Passes a long press on a sticker, with its position and image url, to the adapter's share
 * callback (the panel shows the sticker's preview from it).
 */
public final class StickerLongClickListener implements View.OnLongClickListener {

    public final StickerAdapter owner;
    public final String url;
    public final int position;

    public StickerLongClickListener(StickerAdapter owner, String url, int position) {
        this.owner = owner;
        this.url = url;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View view) {
        if (owner.shareCallback != null) {
            owner.shareCallback.onResult(position, url);
        }
        // Not consumed, as with the content screen's long press.
        return false;
    }
}
