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
    public final AppCompatImageView ivContent;

    @NonNull
    public final AppCompatImageView ivSelected;

    @NonNull
    public final View bgSelected;

    @NonNull
    public final ProgressBar loadingBar;

    public DiyItemBinding(@NonNull RatioCardView rootView, @NonNull AppCompatImageView ivContent,
        @NonNull AppCompatImageView ivSelected, @NonNull View bgSelected,
        @NonNull ProgressBar loadingBar) {
        this.rootView = rootView;
        this.ivContent = ivContent;
        this.ivSelected = ivSelected;
        this.bgSelected = bgSelected;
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
        return bind(inflater.inflate(R.layout.item_diy_view_holder, parent, false));
    }

    @NonNull
    public static DiyItemBinding bind(@NonNull View rootView) {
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
        id = R.id.loadingBar;
        ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
        if (loadingBar == null) {
            throw missing(rootView, id);
        }
        return new DiyItemBinding((RatioCardView) rootView, ivContent,
            ivSelected, bgSelected, loadingBar);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
            + rootView.getResources().getResourceName(id));
    }
}
