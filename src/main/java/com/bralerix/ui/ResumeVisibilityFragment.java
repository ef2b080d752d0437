/*
 * Turns hide and show, pause and resume, and visible-hint changes into one onUserVisibilityChanged
 * hook for subclasses. Pause and resume report only when the fragment is hinted visible and not
 * hidden. Hint changes report only while the fragment is resumed.
 */
package com.bralerix.ui;

import androidx.fragment.app.Fragment;

public class ResumeVisibilityFragment extends Fragment {

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        onUserVisibilityChanged(!hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        boolean visible = getUserVisibleHint();
        if (visible && !isHidden()) {
            onUserVisibilityChanged(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean visible = getUserVisibleHint();
        if (visible && !isHidden()) {
            onUserVisibilityChanged(true);
        }
    }

    /**
     * Does nothing by default; subclasses override it to react to the reported visibility.
     */
    public void onUserVisibilityChanged(boolean visibility) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisible) {
        super.setUserVisibleHint(isVisible);
        if (isResumed()) {
            if (isVisible) {
                onUserVisibilityChanged(true);
            } else {
                onUserVisibilityChanged(false);
            }
        }
    }
}
