/*
 * A dialog callback for the storage rationale: any action from the dialog asks the holder's
 * fragment for write-storage permission. It uses request code 4, the same code ButtonViewHolder
 * uses when it asks directly.
 */
package theme.customize;

import android.Manifest;

import androidx.annotation.NonNull;

import app.dialog2.DialogAction;
import app.dialog2.DialogBuilder;

public final class PermissionCallback implements DialogBuilder.DialogCallback {
    public final ButtonViewHolder holder;

    public PermissionCallback(final ButtonViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAction(@NonNull DialogBuilder dialog, @NonNull DialogAction which) {
        holder.fragment.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 4);
    }
}
