/*
 * Starts the image viewer's postponed enter transition, then attaches a page listener that keeps
 * the tip indicator in step with the pager. Each selection compares the new page with the
 * activity's stored current position and animates the indicator one step forward or back. It then
 * stores the new position and posts it on the event bus.
 */
package com.bralerix.ui;

import androidx.viewpager.widget.ViewPager;

import com.bralerix.inputmethod.keyboard.ui.view.widget.TipIndicator;
import ui.tip.HideTipListener;
import ui.tip.ShowTipListener;

public final class ImageShowStartRunnable implements Runnable {
    public final ImageShowActivity activity;

    public ImageShowStartRunnable(ImageShowActivity imageShowActivity) {
        this.activity = imageShowActivity;
    }

    @Override
    public final void run() {
        this.activity.supportStartPostponedEnterTransition();
        this.activity.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public final void onPageScrollStateChanged(int state) {
            }

            @Override
            public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public final void onPageSelected(int position) {
                ImageShowActivity imageShowActivity = ImageShowStartRunnable.this.activity;
                // Only single-page moves animate. From 2 to 3 gives step 1 and from 2 to 1 gives
                // -1, while a jump from 0 to 4 only updates the stored position and leaves the
                // indicator index unchanged.
                int step = position - imageShowActivity.currentPosition;
                if (step == 1) {
                    TipIndicator tipIndicator = imageShowActivity.tipIndicator;
                    int index = tipIndicator.currentIndex;
                    // Stops at the last index so it never exceeds count - 1. Update listeners are
                    // replaced rather than added, so only the show animation drives the animator.
                    if (index < tipIndicator.count - 1) {
                        tipIndicator.currentIndex = index + 1;
                        tipIndicator.animator.removeAllUpdateListeners();
                        tipIndicator.animator.addUpdateListener(new ShowTipListener(tipIndicator));
                        tipIndicator.animator.start();
                    }
                } else if (step == -1) {
                    TipIndicator tipIndicator2 = imageShowActivity.tipIndicator;
                    int index = tipIndicator2.currentIndex;
                    // Mirrors the forward case, stopping at index 0 and swapping in the hide
                    // animation.
                    if (index != 0) {
                        tipIndicator2.currentIndex = index - 1;
                        tipIndicator2.animator.removeAllUpdateListeners();
                        tipIndicator2.animator.addUpdateListener(new HideTipListener(tipIndicator2));
                        tipIndicator2.animator.start();
                    }
                }
                // Stored after the comparison, so the next selection is measured from this page.
                imageShowActivity.currentPosition = position;
                imageShowActivity.eventBus.post("image_show_page_selected", position);
            }
        });
    }
}
