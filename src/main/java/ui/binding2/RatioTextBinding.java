/*
 * Pairs a ratio frame layout root with one text view inside it, both set once. getRoot returns the
 * frame, so the text moves with it.
 */
package ui.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.bralerix.widget.RatioFrameLayout;

/**
 * 比例布局
 *
 */
public final class RatioTextBinding implements ViewBinding {
    @NonNull
    public final RatioFrameLayout ratioFrame;
    @NonNull
    public final AppCompatTextView textView;

    public RatioTextBinding(@NonNull RatioFrameLayout ratioFrame,
                            @NonNull AppCompatTextView textView) {
        this.ratioFrame = ratioFrame;
        this.textView = textView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return ratioFrame;
    }
}
