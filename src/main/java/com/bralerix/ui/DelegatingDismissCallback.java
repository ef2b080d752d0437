/*
 * A dialog callback that dismisses the dialog first, then passes the same builder and action to
 * the wrapped callback.
 */
package com.bralerix.ui;

import androidx.annotation.NonNull;

import app.dialog2.DialogAction;
import app.dialog2.DialogBuilder;

public final class DelegatingDismissCallback implements DialogBuilder.DialogCallback {
    public final DialogBuilder.DialogCallback callback;

    public DelegatingDismissCallback(DialogBuilder.DialogCallback dialogCallback) {
        this.callback = dialogCallback;
    }

    @Override
    public final void onAction(@NonNull DialogBuilder dialogBuilder, @NonNull DialogAction dialogAction) {
        dialogBuilder.dismiss();
        // There is no null check, so the wrapped callback must be non-null.
        this.callback.onAction(dialogBuilder, dialogAction);
    }
}
