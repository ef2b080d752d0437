/*
 * Binds a constraint layout root to the single image view and text view it contains. The three
 * references are final, set in the constructor and never reassigned. getRoot returns the
 * constraint layout so it can be attached to a host.
 */
package ui.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * 约束图文
 *
 */
public final class ConstraintImageTextBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final AppCompatImageView imageView;
    @NonNull
    public final AppCompatTextView textView;

    public ConstraintImageTextBinding(@NonNull ConstraintLayout rootLayout,
                                      @NonNull AppCompatImageView imageView,
                                      @NonNull AppCompatTextView textView) {
        this.rootLayout = rootLayout;
        this.imageView = imageView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
