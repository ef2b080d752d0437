package com.bralerix.inputmethod.keyboard;

import android.view.View;

/**
 * A panel of more keys shown over the keyboard after a long press.
 */
public interface MoreKeysPanel {

    /** Shows and removes panels, and clears the previews of the pointers. */
    interface MoreKeysPanelListener {
        void showMorePanel(MoreKeysPanel panel);

        void dismissMorePanel(MoreKeysPanel panel);

        void releasePointerPreviews();
    }

    boolean isShowing();

    void dismiss();

    /** The view added to the preview layer while the panel shows. */
    View getContainerView();
}
