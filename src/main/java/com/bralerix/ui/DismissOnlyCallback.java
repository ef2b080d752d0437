/*
 * A dialog callback that dismisses the dialog on any action and does nothing else.
 */
package com.bralerix.ui;

import androidx.annotation.NonNull;

import app.dialog2.DialogAction;
import app.dialog2.DialogBuilder;

public final class DismissOnlyCallback implements DialogBuilder.DialogCallback {
    public DismissOnlyCallback() {
    }

    @Override
    public final void onAction(@NonNull DialogBuilder dialogBuilder, @NonNull DialogAction dialogAction) {
        dialogBuilder.dismiss();
    }
}
