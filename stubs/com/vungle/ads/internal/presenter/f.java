package com.vungle.ads.internal.presenter;

import android.content.DialogInterface;

/**
 * Stand-in for an ad presenter of the Vungle SDK, a service that is not rebuilt here. The app's
 * shared dismiss listener hands it the dialog it showed once that dialog is dismissed.
 */
public class f {

    /** The presenter's dialog that was dismissed last. */
    public DialogInterface dismissedDialog;

    /** Tells the presenter that its dialog was dismissed. */
    public static void b(f presenter, DialogInterface dialog) {
        presenter.dismissedDialog = dialog;
    }
}
