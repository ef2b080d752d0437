package app.ui;

/**
 * Gives icon clicks the row holder, so they read its group and added state at click time.
 */
public final class StickerHolderRef {
    public final StickerPopularAdapter.StickerViewHolder holder;

    public StickerHolderRef(StickerPopularAdapter.StickerViewHolder holder) {
        this.holder = holder;
    }
}
