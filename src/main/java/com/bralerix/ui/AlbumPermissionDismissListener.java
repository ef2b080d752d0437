/*
 * When a dialog is dismissed, asks for read and write external storage permissions on behalf of
 * the album-selection activity.
 */
package com.bralerix.ui;

import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

public final class AlbumPermissionDismissListener implements DialogInterface.OnDismissListener {
    public final Sticker2SelectAlbumActivity activity;

    public AlbumPermissionDismissListener(Sticker2SelectAlbumActivity sticker2SelectAlbumActivity) {
        this.activity = sticker2SelectAlbumActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // The result reaches the activity's permission result callback under request code 100.
        ActivityCompat.requestPermissions(this.activity, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 100);
    }
}
