/*
 * Binds a board item: a FrameLayout root with an AppCompatImageView preview and a plain background
 * View. inflate creates the tree, attaches it to the parent only when asked, and passes the root
 * to bind. bind finds both children by id, throws a NullPointerException naming the first one that
 * is absent, and casts the root to FrameLayout when it builds the holder.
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

/** Binds R.layout.item_board; getRoot returns the FrameLayout. */
public final class ItemBoardBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final AppCompatImageView ivPreview;

    @NonNull
    public final View viewBg;

    public ItemBoardBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView ivPreview,
        @NonNull View viewBg) {
        this.rootView = rootView;
        this.ivPreview = ivPreview;
        this.viewBg = viewBg;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBoardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // Inflating against parent without attaching keeps the parent's layout params; the addView
        // below attaches the root only when both attachToParent and parent allow it.
        View root = inflater.inflate(R.layout.item_board, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBoardBinding bind(@NonNull View rootView) {
        // The ids are checked in field order. If both are absent, the error names ivPreview
        // because that lookup runs first.
        int id = R.id.ivPreview;
        AppCompatImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
        if (ivPreview == null) {
            throw missing(rootView, id);
        }
        id = R.id.viewBg;
        View viewBg = ViewBindings.findChildViewById(rootView, id);
        if (viewBg == null) {
            throw missing(rootView, id);
        }
        // Throws ClassCastException if the root is not a FrameLayout, even after both children
        // have been found.
        return new ItemBoardBinding((FrameLayout) rootView, ivPreview, viewBg);
    }

    /**
     * Returns the exception without throwing it. Example message: Missing required view with ID:
     * <package>:id/viewBg.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
            + rootView.getResources().getResourceName(id));
    }
}
