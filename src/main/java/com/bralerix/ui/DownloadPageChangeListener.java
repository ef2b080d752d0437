/*
 * Keeps MyDownloadsActivity in step with its pager. Each page selection stores that page's
 * fragment as current, refreshes the toolbar and rebuilds the options menu.
 */
package com.bralerix.ui;

import androidx.viewpager.widget.ViewPager;

public final class DownloadPageChangeListener implements ViewPager.OnPageChangeListener {
    public final MyDownloadsActivity activity;

    public DownloadPageChangeListener(MyDownloadsActivity myDownloadsActivity) {
        this.activity = myDownloadsActivity;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        // position indexes the activity's fragments list, and the entry must be a
        // BaseTrackedFragment or null.
        this.activity.currentFragment = (BaseTrackedFragment) this.activity.fragments.get(position);
        if (this.activity.currentFragment != null) {
            this.activity.refreshToolbar();
        }
        // Runs even when the fragment is null, so the menu is rebuilt either way.
        this.activity.invalidateOptionsMenu();
    }
}
