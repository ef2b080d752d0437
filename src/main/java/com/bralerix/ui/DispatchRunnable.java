/*
 * Runs one of three deferred UI steps, chosen by the type code given at construction. Each step
 * casts the stored target to the class it expects.
 */
package com.bralerix.ui;

import android.view.KeyEvent;

import app.entry.SearchPanelController;

import com.android.inputmethod.latin.setup.SetupWizardDialogActivity;
import com.bralerix.inputmethod.keyboard.ui.view.widget.TipIndicator;

public final class DispatchRunnable implements Runnable {

    public final int type;
    public final KeyEvent.Callback target;

    public DispatchRunnable(KeyEvent.Callback target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        // Type 0 syncs the image viewer's tip indicator, 1 shows the search panel, and any other
        // value moves the setup wizard to step 1. A target of the wrong class throws
        // ClassCastException.
        switch (this.type) {
            case 0:
                ImageShowActivity imageShowActivity = (ImageShowActivity) this.target;
                TipIndicator tipIndicator = imageShowActivity.tipIndicator;
                int currentPosition = imageShowActivity.currentPosition;
                // Only positions from 0 to count - 1 are applied; with count 3, position 3 is
                // ignored. Queued animations are cleared, then the index is set directly and the
                // indicator is refreshed and redrawn.
                if (currentPosition < tipIndicator.count
                        && currentPosition >= 0) {
                    tipIndicator.animations.clear();
                    tipIndicator.currentIndex = currentPosition;
                    tipIndicator.refresh(100, true);
                    tipIndicator.invalidate();
                    return;
                }
                return;
            case 1:
                SearchPanelController searchPanelController = ((SearchPanelController) this.target);
                searchPanelController.panelView.setVisibility(0);
                return;
            default:
                SetupWizardDialogActivity.setStep((SetupWizardDialogActivity) this.target, 1);
        }
    }
}
