/*
 * Holds the views of an auto-wallpaper screen under a ConstraintLayout root: a title, start and
 * setting text views, a close icon, a banner, an ad container, a status page, a content group and
 * a red marker view. Views are passed in already found and kept in final fields, so the holder
 * cannot be pointed at other views after construction.
 */
package ui.binding2;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import com.bralerix.plugin.ad.AdContainerView;
import com.bralerix.ui.banner.BannerView;
import com.bralerix.ui.weiget.StatusPageView;

/** Binds R.layout.activity_auto_wallpaper; getRoot returns the ConstraintLayout. */
public final class DetailBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AdContainerView adContainer;

    @NonNull
    public final BannerView bannerView;

    /**
     * A ConstraintLayout Group draws nothing itself and only passes its visibility to the views it
     * references. Setting its visibility therefore shows or hides all of those members together.
     */
    @NonNull
    public final Group groupContent;

    @NonNull
    public final AppCompatImageView ivClose;

    /**
     * ivSetting is typed as an AppCompatTextView, so text and compound-drawable calls apply to it,
     * not image setters.
     */
    @NonNull
    public final AppCompatTextView ivSetting;

    @NonNull
    public final StatusPageView statusPage;

    @NonNull
    public final AppCompatTextView tvStart;

    @NonNull
    public final AppCompatTextView tvTitle;

    @NonNull
    public final View viewSettingRed;

    public DetailBinding(@NonNull ConstraintLayout rootView, @NonNull AdContainerView adContainer,
        @NonNull BannerView bannerView, @NonNull Group groupContent,
        @NonNull AppCompatImageView ivClose, @NonNull AppCompatTextView ivSetting,
        @NonNull StatusPageView statusPage, @NonNull AppCompatTextView tvStart,
        @NonNull AppCompatTextView tvTitle, @NonNull View viewSettingRed) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.bannerView = bannerView;
        this.groupContent = groupContent;
        this.ivClose = ivClose;
        this.ivSetting = ivSetting;
        this.statusPage = statusPage;
        this.tvStart = tvStart;
        this.tvTitle = tvTitle;
        this.viewSettingRed = viewSettingRed;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
