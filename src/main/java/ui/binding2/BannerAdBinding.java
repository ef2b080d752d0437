/*
 * Groups the views of a banner ad layout under one object: a FrameLayout root, the
 * AdContainerView, an icon, a BannerView and three AppCompatTextViews. The constructor stores each
 * reference as a final field and does no lookup of its own. getRoot returns the root so the caller
 * can attach it.
 */
package ui.binding2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.bralerix.plugin.ad.AdContainerView;
import com.bralerix.ui.banner.BannerView;

public final class BannerAdBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final AdContainerView adContainer;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final BannerView banner;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final AppCompatTextView actionText;

    public BannerAdBinding(@NonNull FrameLayout rootView,
            @NonNull AdContainerView adContainer, @NonNull AppCompatImageView icon,
            @NonNull BannerView banner, @NonNull AppCompatTextView titleText,
            @NonNull AppCompatTextView subtitleText, @NonNull AppCompatTextView actionText) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.icon = icon;
        this.banner = banner;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.actionText = actionText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

}
