/*
 * Click handler for a preview icon that opens the content screen for the group its row shows. It
 * reads the holder's group and added flag at click time, so it always uses the most recent bind.
 */
package app.ui;

import android.view.View;

public final class IconClickListener implements View.OnClickListener {
    public final StickerHolderRef listener;

    public IconClickListener(StickerHolderRef listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        StickerPopularAdapter.StickerViewHolder h = this.listener.holder;
        if (h.fragment != null) {
            h.fragment.openContentActivity(h.group, h.added);
        }
    }
}
