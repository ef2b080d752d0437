/*
 * Holds the views of a ConstraintLayout wallpaper page: three images, a FrameLayout, a
 * LinearLayoutCompat, a ProgressBar, a divider View, a StatusPageView and a WallpaperLayout. The
 * constructor stores each reference once as a final field, and getRoot returns the root, so
 * callers reach every view directly instead of through findViewById.
 */
package ui.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.kk.wallpaper.pack.view.WallpaperLayout;
import com.bralerix.ui.weiget.StatusPageView;

public final class WallpaperPageBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView imageOne;

    @NonNull
    public final AppCompatImageView imageTwo;

    @NonNull
    public final AppCompatImageView imageThree;

    @NonNull
    public final FrameLayout frameContainer;

    @NonNull
    public final LinearLayoutCompat linearContainer;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final View divider;

    @NonNull
    public final StatusPageView statusPage;

    @NonNull
    public final WallpaperLayout wallpaperLayout;

    /**
     * Parameters follow field order. imageOne, imageTwo and imageThree share a type, so swapped
     * arguments compile yet point the fields at the wrong views. Nothing here checks for null or
     * that the views sit under rootView.
     */
    public WallpaperPageBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView imageOne, @NonNull AppCompatImageView imageTwo,
            @NonNull AppCompatImageView imageThree, @NonNull FrameLayout frameContainer,
            @NonNull LinearLayoutCompat linearContainer, @NonNull ProgressBar progressBar,
            @NonNull View divider, @NonNull StatusPageView statusPage,
            @NonNull WallpaperLayout wallpaperLayout) {
        this.rootView = rootView;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.frameContainer = frameContainer;
        this.linearContainer = linearContainer;
        this.progressBar = progressBar;
        this.divider = divider;
        this.statusPage = statusPage;
        this.wallpaperLayout = wallpaperLayout;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

}
