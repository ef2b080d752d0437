/*
 * Dismisses the Sticker2StoreOptimizedActivity dialog on any click. The dialog field must already
 * be set, because it is dereferenced without a check.
 */
package com.bralerix.ui;

import android.view.View;

public final class Sticker2StoreOptimizedDismissListener implements View.OnClickListener {
    public final Sticker2StoreOptimizedActivity activity;

    public Sticker2StoreOptimizedDismissListener(Sticker2StoreOptimizedActivity stickerStoreOptimizedActivity) {
        this.activity = stickerStoreOptimizedActivity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.dialog.dismiss();
    }
}
