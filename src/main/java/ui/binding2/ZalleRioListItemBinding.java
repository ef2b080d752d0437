/*
 * Holds typed references to the views of one list item inside a relative layout: two image views,
 * for a tag icon and a status, and a preview text. The constructor only stores them, and getRoot
 * returns rootView.
 */
package ui.binding2;

import android.view.View;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/** Binds R.layout.cool_font_list_item; getRoot returns the RelativeLayout. */
public final class ZalleRioListItemBinding implements ViewBinding {

    @NonNull
    public final RelativeLayout rootView;

    /**
     * ivIconTag and ivStatus have the same type, so swapping them at the constructor call still
     * compiles but shows each image in the other's place.
     */
    @NonNull
    public final AppCompatImageView ivIconTag;

    @NonNull
    public final AppCompatImageView ivStatus;

    @NonNull
    public final AppCompatTextView tvPreview;

    public ZalleRioListItemBinding(@NonNull RelativeLayout rootView,
        @NonNull AppCompatImageView ivIconTag, @NonNull AppCompatImageView ivStatus,
        @NonNull AppCompatTextView tvPreview) {
        this.rootView = rootView;
        this.ivIconTag = ivIconTag;
        this.ivStatus = ivStatus;
        this.tvPreview = tvPreview;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
