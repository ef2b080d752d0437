/*
 * Holds typed references to the views of one item: a ratio-sized image, a selection frame and an
 * icon, all under an outer frame. The constructor stores the four views it is given, and getRoot
 * returns rootLayout, the first of them.
 */
package ui.binding2;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import com.bralerix.widget.RatioImageView;

/** Binds R.layout.item_sound_view; getRoot returns the FrameLayout. */
public final class WallpaperItemBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final RatioImageView imageView;

    @NonNull
    public final FrameLayout selected;

    @NonNull
    public final AppCompatImageView soundSuperThemeIcon;

    public WallpaperItemBinding(@NonNull FrameLayout rootLayout, @NonNull RatioImageView imageView,
        @NonNull FrameLayout selected, @NonNull AppCompatImageView soundSuperThemeIcon) {
        this.rootLayout = rootLayout;
        this.imageView = imageView;
        this.selected = selected;
        this.soundSuperThemeIcon = soundSuperThemeIcon;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }
}
