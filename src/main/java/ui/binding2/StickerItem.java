package ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.ikeyboard.theme.silver.pink.minny.R;

/** Binds R.layout.item_diy_title; getRoot returns the FrameLayout. */
public final class StickerItem implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    public StickerItem(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /** Inflates the layout for parent without attaching it; the caller adds the root. */
    @NonNull
    public static StickerItem inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return bind(inflater.inflate(R.layout.item_diy_title, parent, false));
    }

    @NonNull
    public static StickerItem bind(@NonNull View rootView) {
        return new StickerItem((FrameLayout) rootView);
    }
}
