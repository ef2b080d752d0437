/*
 * Dismisses the Sticker2StoreActivity dialog on any click. The dialog field must be set before the
 * click.
 */
package com.bralerix.ui;

import android.view.View;

public final class Sticker2StoreDismissListener implements View.OnClickListener {
    public final Sticker2StoreActivity activity;

    public Sticker2StoreDismissListener(Sticker2StoreActivity stickerStoreActivity) {
        this.activity = stickerStoreActivity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.dialog.dismiss();
    }
}
