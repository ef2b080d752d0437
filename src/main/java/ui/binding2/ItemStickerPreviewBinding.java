/*
 * Holds a FrameLayout root and the AppCompatImageView ivPreview inside it. There is no inflate or
 * bind, so whoever creates it must find both views and pass them to the constructor.
 */
package ui.binding2;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

/** Binds R.layout.item_sticker_preview_res; getRoot returns the FrameLayout. */
public final class ItemStickerPreviewBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final AppCompatImageView ivPreview;

    /**
     * Stores both references as given; nothing here checks that ivPreview actually lies under
     * rootView.
     */
    public ItemStickerPreviewBinding(@NonNull FrameLayout rootView,
        @NonNull AppCompatImageView ivPreview) {
        this.rootView = rootView;
        this.ivPreview = ivPreview;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
