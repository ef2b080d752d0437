/*
 * Binds one font cell in a grid or list: a FrameLayout root with two background Views, two
 * AppCompatImageViews, a ProgressBar and an AppCompatTextView. Cell code can switch between
 * loading, selected and content states by changing these views' visibility. inflate creates the
 * tree, attaches it only when asked, and passes it to bind. bind looks up all six children by id
 * in a fixed order and throws on the first one it cannot find. The holder is built only after
 * every lookup succeeds, so any holder that is returned has all six fields set.
 */
package ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ikeyboard.theme.silver.pink.minny.R;

/** Binds R.layout.item_diy_font_view_holder; getRoot returns the FrameLayout. */
public final class ItemDiyFontViewHolderBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    /**
     * bgLoading and bgSelected are plain Views whose only use here is to be shown or hidden; the
     * type gives no further access.
     */
    @NonNull
    public final View bgLoading;

    @NonNull
    public final View bgSelected;

    @NonNull
    public final AppCompatImageView ivContent;

    @NonNull
    public final AppCompatImageView ivSelected;

    /**
     * The ProgressBar is a separate field from bgLoading, so a loading state may need both views
     * updated together.
     */
    @NonNull
    public final ProgressBar loadingBar;

    @NonNull
    public final AppCompatTextView tvContent;

    /**
     * Parameters follow field order. Several share a type, such as the two Views and the two
     * AppCompatImageViews, so a swapped argument would still compile.
     */
    public ItemDiyFontViewHolderBinding(@NonNull FrameLayout rootView, @NonNull View bgLoading,
        @NonNull View bgSelected, @NonNull AppCompatImageView ivContent,
        @NonNull AppCompatImageView ivSelected, @NonNull ProgressBar loadingBar,
        @NonNull AppCompatTextView tvContent) {
        this.rootView = rootView;
        this.bgLoading = bgLoading;
        this.bgSelected = bgSelected;
        this.ivContent = ivContent;
        this.ivSelected = ivSelected;
        this.loadingBar = loadingBar;
        this.tvContent = tvContent;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDiyFontViewHolderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // Inflates with the parent's layout params. The new root is appended to parent only when
        // attachToParent is true and parent is non-null.
        View root = inflater.inflate(R.layout.item_diy_font_view_holder, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDiyFontViewHolderBinding bind(@NonNull View rootView) {
        // Lookups run in the same order as the fields. The shared id variable records the id being
        // searched, so the thrown message names exactly the child that is absent.
        int id = R.id.bgLoading;
        View bgLoading = ViewBindings.findChildViewById(rootView, id);
        if (bgLoading == null) {
            throw missing(rootView, id);
        }
        id = R.id.bgSelected;
        View bgSelected = ViewBindings.findChildViewById(rootView, id);
        if (bgSelected == null) {
            throw missing(rootView, id);
        }
        id = R.id.ivContent;
        AppCompatImageView ivContent = ViewBindings.findChildViewById(rootView, id);
        if (ivContent == null) {
            throw missing(rootView, id);
        }
        id = R.id.ivSelected;
        AppCompatImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
        if (ivSelected == null) {
            throw missing(rootView, id);
        }
        // The ProgressBar is looked up with the generic findChildViewById, and the found view is
        // assigned straight to the ProgressBar type.
        id = R.id.loadingBar;
        ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
        if (loadingBar == null) {
            throw missing(rootView, id);
        }
        id = R.id.tvContent;
        AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
        if (tvContent == null) {
            throw missing(rootView, id);
        }
        // Throws ClassCastException if the root is not a FrameLayout. This cast happens last,
        // after all six children have been found.
        return new ItemDiyFontViewHolderBinding((FrameLayout) rootView, bgLoading, bgSelected,
            ivContent, ivSelected, loadingBar, tvContent);
    }

    /**
     * Builds rather than throws the exception. Example message: Missing required view with ID:
     * <package>:id/loadingBar.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
            + rootView.getResources().getResourceName(id));
    }
}
