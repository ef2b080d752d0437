/*
 * Keeps a final reference to one sticker-selection activity, given at construction.
 */
package com.bralerix.ui;

public final class StickerActivityHolder {

    public final Sticker2SelectStickerActivity activity;

    public StickerActivityHolder(Sticker2SelectStickerActivity sticker2SelectStickerActivity) {
        this.activity = sticker2SelectStickerActivity;
    }
}
