/*
 * Holds a FrameLayout root with a CropBorderView from the scissors library and the
 * AppCompatImageView that shows the image being cropped. The constructor stores all three views as
 * passed, and getRoot returns the FrameLayout.
 */
package ui.binding2;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import com.lyft.android.scissors.CropBorderView;

/** Binds R.layout.activity_image_crop_view; getRoot returns the FrameLayout. */
public final class ImageCropBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final CropBorderView cropView;

    @NonNull
    public final AppCompatImageView imageView;

    public ImageCropBinding(@NonNull FrameLayout rootView, @NonNull CropBorderView cropView,
        @NonNull AppCompatImageView imageView) {
        this.rootView = rootView;
        this.cropView = cropView;
        this.imageView = imageView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
