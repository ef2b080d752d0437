/*
 * A Runnable that moves the downloads pager to a fixed page without animation, then recolors the
 * tabs.
 */
package com.bralerix.ui;

import com.ikeyboard.theme.silver.pink.minny.R;

import app.misc.TabLayoutUtils;

public final class DownloadTabSelectRunnable implements Runnable {
    public final MyDownloadsActivity activity;
    public final int position;

    public DownloadTabSelectRunnable(MyDownloadsActivity myDownloadsActivity, int position) {
        this.activity = myDownloadsActivity;
        this.position = position;
    }

    @Override
    public final void run() {
        // With a null pager nothing happens, and the tab colors are left unchanged as well.
        if (this.activity.viewPager != null) {
            this.activity.viewPager.setCurrentItem(this.position, false);
            TabLayoutUtils.updateTabColors(this.activity.tabLayout, R.color.download_tab_selected_text_color, R.color.download_tab_normal_color);
        }
    }
}
