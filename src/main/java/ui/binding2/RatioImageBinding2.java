/*
 * Pairs a RatioFrameLayout root with its ImageView, both stored once by the constructor; getRoot
 * returns the RatioFrameLayout typed as a plain View for attaching.
 */
package ui.binding2;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.bralerix.widget.RatioFrameLayout;

public final class RatioImageBinding2 implements ViewBinding {
    @NonNull
    public final RatioFrameLayout rootView;

    @NonNull
    public final ImageView imageView;

    public RatioImageBinding2(@NonNull RatioFrameLayout rootView,
            @NonNull ImageView imageView) {
        this.rootView = rootView;
        this.imageView = imageView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

}
