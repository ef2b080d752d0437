/*
 * Pairs a FrameLayout root with two AppCompatImageView children and returns the frame from
 * getRoot.
 */
package ui.binding2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

public final class DoubleIconBinding implements ViewBinding {

    @NonNull
    public final FrameLayout frameRoot;

    @NonNull
    public final AppCompatImageView iconOne;

    @NonNull
    public final AppCompatImageView iconTwo;

    /**
     * iconOne and iconTwo have the same type, so passing them in the wrong order swaps the fields
     * without any error.
     */
    public DoubleIconBinding(@NonNull FrameLayout frameRoot,
        @NonNull AppCompatImageView iconOne, @NonNull AppCompatImageView iconTwo) {
        this.frameRoot = frameRoot;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
    }

    @Override
    @NonNull
    public View getRoot() {
        return frameRoot;
    }

}
