/*
 * Binds a DIY item cell. inflate inflates the layout using parent's layout params and hands the
 * root to bind, which finds five children by ID and wraps them together with the RatioCardView
 * root. Field names differ from the layout IDs: ivContent becomes image, ivSelected becomes
 * selectedMark and bgSelected becomes selectedFrame, so a search by ID will not match the field
 * names.
 */
package ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bralerix.widget.RatioCardView;
import com.ikeyboard.theme.silver.pink.minny.R;

/** Binds R.layout.item_diy_view_holder; getRoot returns the RatioCardView. */
public final class DiyItemBinding implements ViewBinding {

    @NonNull
    public final RatioCardView rootView;

    @NonNull
    public final AppCompatImageView image;

    @NonNull
    public final AppCompatImageView selectedMark;

    @NonNull
    public final View selectedFrame;

    @NonNull
    public final View loadingMask;

    @NonNull
    public final ProgressBar loadingBar;

    public DiyItemBinding(@NonNull RatioCardView rootView, @NonNull AppCompatImageView image,
        @NonNull AppCompatImageView selectedMark, @NonNull View selectedFrame,
        @NonNull View loadingMask, @NonNull ProgressBar loadingBar) {
        this.rootView = rootView;
        this.image = image;
        this.selectedMark = selectedMark;
        this.selectedFrame = selectedFrame;
        this.loadingMask = loadingMask;
        this.loadingBar = loadingBar;
    }

    @Override
    @NonNull
    public RatioCardView getRoot() {
        return rootView;
    }

    /** Inflates the layout for parent without attaching it; the caller adds the root. */
    @NonNull
    public static DiyItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // parent is @NonNull here, unlike the nullable parent in the other inflate methods,
        // because it is always used to build the item's layout params.
        return bind(inflater.inflate(R.layout.item_diy_view_holder, parent, false));
    }

    @NonNull
    public static DiyItemBinding bind(@NonNull View rootView) {
        // Lookups stop at the first absent view. The order ivContent, ivSelected, bgSelected,
        // loadingMask, loadingBar decides which ID the exception names.
        int id = R.id.ivContent;
        AppCompatImageView ivContent = ViewBindings.findChildViewById(rootView, id);
        if (ivContent == null) {
            throw missing(rootView, id);
        }
        id = R.id.ivSelected;
        AppCompatImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
        if (ivSelected == null) {
            throw missing(rootView, id);
        }
        id = R.id.bgSelected;
        View bgSelected = ViewBindings.findChildViewById(rootView, id);
        if (bgSelected == null) {
            throw missing(rootView, id);
        }
        id = R.id.loadingMask;
        View loadingMask = ViewBindings.findChildViewById(rootView, id);
        if (loadingMask == null) {
            throw missing(rootView, id);
        }
        id = R.id.loadingBar;
        // findChildViewById is generic, so a view with this ID but of another type fails with
        // ClassCastException at this assignment instead of returning null.
        ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
        if (loadingBar == null) {
            throw missing(rootView, id);
        }
        // Arguments must follow the constructor's parameter order, so ivContent fills image and
        // bgSelected fills selectedFrame. Swapping the two image views, or the two plain Views,
        // would still compile but bind the wrong views. The cast also requires a RatioCardView
        // root.
        return new DiyItemBinding((RatioCardView) rootView, ivContent,
            ivSelected, bgSelected, loadingMask, loadingBar);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
            + rootView.getResources().getResourceName(id));
    }
}
