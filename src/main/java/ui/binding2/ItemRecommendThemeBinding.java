/*
 * Binds a recommended theme tile: a FrameLayout root with one AppCompatImageView preview. inflate
 * builds the tree, optionally attaches it and calls bind. bind finds the preview by id, throws a
 * NullPointerException naming the id if it is absent, and casts the root when it builds the
 * holder.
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

/** Binds R.layout.item_recommend_theme; getRoot returns the FrameLayout. */
public final class ItemRecommendThemeBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final AppCompatImageView imagePreview;

    public ItemRecommendThemeBinding(@NonNull FrameLayout rootView,
        @NonNull AppCompatImageView imagePreview) {
        this.rootView = rootView;
        this.imagePreview = imagePreview;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRecommendThemeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // Inflated with parent for its layout params but not attached. Example: inflate(inflater,
        // grid, false) returns a detached holder that a RecyclerView adapter can hand back for the
        // list to add.
        View root = inflater.inflate(R.layout.item_recommend_theme, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRecommendThemeBinding bind(@NonNull View rootView) {
        // findChildViewById searches only beneath the root, so a root that itself carries this id
        // does not satisfy the lookup.
        int id = R.id.imagePreview;
        AppCompatImageView imagePreview = ViewBindings.findChildViewById(rootView, id);
        if (imagePreview == null) {
            throw missing(rootView, id);
        }
        // Throws ClassCastException if the root is not a FrameLayout.
        return new ItemRecommendThemeBinding((FrameLayout) rootView, imagePreview);
    }

    /**
     * Returns the exception for bind to throw; getResourceName gives the full name, such as
     * <package>:id/imagePreview.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
            + rootView.getResources().getResourceName(id));
    }
}
