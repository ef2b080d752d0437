package com.bralerix.ui;

import com.google.android.material.tabs.TabLayout;
import com.ikeyboard.theme.silver.pink.minny.R;

import app.misc.TabLayoutUtils;

/**
 * Recolors the download tabs on callback a; callbacks b and c do nothing.
 */
public final class DownloadTabChangeListener implements TabLayout.d {
    public final MyDownloadsActivity activity;

    public DownloadTabChangeListener(MyDownloadsActivity myDownloadsActivity) {
        this.activity = myDownloadsActivity;
    }

    @Override
    public final void a(TabLayout.g tab) {
        TabLayoutUtils.updateTabColors(this.activity.tabLayout, R.color.download_tab_selected_text_color, R.color.download_tab_normal_color);
    }

    @Override
    public final void b(TabLayout.g tab) {
    }

    @Override
    public final void c(TabLayout.g tab) {
    }
}
