package ui.binding2;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** Binds R.layout.fragment_unlock_panel; getRoot returns the FrameLayout. */
public final class UnlockPanelBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final UnlockActionBinding unlockLayout;

    public UnlockPanelBinding(@NonNull FrameLayout rootView,
        @NonNull UnlockActionBinding unlockLayout) {
        this.rootView = rootView;
        this.unlockLayout = unlockLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
