/*
 * A single dismiss listener serving two targets, picked by type. Type 0 resumes the countdown of a
 * PartnerWebPageActivity, and any other type hands the object and dialog to a static handler of
 * the object's class.
 */
package com.bralerix.ui;

import android.content.DialogInterface;

public final class ConfigurableDismissListener implements DialogInterface.OnDismissListener {

    public final Object object;
    public final int type;

    public ConfigurableDismissListener(Object object, int type) {
        this.type = type;
        this.object = object;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (type) {
            case 0:
                // For type 0 the object must be a PartnerWebPageActivity, or this cast throws.
                PartnerWebPageActivity activity = (PartnerWebPageActivity) object;

                GalvedexTimeManager vm = activity.getViewModel();
                vm.setExitRequested(false);
                // Restarts only a stopped countdown that still has time left. For example,
                // remaining 0 leaves it stopped, while remaining 5000 calls startCountDown(5000).
                if (!vm.isRunning()) {
                    long remaining = vm.getRemainingTime();
                    if (remaining > 0L) {
                        vm.startCountDown(remaining);
                    }
                }
                break;

            default:
                com.vungle.ads.internal.presenter.f.b((com.vungle.ads.internal.presenter.f) object, dialogInterface);
                break;
        }
    }
}
