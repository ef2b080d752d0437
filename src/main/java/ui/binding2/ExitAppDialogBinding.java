/*
 * Gives dialog code typed access to a FrameLayout root and its two TextViews, noTV and okTV. The
 * constructor stores all three views as they are passed, so the caller has to find the text views
 * in the layout before building the holder.
 */
package ui.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** Binds R.layout.exit_app_dialog_fragment; getRoot returns the FrameLayout. */
public final class ExitAppDialogBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final TextView noTV;

    @NonNull
    public final TextView okTV;

    public ExitAppDialogBinding(@NonNull FrameLayout rootView, @NonNull TextView noTV,
        @NonNull TextView okTV) {
        this.rootView = rootView;
        this.noTV = noTV;
        this.okTV = okTV;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
