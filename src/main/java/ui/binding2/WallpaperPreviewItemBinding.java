/*
 * Holds typed references to the views of one preview item: a horizontal list of previews, an
 * action text and an author-name text, all under a constraint layout. The constructor only stores
 * them, and getRoot returns rootView.
 */
package ui.binding2;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.common.widgets.HorizontalRecyclerView;

/** Binds R.layout.wallpaper_preivew_item; getRoot returns the ConstraintLayout. */
public final class WallpaperPreviewItemBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    /**
     * previewRV is a HorizontalRecyclerView; no adapter or layout manager is set on it here.
     */
    @NonNull
    public final HorizontalRecyclerView previewRV;

    @NonNull
    public final AppCompatTextView tvAction;

    @NonNull
    public final AppCompatTextView tvAuthorName;

    public WallpaperPreviewItemBinding(@NonNull ConstraintLayout rootView,
        @NonNull HorizontalRecyclerView previewRV, @NonNull AppCompatTextView tvAction,
        @NonNull AppCompatTextView tvAuthorName) {
        this.rootView = rootView;
        this.previewRV = previewRV;
        this.tvAction = tvAction;
        this.tvAuthorName = tvAuthorName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
