/*
 * Holds a FrameLayout root and the single RatioImageView inside it, each set once in the
 * constructor, with getRoot returning the frame.
 */
package ui.binding2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.common.widgets.RatioImageView;

public final class RatioImageBinding implements ViewBinding {

    @NonNull
    public final FrameLayout frameRoot;

    @NonNull
    public final RatioImageView ratioImage;

    public RatioImageBinding(@NonNull FrameLayout frameRoot, @NonNull RatioImageView ratioImage) {
        this.frameRoot = frameRoot;
        this.ratioImage = ratioImage;
    }

    @Override
    @NonNull
    public View getRoot() {
        return frameRoot;
    }

}
