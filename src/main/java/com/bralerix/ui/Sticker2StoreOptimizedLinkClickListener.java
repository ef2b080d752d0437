/*
 * Dismisses the optimized store dialog, then opens the activity's url in a VIEW intent if the url
 * is non-empty.
 */
package com.bralerix.ui;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

public final class Sticker2StoreOptimizedLinkClickListener implements View.OnClickListener {
    public final Sticker2StoreOptimizedActivity activity;

    public Sticker2StoreOptimizedLinkClickListener(Sticker2StoreOptimizedActivity stickerStoreOptimizedActivity) {
        this.activity = stickerStoreOptimizedActivity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.dialog.dismiss();
        // A null or empty url only closes the dialog.
        if (!TextUtils.isEmpty(this.activity.url)) {
            Uri parse = Uri.parse(this.activity.url);
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(parse);
            // A failed launch, e.g. no app able to view the URI, is ignored and nothing more
            // happens.
            try {
                this.activity.startActivity(intent);
            } catch (Exception e) {
            }
        }
    }
}
