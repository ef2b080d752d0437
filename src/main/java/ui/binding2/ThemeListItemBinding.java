/*
 * Pairs a preview image with the RelativeLayout root of a theme list row. Both views come in
 * through the constructor, and getRoot returns the root unchanged.
 */
package ui.binding2;

import android.view.View;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

/** Binds R.layout.theme_list_item; getRoot returns the RelativeLayout. */
public final class ThemeListItemBinding implements ViewBinding {

    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final AppCompatImageView previewIV;

    public ThemeListItemBinding(@NonNull RelativeLayout rootView,
        @NonNull AppCompatImageView previewIV) {
        this.rootView = rootView;
        this.previewIV = previewIV;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
