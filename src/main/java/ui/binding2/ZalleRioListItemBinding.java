package ui.binding2;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/** Binds R.layout.cool_font_list_item; getRoot returns the FrameLayout. */
public final class ZalleRioListItemBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final AppCompatImageView ivIconTag;

    @NonNull
    public final AppCompatImageView ivStatus;

    @NonNull
    public final AppCompatTextView tvPreview;

    public ZalleRioListItemBinding(@NonNull FrameLayout rootView,
        @NonNull AppCompatImageView ivIconTag, @NonNull AppCompatImageView ivStatus,
        @NonNull AppCompatTextView tvPreview) {
        this.rootView = rootView;
        this.ivIconTag = ivIconTag;
        this.ivStatus = ivStatus;
        this.tvPreview = tvPreview;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
