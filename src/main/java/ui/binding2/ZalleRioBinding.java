/*
 * Holds typed references to the views of an item that has a shared title plus two parallel sets of
 * views, one for the Select card and one for the UnSelect card. Each set has apply, loading and
 * unlock layouts, a control frame, progress text and a label. The constructor stores each of its
 * sixteen arguments in the field of the same name, and getRoot returns rootView.
 */
package ui.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Binds R.layout.item_theme_pack_unlock_zallerio; getRoot returns the ConstraintLayout. */
public final class ZalleRioBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final CardView cardSelect;

    @NonNull
    public final CardView cardUnSelect;

    @NonNull
    public final LinearLayout llSelectApply;

    /**
     * Despite the ll prefix, both control fields are FrameLayouts and the other ll fields are
     * LinearLayouts, so the control fields can't be passed where a LinearLayout is expected.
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

    @NonNull
    public final AppCompatTextView progressSelectText;

    @NonNull
    public final AppCompatTextView progressUnSelectText;

    @NonNull
    public final AppCompatTextView tvSelectZalleRio;

    @NonNull
    public final AppCompatTextView tvTitle;

    @NonNull
    public final AppCompatTextView tvUnSelectZalleRio;

    /**
     * Many arguments share a type. For example, llSelectApply, llSelectLoading, llUnSelectApply
     * and the other unlock and loading layouts are all LinearLayouts. Swapping two of them still
     * compiles but binds the wrong view, so callers must keep this exact order.
     */
    public ZalleRioBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardSelect,
        @NonNull CardView cardUnSelect, @NonNull LinearLayout llSelectApply,
        @NonNull FrameLayout llSelectControl, @NonNull LinearLayout llSelectLoading,
        @NonNull LinearLayout llSelectUnlock, @NonNull LinearLayout llUnSelectApply,
        @NonNull FrameLayout llUnSelectControl, @NonNull LinearLayout llUnSelectLoading,
        @NonNull LinearLayout llUnSelectUnlock, @NonNull AppCompatTextView progressSelectText,
        @NonNull AppCompatTextView progressUnSelectText,
        @NonNull AppCompatTextView tvSelectZalleRio, @NonNull AppCompatTextView tvTitle,
        @NonNull AppCompatTextView tvUnSelectZalleRio) {
        this.rootView = rootView;
        this.cardSelect = cardSelect;
        this.cardUnSelect = cardUnSelect;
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
        this.tvSelectZalleRio = tvSelectZalleRio;
        this.tvTitle = tvTitle;
        this.tvUnSelectZalleRio = tvUnSelectZalleRio;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
