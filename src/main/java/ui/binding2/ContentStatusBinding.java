/*
 * Gathers the views of a content screen with a status page: two buttons, a centered text layout, a
 * second constraint layout, an image, a nested binding and the status page itself. The nested
 * binding is kept as an object rather than as its root view, so callers reach its own fields
 * through innerBinding. All eight references are final and set once, and getRoot returns the outer
 * constraint layout.
 */
package ui.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bralerix.ui.weiget.CenterTextLayout;
import com.bralerix.ui.weiget.StatusPageView;

public final class ContentStatusBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final AppCompatButton buttonOne;
    @NonNull
    public final AppCompatButton buttonTwo;
    @NonNull
    public final CenterTextLayout centerText;
    /**
     * A constraint layout separate from rootLayout; the two must not be confused when adding or
     * removing children.
     */
    @NonNull
    public final ConstraintLayout containerLayout;
    @NonNull
    public final AppCompatImageView imageView;
    @NonNull
    public final InnerContentBinding innerBinding;
    @NonNull
    public final StatusPageView statusPage;

    public ContentStatusBinding(@NonNull ConstraintLayout rootLayout,
                                @NonNull AppCompatButton buttonOne,
                                @NonNull AppCompatButton buttonTwo,
                                @NonNull CenterTextLayout centerText,
                                @NonNull ConstraintLayout containerLayout,
                                @NonNull AppCompatImageView imageView,
                                @NonNull InnerContentBinding innerBinding,
                                @NonNull StatusPageView statusPage) {
        this.rootLayout = rootLayout;
        this.buttonOne = buttonOne;
        this.buttonTwo = buttonTwo;
        this.centerText = centerText;
        this.containerLayout = containerLayout;
        this.imageView = imageView;
        this.innerBinding = innerBinding;
        this.statusPage = statusPage;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
