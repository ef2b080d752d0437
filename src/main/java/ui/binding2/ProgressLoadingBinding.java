/*
 * Holds a FrameLayout root with two plain Views, two images, a ProgressBar and a text view: the
 * same views as ImageLoadingBinding plus textView. All fields are final and set only by the
 * constructor, and getRoot returns the root.
 */
package ui.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

public final class ProgressLoadingBinding implements ViewBinding {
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

    @NonNull
    public final AppCompatTextView textView;

    /**
     * Takes the views in field order and stores them with no lookup or null check, so a caller
     * must pass the right view for each slot.
     */
    public ProgressLoadingBinding(@NonNull FrameLayout rootView, @NonNull View viewTop,
            @NonNull View viewBottom, @NonNull AppCompatImageView imageOne,
            @NonNull AppCompatImageView imageTwo, @NonNull ProgressBar progressBar,
            @NonNull AppCompatTextView textView) {
        this.rootView = rootView;
        this.viewTop = viewTop;
        this.viewBottom = viewBottom;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.progressBar = progressBar;
        this.textView = textView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

}
