/*
 * Deferred task that, when run, tells the given fragment to broadcast that a sticker group was
 * added. The store fragments post it through a handler with a 300 ms delay.
 */
package app.ui;

import com.bralerix.model.Sticker2;

public final class GroupSelectRunnable implements Runnable {
    public final Sticker2.StickerGroup group;
    public final BaseStickerFragment fragment;

    public GroupSelectRunnable(BaseStickerFragment fragment, Sticker2.StickerGroup group) {
        this.fragment = fragment;
        this.group = group;
    }

    @Override
    public void run() {
        this.fragment.broadcastStickerAdded(this.group);
    }
}
