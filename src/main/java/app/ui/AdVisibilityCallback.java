/*
 * Shows or hides a ThemeLocalFragment's ad container when AdCoverManager calls onShow or onHide.
 * ThemeLocalFragment registers one instance against its view lifecycle owner in onViewCreated.
 */
package app.ui;

import android.view.View;

import ad.manager.AdCoverManager;

public final class AdVisibilityCallback extends AdCoverManager.CoverAdapter {
    public final ThemeLocalFragment fragment;

    public AdVisibilityCallback(ThemeLocalFragment themeLocalFragment) {
        this.fragment = themeLocalFragment;
    }

    @Override
    public final void onShow() {
        ThemeLocalFragment themeLocalFragment = this.fragment;
        // Both callbacks skip a missing container and a hidden fragment, so a hidden fragment's
        // container keeps its last visibility.
        if (themeLocalFragment.adContainer != null && !themeLocalFragment.isHidden()) {
            themeLocalFragment.adContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onHide() {
        ThemeLocalFragment themeLocalFragment = this.fragment;
        if (themeLocalFragment.adContainer != null && !themeLocalFragment.isHidden()) {
            themeLocalFragment.adContainer.setVisibility(View.GONE);
        }
    }
}
