/*
 * Cancel-button callback for the clear-typing-data dialog; it only asks the owning fragment to
 * dismiss the dialog and null its field.
 */
package app.ui;

import androidx.annotation.NonNull;

import app.dialog2.DialogAction;
import app.dialog2.DialogBuilder;

public final class DialogDismissListener implements DialogBuilder.DialogCallback {
    public final AdvancedSettingsFragment fragment;

    public DialogDismissListener(AdvancedSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAction(@NonNull DialogBuilder dialog, @NonNull DialogAction which) {
        this.fragment.dismissClearDataDialog();
    }
}
