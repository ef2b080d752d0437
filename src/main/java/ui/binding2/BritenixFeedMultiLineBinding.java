/*
 * Adds no fields or behaviour to BritenixTextItemBinding. Its constructor forwards the same five
 * views unchanged, so code typed to the parent can hold either class.
 */
package ui.binding2;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/** The multi-line feed item; TextHolder binds it as a BritenixTextItemBinding. */
public final class BritenixFeedMultiLineBinding extends BritenixTextItemBinding {

    public BritenixFeedMultiLineBinding(@NonNull ConstraintLayout rootView,
        @NonNull AppCompatTextView btnAdd, @NonNull AppCompatTextView btnAdded,
        @NonNull AppCompatTextView tvName, @NonNull AppCompatTextView tvPreview) {
        super(rootView, btnAdd, btnAdded, tvName, tvPreview);
    }
}
