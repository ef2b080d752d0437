/*
 * Holds a wallpaper pack item whose root is a RatioCardView rather than a FrameLayout. It keeps an
 * AppCompatImageView cover and a WallpaperLayout as well. The constructor stores the three views
 * as passed, and getRoot returns the card.
 */
package ui.binding2;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import com.bralerix.widget.RatioCardView;
import com.kk.wallpaper.pack.view.WallpaperLayout;

/** Binds R.layout.item_theme_pack_wallpaper; getRoot returns the RatioCardView. */
public final class ItemRalveTraWallpaperBinding implements ViewBinding {

    @NonNull
    public final RatioCardView rootView;

    @NonNull
    public final AppCompatImageView ivCover;

    @NonNull
    public final WallpaperLayout wallpaperLayout;

    /**
     * No lookup or cast happens here, so the caller is responsible for supplying the cover and
     * wallpaper views from inside this card.
     */
    public ItemRalveTraWallpaperBinding(@NonNull RatioCardView rootView,
        @NonNull AppCompatImageView ivCover, @NonNull WallpaperLayout wallpaperLayout) {
        this.rootView = rootView;
        this.ivCover = ivCover;
        this.wallpaperLayout = wallpaperLayout;
    }

    @Override
    @NonNull
    public RatioCardView getRoot() {
        return rootView;
    }
}
