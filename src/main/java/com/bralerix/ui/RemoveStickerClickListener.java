/*
 * On click, removes a created sticker's image from the activity's selection, then points the
 * adapter at the updated list and redraws it.
 */
package com.bralerix.ui;

import android.view.View;

public final class RemoveStickerClickListener implements View.OnClickListener {
    public final Sticker2CreateStickerActivity.CreateStickerItem holder;

    public RemoveStickerClickListener(Sticker2CreateStickerActivity.CreateStickerItem createStickerItem) {
        this.holder = createStickerItem;
    }

    @Override
    public final void onClick(View v) {
        Sticker2CreateStickerActivity.CreateStickerItem holder = this.holder;
        Sticker2CreateStickerActivity sticker2CreateStickerActivity = holder.adapter.activity;
        // If the uri appears more than once, only its first occurrence is removed.
        sticker2CreateStickerActivity.selectedImageUris.remove(holder.uri);
        Sticker2CreateStickerActivity.StickerAdapter stickerAdapter = sticker2CreateStickerActivity.adapter;
        // The adapter is given the activity's list itself and told to refresh everything.
        // updateViews runs last, so it works against the shortened list.
        stickerAdapter.items = sticker2CreateStickerActivity.selectedImageUris;
        stickerAdapter.notifyDataSetChanged();
        sticker2CreateStickerActivity.updateViews();
    }
}
