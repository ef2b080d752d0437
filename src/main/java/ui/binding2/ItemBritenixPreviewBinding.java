/*
 * Binds a preview row under a LinearLayout root with two AppCompatTextViews, secondaryText and
 * tvContent. inflate builds the tree, attaches it if asked and delegates to bind. bind looks up
 * each text view by id among the root's descendants and stops with an exception at the first one
 * that is absent. The holder is created only when both views are found, so its fields are never
 * null.
 */
package ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ikeyboard.theme.silver.pink.minny.R;

/** Binds R.layout.item_britenix_preview; getRoot returns the LinearLayout. */
public final class ItemBritenixPreviewBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppCompatTextView secondaryText;

    @NonNull
    public final AppCompatTextView tvContent;

    public ItemBritenixPreviewBinding(@NonNull LinearLayout rootView,
        @NonNull AppCompatTextView secondaryText, @NonNull AppCompatTextView tvContent) {
        this.rootView = rootView;
        this.secondaryText = secondaryText;
        this.tvContent = tvContent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBritenixPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // The root is inflated with the parent's layout params but is not attached here. With
        // parent null, the root's layout attributes are ignored and no attach happens, even if
        // attachToParent is true.
        View root = inflater.inflate(R.layout.item_britenix_preview, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBritenixPreviewBinding bind(@NonNull View rootView) {
        // secondaryText is checked before tvContent, so if neither exists the exception names
        // secondaryText.
        int id = R.id.secondaryText;
        AppCompatTextView secondaryText = ViewBindings.findChildViewById(rootView, id);
        if (secondaryText == null) {
            throw missing(rootView, id);
        }
        id = R.id.tvContent;
        AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
        if (tvContent == null) {
            throw missing(rootView, id);
        }
        // Throws ClassCastException if the root is not a LinearLayout.
        return new ItemBritenixPreviewBinding((LinearLayout) rootView, secondaryText, tvContent);
    }

    /**
     * The message uses the full resource name, for example <package>:id/tvContent. An id the
     * resources do not know makes getResourceName throw Resources.NotFoundException instead.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
            + rootView.getResources().getResourceName(id));
    }
}
