/*
 * Holds the views of one selectable image tile under a FrameLayout root: content and selection
 * images, loading and selection overlays, and a progress bar. The caller supplies every view to
 * the constructor, and the fields stay fixed afterwards.
 */
package ui.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

/** Binds R.layout.item_diy_button_view_holder; getRoot returns the FrameLayout. */
public final class TemplateItem implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    /**
     * bgLoading and bgSelected are plain Views, so only base View methods such as setVisibility
     * apply without a cast.
     */
    @NonNull
    public final View bgLoading;

    @NonNull
    public final View bgSelected;

    @NonNull
    public final AppCompatImageView ivContent;

    @NonNull
    public final AppCompatImageView ivSelected;

    @NonNull
    public final ProgressBar loadingBar;

    public TemplateItem(@NonNull FrameLayout rootView, @NonNull View bgLoading,
        @NonNull View bgSelected, @NonNull AppCompatImageView ivContent,
        @NonNull AppCompatImageView ivSelected, @NonNull ProgressBar loadingBar) {
        this.rootView = rootView;
        this.bgLoading = bgLoading;
        this.bgSelected = bgSelected;
        this.ivContent = ivContent;
        this.ivSelected = ivSelected;
        this.loadingBar = loadingBar;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
