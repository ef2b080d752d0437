/*
 * Click handler for the detail screen whose action depends on the mode given at construction. Mode
 * 0 only closes through the activity's view model. Any other mode first records an "unlock_click"
 * unlock-popup event, then closes.
 */
package britenix;

import android.view.View;

import com.bralerix.ui.britenix.detail.BritenixDetailActivity;

public final class BritenixClickListener implements View.OnClickListener {

    public final BritenixDetailActivity activity;
    public final int mode;

    public BritenixClickListener(BritenixDetailActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        final BritenixDetailActivity activity = this.activity;
        switch (mode) {
            case 0:
                activity.getViewModel().close();
                return;
            default: {
                activity.getViewModel().trackUnlockPopup("unlock_click");
                activity.getViewModel().close();
                return;
            }
        }
    }
}
