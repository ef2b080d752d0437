/*
 * Stores the root and four text views of a feed item: tvName, tvPreview and the two buttons btnAdd
 * and btnAdded. The class is not final, and BritenixFeedMultiLineBinding extends it without
 * change, so the fields and getRoot here serve both classes. Every view is set once in the
 * constructor and never reassigned.
 */
package ui.binding2;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binds a Britenix text feed item (R.layout.item_britenix_feed_multi_line); getRoot returns the
 * ConstraintLayout.
 */
public class BritenixTextItemBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView btnAdd;

    @NonNull
    public final AppCompatTextView btnAdded;

    @NonNull
    public final AppCompatTextView tvName;

    @NonNull
    public final AppCompatTextView tvPreview;

    public BritenixTextItemBinding(@NonNull ConstraintLayout rootView,
        @NonNull AppCompatTextView btnAdd, @NonNull AppCompatTextView btnAdded,
        @NonNull AppCompatTextView tvName, @NonNull AppCompatTextView tvPreview) {
        this.rootView = rootView;
        this.btnAdd = btnAdd;
        this.btnAdded = btnAdded;
        this.tvName = tvName;
        this.tvPreview = tvPreview;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
