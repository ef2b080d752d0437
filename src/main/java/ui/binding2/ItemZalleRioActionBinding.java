/*
 * Pairs a CardView root with its AppCompatTextView btnAction. The binding only stores the two
 * references passed to its constructor, and getRoot hands back the card.
 */
package ui.binding2;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/** Binds R.layout.item_cool_font_action; getRoot returns the CardView. */
public final class ItemZalleRioActionBinding implements ViewBinding {

    @NonNull
    public final CardView rootView;

    @NonNull
    public final AppCompatTextView btnAction;

    /**
     * No lookup or null check happens here, so both views must come from the same inflated tree.
     */
    public ItemZalleRioActionBinding(@NonNull CardView rootView,
        @NonNull AppCompatTextView btnAction) {
        this.rootView = rootView;
        this.btnAction = btnAction;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }
}
