/*
 * Holds typed references to a FrameLayout root and its single AppCompatImageView child with id
 * ivPreview. inflate builds the view tree from the layout resource and hands it to bind. bind
 * looks up the child and stops with a NullPointerException naming any missing id. The constructor
 * only stores what it is given, so every binding bind returns has both fields set.
 */
package ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ikeyboard.theme.silver.pink.minny.R;

/** Binds R.layout.item_sticker_detail_res; getRoot returns the FrameLayout. */
public final class ItemStickerDetailResBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final AppCompatImageView ivPreview;

    public ItemStickerDetailResBinding(@NonNull FrameLayout rootView,
        @NonNull AppCompatImageView ivPreview) {
        this.rootView = rootView;
        this.ivPreview = ivPreview;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemStickerDetailResBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // Inflates with attachToParent false so the parent can supply LayoutParams without the
        // view being added yet. The add below happens only when attachToParent is true and parent
        // is non-null, so a null parent with true just yields an unattached root.
        View root = inflater.inflate(R.layout.item_sticker_detail_res, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemStickerDetailResBinding bind(@NonNull View rootView) {
        int id = R.id.ivPreview;
        AppCompatImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
        if (ivPreview == null) {
            throw missing(rootView, id);
        }
        // The cast requires the layout's top view to be a FrameLayout; any other root type throws
        // ClassCastException here.
        return new ItemStickerDetailResBinding((FrameLayout) rootView, ivPreview);
    }

    /**
     * Builds the exception rather than throwing it, so bind can write throw missing(...).
     * getResourceName turns the numeric id into its resource name for the message.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
            + rootView.getResources().getResourceName(id));
    }
}
