/*
 * Holds the crop screen's views: a FrameLayout root, an apply button and a CropBorderView from the
 * scissors library, all passed in already found. getRoot returns the same root given to the
 * constructor, so the holder adds no state of its own.
 */
package ui.binding2;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import com.lyft.android.scissors.CropBorderView;

/** Binds R.layout.activity_image_crop; getRoot returns the FrameLayout. */
public final class BackgroundBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final AppCompatButton btnApply;

    @NonNull
    public final CropBorderView cropView;

    public BackgroundBinding(@NonNull FrameLayout rootView, @NonNull AppCompatButton btnApply,
        @NonNull CropBorderView cropView) {
        this.rootView = rootView;
        this.btnApply = btnApply;
        this.cropView = cropView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
