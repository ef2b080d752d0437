/*
 * Holds the views of a ConstraintLayout item that shows the same controls twice, once under Select
 * names and once under UnSelect names, plus a shared title. Each state has a card, a preview
 * image, a control FrameLayout and apply, loading and unlock LinearLayouts, along with a progress
 * text. The constructor is the only way to build it and stores each argument unchanged; getRoot
 * returns the constraint layout.
 */
package ui.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Binds R.layout.item_theme_pack_unlock_keyboard; getRoot returns the ConstraintLayout. */
public final class KeyboardBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Fields come in Select and UnSelect pairs of matching type: card, preview image, control
     * frame, apply, loading and unlock rows, and progress text. tvTitle is the only unpaired
     * child.
     */
    @NonNull
    public final CardView cardSelect;

    @NonNull
    public final CardView cardUnSelect;

    @NonNull
    public final AppCompatImageView imgSelectThemePreview;

    @NonNull
    public final AppCompatImageView imgUnSelectThemePreview;

    @NonNull
    public final LinearLayout llSelectApply;

    /**
     * Despite the ll prefix, both control fields are FrameLayouts, unlike the LinearLayout apply,
     * loading and unlock rows.
     */
    @NonNull
    public final FrameLayout llSelectControl;

    @NonNull
    public final LinearLayout llSelectLoading;

    @NonNull
    public final LinearLayout llSelectUnlock;

    @NonNull
    public final LinearLayout llUnSelectApply;

    @NonNull
    public final FrameLayout llUnSelectControl;

    @NonNull
    public final LinearLayout llUnSelectLoading;

    @NonNull
    public final LinearLayout llUnSelectUnlock;

    /**
     * progressSelectText and progressUnSelectText are text views; this binding holds no
     * ProgressBar, so progress appears here only as text.
     */
    @NonNull
    public final AppCompatTextView progressSelectText;

    @NonNull
    public final AppCompatTextView progressUnSelectText;

    @NonNull
    public final AppCompatTextView tvTitle;

    /**
     * Takes sixteen arguments in field order. Swapping two parameters of the same type, such as
     * the two cards or any two of the eight LinearLayouts, still compiles but binds the wrong
     * view.
     */
    public KeyboardBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardSelect,
        @NonNull CardView cardUnSelect, @NonNull AppCompatImageView imgSelectThemePreview,
        @NonNull AppCompatImageView imgUnSelectThemePreview, @NonNull LinearLayout llSelectApply,
        @NonNull FrameLayout llSelectControl, @NonNull LinearLayout llSelectLoading,
        @NonNull LinearLayout llSelectUnlock, @NonNull LinearLayout llUnSelectApply,
        @NonNull FrameLayout llUnSelectControl, @NonNull LinearLayout llUnSelectLoading,
        @NonNull LinearLayout llUnSelectUnlock, @NonNull AppCompatTextView progressSelectText,
        @NonNull AppCompatTextView progressUnSelectText, @NonNull AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.cardSelect = cardSelect;
        this.cardUnSelect = cardUnSelect;
        this.imgSelectThemePreview = imgSelectThemePreview;
        this.imgUnSelectThemePreview = imgUnSelectThemePreview;
        this.llSelectApply = llSelectApply;
        this.llSelectControl = llSelectControl;
        this.llSelectLoading = llSelectLoading;
        this.llSelectUnlock = llSelectUnlock;
        this.llUnSelectApply = llUnSelectApply;
        this.llUnSelectControl = llUnSelectControl;
        this.llUnSelectLoading = llUnSelectLoading;
        this.llUnSelectUnlock = llUnSelectUnlock;
        this.progressSelectText = progressSelectText;
        this.progressUnSelectText = progressUnSelectText;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
