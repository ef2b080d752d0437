package ui.binding2;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.ikeyboard.theme.silver.pink.minny.R;

/** Binds R.layout.item_popup_auto_wall_time; getRoot returns the FrameLayout. */
public final class SpecificTimeBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    public SpecificTimeBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SpecificTimeBinding bind(@NonNull View rootView) {
        return new SpecificTimeBinding((FrameLayout) rootView);
    }
}
