/*
 * Confirm-button callback for the clear-typing-data dialog: it shows the clear_data_success toast,
 * then has the fragment dismiss the dialog and drop its reference.
 */
package app.ui;

import androidx.annotation.NonNull;

import app.dialog2.DialogAction;
import app.dialog2.DialogBuilder;
import app.keyboard.ui.KeyboardUtils;

import com.ikeyboard.theme.silver.pink.minny.R;

public final class ClearDataConfirmListener implements DialogBuilder.DialogCallback {
    /**
     * The fragment that owns the dialog field this callback clears.
     */
    public final AdvancedSettingsFragment fragment;

    public ClearDataConfirmListener(AdvancedSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAction(@NonNull DialogBuilder dialog, @NonNull DialogAction which) {
        KeyboardUtils.showToastRes(R.string.clear_data_success);
        fragment.dismissClearDataDialog();
    }
}
