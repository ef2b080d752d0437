package androidx.camera.core.imagecapture;

import app.util.PrivateCalls;

import androidx.viewpager2.widget.ViewPager2;

import com.applovin.impl.adview.q_2;
import com.applovin.impl.sdk.i_2;

import ui.binding2.TabbedPagerBinding;

import ui.wallpaperlist.WallpaperHomeFragment;

public final class t_2 implements Runnable {
    public final int b_3;
    // Selects which call run() forwards to.
    public final int a;
    public final Object c;

    public t_2(int value, int selector, Object target) {
        this.a = selector;
        this.c = target;
        this.b_3 = value;
    }

    @Override
    public final void run() {
        // b_3 is the int argument for every branch. c must be of the type that the selected case
        // casts to.
        switch (this.a) {
            case 0:
                PrivateCalls.call(TakePictureRequest.class, this.c, "lambda$onCaptureProcessProgressed$3", new Class<?>[] {int.class}, this.b_3);
                return;
            case 1:
                com.applovin.impl.adview.b.t((com.applovin.impl.adview.b) this.c, this.b_3);
                return;
            case 2:
                q_2.b((q_2) this.c, this.b_3);
                return;
            case 3:
                i_2.b((i_2.a_2) this.c, this.b_3);
                return;
            default:
                // Moves the pager only while both the fragment's binding and its ViewPager2 exist.
                // Once the view is gone, the page index in b_3 is dropped without error.
                WallpaperHomeFragment wallpaperHomeFragment = (WallpaperHomeFragment) this.c;
                int i = this.b_3;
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
