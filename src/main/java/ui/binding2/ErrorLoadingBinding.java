/*
 * Pairs a FrameLayout root with the StatusPageView inside it, so callers reach both through one
 * holder. The constructor stores both references exactly as they are passed and does not check
 * that the status view belongs to the root.
 */
package ui.binding2;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.bralerix.ui.weiget.StatusPageView;

/** Binds R.layout.fragment_error_loading; getRoot returns the FrameLayout. */
public final class ErrorLoadingBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final StatusPageView statusView;

    public ErrorLoadingBinding(@NonNull FrameLayout rootView, @NonNull StatusPageView statusView) {
        this.rootView = rootView;
        this.statusView = statusView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
