/*
 * Holds the views of a loading layout inside a FrameLayout root: two plain Views, two images and a
 * ProgressBar. The constructor sets each reference once, and getRoot returns the root for
 * attaching.
 */
package ui.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

public final class ImageLoadingBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final View viewTop;

    @NonNull
    public final View viewBottom;

    @NonNull
    public final AppCompatImageView imageOne;

    @NonNull
    public final AppCompatImageView imageTwo;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * Arguments are stored as given; nothing here checks that they are non-null or that they sit
     * under rootView.
     */
    public ImageLoadingBinding(@NonNull FrameLayout rootView, @NonNull View viewTop,
            @NonNull View viewBottom, @NonNull AppCompatImageView imageOne,
            @NonNull AppCompatImageView imageTwo, @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.viewTop = viewTop;
        this.viewBottom = viewBottom;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

}
