package androidx.camera.core.imagecapture;

import app.util.PrivateCalls;

import androidx.viewpager2.widget.ViewPager2;

import com.applovin.impl.adview.q_2;
import com.applovin.impl.sdk.i_2;

import ui.binding2.TabbedPagerBinding;

import ui.wallpaperlist.WallpaperHomeFragment;

public final class IntValueRunnable implements Runnable {
    public final int value;
    // Selects which call run() forwards to.
    public final int selector;
    public final Object target;

    public IntValueRunnable(int value, int selector, Object target) {
        this.selector = selector;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        // value is the int argument for every branch. target must be of the type that the selected case
        // casts to.
        switch (this.selector) {
            case 0:
                PrivateCalls.call(TakePictureRequest.class, this.target, "lambda$onCaptureProcessProgressed$3", new Class<?>[] {int.class}, this.value);
                return;
            case 1:
                com.applovin.impl.adview.b.t((com.applovin.impl.adview.b) this.target, this.value);
                return;
            case 2:
                q_2.b((q_2) this.target, this.value);
                return;
            case 3:
                i_2.b((i_2.a_2) this.target, this.value);
                return;
            default:
                // Moves the pager only while both the fragment's binding and its ViewPager2 exist.
                // Once the view is gone, the page index in value is dropped without error.
                WallpaperHomeFragment wallpaperHomeFragment = (WallpaperHomeFragment) this.target;
                int i = this.value;
                TabbedPagerBinding tabbedPagerBinding = (TabbedPagerBinding) wallpaperHomeFragment.getRealBinding();
                if (tabbedPagerBinding != null) {
                    ViewPager2 viewPager2 = tabbedPagerBinding.viewPager;
                    if (viewPager2 != null) {
                        viewPager2.setCurrentItem(i);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
