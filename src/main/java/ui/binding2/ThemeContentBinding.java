/*
 * Pairs a preview image with its FrameLayout root for a theme content screen. The caller passes
 * both views into the constructor, and getRoot returns the root it was given.
 */
package ui.binding2;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

/** Binds R.layout.activity_theme_content; getRoot returns the FrameLayout. */
public final class ThemeContentBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final AppCompatImageView previewImage;

    public ThemeContentBinding(@NonNull FrameLayout rootView,
        @NonNull AppCompatImageView previewImage) {
        this.rootView = rootView;
        this.previewImage = previewImage;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
