package ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bralerix.ui.weiget.StatusPageView;
import com.ikeyboard.theme.silver.pink.minny.R;

/** Binds R.layout.fragment_loading_status; getRoot returns the FrameLayout. */
public final class LoadingBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final StatusPageView statusPage;

    public LoadingBinding(@NonNull FrameLayout rootView, @NonNull StatusPageView statusPage) {
        this.rootView = rootView;
        this.statusPage = statusPage;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_loading_status, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoadingBinding bind(@NonNull View rootView) {
        int id = R.id.statusPage;
        StatusPageView statusPage = ViewBindings.findChildViewById(rootView, id);
        if (statusPage == null) {
            throw missing(rootView, id);
        }
        return new LoadingBinding((FrameLayout) rootView, statusPage);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
            + rootView.getResources().getResourceName(id));
    }
}
