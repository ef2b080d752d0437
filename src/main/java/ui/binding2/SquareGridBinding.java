/*
 * Holds a linear root containing a square frame, four image views and a text label. The
 * constructor only stores the references, so all seven views must come from one inflated tree.
 * getRoot returns the linear layout.
 */
package ui.binding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.bralerix.widget.SquareFrameLayout;

/**
 * 正方格子
 *
 */
public final class SquareGridBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final SquareFrameLayout squareFrame;
    /**
     * The four icons are separate fields rather than an array, so code that loops over them must
     * list each one.
     */
    @NonNull
    public final AppCompatImageView iconOne;
    @NonNull
    public final AppCompatImageView iconTwo;
    @NonNull
    public final AppCompatImageView iconThree;
    @NonNull
    public final AppCompatImageView iconFour;
    @NonNull
    public final TextView labelText;

    public SquareGridBinding(@NonNull LinearLayout rootLayout,
                             @NonNull SquareFrameLayout squareFrame,
                             @NonNull AppCompatImageView iconOne,
                             @NonNull AppCompatImageView iconTwo,
                             @NonNull AppCompatImageView iconThree,
                             @NonNull AppCompatImageView iconFour,
                             @NonNull TextView labelText) {
        this.rootLayout = rootLayout;
        this.squareFrame = squareFrame;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.iconFour = iconFour;
        this.labelText = labelText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
