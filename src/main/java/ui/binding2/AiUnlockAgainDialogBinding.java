package ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ikeyboard.theme.silver.pink.minny.R;

/** Binds R.layout.dialog_ai_unlock_again; getRoot returns the FrameLayout. */
public final class AiUnlockAgainDialogBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final LoadingLayoutBinding rootInclude;

    public AiUnlockAgainDialogBinding(@NonNull FrameLayout rootView,
        @NonNull LoadingLayoutBinding rootInclude) {
        this.rootView = rootView;
        this.rootInclude = rootInclude;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /** Inflates the layout for parent without attaching it; the caller adds the root. */
    @NonNull
    public static AiUnlockAgainDialogBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return bind(inflater.inflate(R.layout.dialog_ai_unlock_again, parent, false));
    }

    @NonNull
    public static AiUnlockAgainDialogBinding bind(@NonNull View rootView) {
        int id = R.id.rootInclude;
        View rootIncludeView = ViewBindings.findChildViewById(rootView, id);
        if (rootIncludeView == null) {
            throw missing(rootView, id);
        }
        LoadingLayoutBinding rootInclude = LoadingLayoutBinding.bind(rootIncludeView);
        return new AiUnlockAgainDialogBinding((FrameLayout) rootView, rootInclude);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
            + rootView.getResources().getResourceName(id));
    }
}
