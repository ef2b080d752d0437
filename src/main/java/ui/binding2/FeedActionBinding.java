/*
 * Holds a FrameLayout root and the CardView inside it for one feed row. getRoot returns the root,
 * and the card is read directly from the public field; the constructor checks neither view.
 */
package ui.binding2;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/** Binds R.layout.item_subscribe_feed_action; getRoot returns the FrameLayout. */
public final class FeedActionBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final CardView cardContent;

    public FeedActionBinding(@NonNull FrameLayout rootView, @NonNull CardView cardContent) {
        this.rootView = rootView;
        this.cardContent = cardContent;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
