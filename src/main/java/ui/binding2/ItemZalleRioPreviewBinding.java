/*
 * Pairs a RatioCardView root with the AppCompatTextView tvContent it contains. The constructor is
 * the only way to build it and stores both references unchanged; getRoot returns the card.
 */
package ui.binding2;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import com.bralerix.widget.RatioCardView;

/** Binds R.layout.item_cool_font_preview; getRoot returns the RatioCardView. */
public final class ItemZalleRioPreviewBinding implements ViewBinding {

    @NonNull
    public final RatioCardView rootView;

    @NonNull
    public final AppCompatTextView tvContent;

    /**
     * Nothing verifies here that tvContent is a child of rootView.
     */
    public ItemZalleRioPreviewBinding(@NonNull RatioCardView rootView,
        @NonNull AppCompatTextView tvContent) {
        this.rootView = rootView;
        this.tvContent = tvContent;
    }

    @Override
    @NonNull
    public RatioCardView getRoot() {
        return rootView;
    }
}
