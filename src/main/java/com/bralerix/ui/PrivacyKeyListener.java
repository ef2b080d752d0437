/*
 * A key listener for the privacy dialog. It consumes the back key, and when the dialog is not
 * mandatory it also dismisses the dialog and stores privacy_has_show as true.
 */
package com.bralerix.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.bralerix.utils.app.PreferenceUtils2;

public final class PrivacyKeyListener implements DialogInterface.OnKeyListener {
    public final PrivacyDialogHelper helper;
    public final boolean mandatory;

    public PrivacyKeyListener(PrivacyDialogHelper privacyDialogHelper, boolean mandatory) {
        this.helper = privacyDialogHelper;
        this.mandatory = mandatory;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        // Only the back key is handled.
        if (i != 4) {
            // Other keys are not consumed and keep their default handling.
            return false;
        }
        if (!this.mandatory) {
            if (this.helper.dialog != null) {
                this.helper.dialog.dismiss();
            }
            PreferenceUtils2.putBoolean("privacy_has_show", true);
        }
        // True is returned even when mandatory, so back is swallowed and a mandatory dialog stays
        // open.
        return true;
    }
}
