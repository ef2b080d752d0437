/*
 * Opens the album picker from the create-sticker screen, passing the album type and the currently
 * selected image uris, and waits for a result.
 */
package com.bralerix.ui;

import android.content.Intent;
import android.view.View;

public final class StickerAlbumClickListener implements View.OnClickListener {
    public final Sticker2CreateStickerActivity.CreateStickerItem holder;

    public StickerAlbumClickListener(Sticker2CreateStickerActivity.CreateStickerItem createStickerItem) {
        this.holder = createStickerItem;
    }

    @Override
    public final void onClick(View v) {
        Sticker2CreateStickerActivity sticker2CreateStickerActivity = this.holder.adapter.activity;
        Intent intent = new Intent(sticker2CreateStickerActivity, Sticker2SelectAlbumActivity.class);
        intent.putExtra("selected_ablumn_type", "ablumn_type_all");
        intent.putStringArrayListExtra("selected_image_uris", sticker2CreateStickerActivity.selectedImageUris);
        // Request code 3000 identifies this result when it returns to the create-sticker activity.
        sticker2CreateStickerActivity.startActivityForResult(intent, 3000);
    }
}
