/*
 * Keeps the downloads tab colors in step with the selected tab, using the activity's tab layout.
 */
package com.bralerix.ui;

import com.google.android.material.tabs.TabLayout;
import com.ikeyboard.theme.silver.pink.minny.R;

import app.misc.TabLayoutUtils;

/**
 * Recolors the download tabs on tab selection; unselect and reselect do nothing.
 */
public final class DownloadTabChangeListener implements TabLayout.OnTabSelectedListener {
    public final MyDownloadsActivity activity;

    public DownloadTabChangeListener(MyDownloadsActivity myDownloadsActivity) {
        this.activity = myDownloadsActivity;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        // The selected tab argument is not read. The whole layout is passed along with the
        // selected text color and the normal color resources.
        TabLayoutUtils.updateTabColors(this.activity.tabLayout, R.color.download_tab_selected_text_color, R.color.download_tab_normal_color);
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }
}
