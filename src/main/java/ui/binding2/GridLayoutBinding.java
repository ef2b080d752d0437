/*
 * Holds a LinearLayout root, one FrameLayout, two plain divider views and sixteen FrameLayout
 * cells named cell1 to cell16. Every view is passed to the constructor and kept in a public final
 * field, and getRoot returns the LinearLayout. ProgressOverlayBinding keeps an instance of this
 * class as a nested binding.
 */
package ui.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class GridLayoutBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final FrameLayout frame;

    /**
     * The dividers are typed as plain View, so any view type can be passed for them.
     */
    @NonNull
    public final View divider1;

    @NonNull
    public final View divider2;

    /**
     * cell1 to cell16 share one type, and nothing here checks that distinct views were passed, so
     * one FrameLayout could fill several cells.
     */
    @NonNull
    public final FrameLayout cell1;

    @NonNull
    public final FrameLayout cell2;

    @NonNull
    public final FrameLayout cell3;

    @NonNull
    public final FrameLayout cell4;

    @NonNull
    public final FrameLayout cell5;

    @NonNull
    public final FrameLayout cell6;

    @NonNull
    public final FrameLayout cell7;

    @NonNull
    public final FrameLayout cell8;

    @NonNull
    public final FrameLayout cell9;

    @NonNull
    public final FrameLayout cell10;

    @NonNull
    public final FrameLayout cell11;

    @NonNull
    public final FrameLayout cell12;

    @NonNull
    public final FrameLayout cell13;

    @NonNull
    public final FrameLayout cell14;

    @NonNull
    public final FrameLayout cell15;

    @NonNull
    public final FrameLayout cell16;

    /**
     * The twenty arguments map by position: the sixth becomes cell2 and the twentieth becomes
     * cell16, so inserting or dropping a parameter shifts every later cell.
     */
    public GridLayoutBinding(@NonNull LinearLayout rootLayout, @NonNull FrameLayout frame,
        @NonNull View divider1, @NonNull View divider2, @NonNull FrameLayout cell1,
        @NonNull FrameLayout cell2, @NonNull FrameLayout cell3, @NonNull FrameLayout cell4,
        @NonNull FrameLayout cell5, @NonNull FrameLayout cell6, @NonNull FrameLayout cell7,
        @NonNull FrameLayout cell8, @NonNull FrameLayout cell9, @NonNull FrameLayout cell10,
        @NonNull FrameLayout cell11, @NonNull FrameLayout cell12, @NonNull FrameLayout cell13,
        @NonNull FrameLayout cell14, @NonNull FrameLayout cell15, @NonNull FrameLayout cell16) {
        this.rootLayout = rootLayout;
        this.frame = frame;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.cell1 = cell1;
        this.cell2 = cell2;
        this.cell3 = cell3;
        this.cell4 = cell4;
        this.cell5 = cell5;
        this.cell6 = cell6;
        this.cell7 = cell7;
        this.cell8 = cell8;
        this.cell9 = cell9;
        this.cell10 = cell10;
        this.cell11 = cell11;
        this.cell12 = cell12;
        this.cell13 = cell13;
        this.cell14 = cell14;
        this.cell15 = cell15;
        this.cell16 = cell16;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

}
