/*
 * Pairs a FrameLayout root with an icon and a RatioImageView from com.common.widgets, and getRoot
 * returns the frame, which is named frame here rather than frameRoot.
 */
package ui.binding2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.common.widgets.RatioImageView;

public final class RatioIconBinding implements ViewBinding {

    @NonNull
    public final FrameLayout frame;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final RatioImageView ratioImage;

    /**
     * Arguments are stored in order with no null checks.
     */
    public RatioIconBinding(@NonNull FrameLayout frame, @NonNull AppCompatImageView icon,
        @NonNull RatioImageView ratioImage) {
        this.frame = frame;
        this.icon = icon;
        this.ratioImage = ratioImage;
    }

    @Override
    @NonNull
    public View getRoot() {
        return frame;
    }

}
