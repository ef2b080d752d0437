/*
 * Holds the views of a DIY part save screen under a ConstraintLayout root: a preview container, an
 * action layout, a bottom bar, save and apply text buttons, and two nested bindings. Every field
 * is final and set once in the constructor, so a holder stays tied to one view tree.
 */
package ui.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Binds R.layout.activity_diy_part_save; getRoot returns the ConstraintLayout. */
public final class DiyPartSaveBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout actionLayout;

    @NonNull
    public final AppCompatTextView applyButton;

    @NonNull
    public final LinearLayout bottomBar;

    /**
     * loadingLayout and toolbar hold ProgressBinding and TitleBinding objects rather than views.
     * Their views are reached through those objects, not through this class's own fields.
     */
    @NonNull
    public final ProgressBinding loadingLayout;

    @NonNull
    public final FrameLayout previewContainer;

    @NonNull
    public final AppCompatTextView saveButton;

    @NonNull
    public final TitleBinding toolbar;

    public DiyPartSaveBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout actionLayout,
        @NonNull AppCompatTextView applyButton, @NonNull LinearLayout bottomBar,
        @NonNull ProgressBinding loadingLayout, @NonNull FrameLayout previewContainer,
        @NonNull AppCompatTextView saveButton, @NonNull TitleBinding toolbar) {
        this.rootView = rootView;
        this.actionLayout = actionLayout;
        this.applyButton = applyButton;
        this.bottomBar = bottomBar;
        this.loadingLayout = loadingLayout;
        this.previewContainer = previewContainer;
        this.saveButton = saveButton;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
