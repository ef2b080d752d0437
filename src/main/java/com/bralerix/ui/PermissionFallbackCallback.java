/*
 * A dialog callback that dismisses the dialog, then forwards the action to the listener if one was
 * given.
 */
package com.bralerix.ui;

import androidx.annotation.NonNull;

import app.dialog2.DialogAction;
import app.dialog2.DialogBuilder;

public final class PermissionFallbackCallback implements DialogBuilder.DialogCallback {
    public final PermissionRequestActivity.PermissionResultListener listener;

    public PermissionFallbackCallback(PermissionRequestActivity.PermissionResultListener permissionResultListener) {
        this.listener = permissionResultListener;
    }

    @Override
    public final void onAction(@NonNull DialogBuilder dialogBuilder, @NonNull DialogAction dialogAction) {
        dialogBuilder.dismiss();
        // A null listener is allowed and means dismiss only.
        if (this.listener != null) {
            this.listener.onAction(dialogBuilder, dialogAction);
        }
    }
}
