/*
 * Dismisses the store dialog, then opens the activity's url with a VIEW intent when the url is
 * non-empty.
 */
package com.bralerix.ui;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

public final class Sticker2StoreLinkClickListener implements View.OnClickListener {
    public final Sticker2StoreActivity activity;

    public Sticker2StoreLinkClickListener(Sticker2StoreActivity stickerStoreActivity) {
        this.activity = stickerStoreActivity;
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
            // A failed launch, e.g. no app for the URI, is silently ignored.
            try {
                this.activity.startActivity(intent);
            } catch (Exception e) {
            }
        }
    }
}
