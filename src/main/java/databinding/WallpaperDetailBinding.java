/*
 * Stores the wallpaper detail screen's root, preview pager, back button and ad container exactly
 * as passed. The root field is named root, and getRoot returns it widened to View.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.bralerix.plugin.ad.AdContainerView;

/** The views of activity_wallpaper_detail_new: the preview pager, the back button and the ad. */
public final class WallpaperDetailBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AdContainerView adContainer;

    @NonNull
    public final AppCompatImageView ivBack;

    /**
     * As a ViewPager2, its pages come from a RecyclerView.Adapter set on it, and the current page
     * is read through getCurrentItem.
     */
    @NonNull
    public final ViewPager2 pagerPreview;

    public WallpaperDetailBinding(@NonNull ConstraintLayout root, @NonNull AdContainerView adContainer,
        @NonNull AppCompatImageView ivBack, @NonNull ViewPager2 pagerPreview) {
        this.root = root;
        this.adContainer = adContainer;
        this.ivBack = ivBack;
        this.pagerPreview = pagerPreview;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
