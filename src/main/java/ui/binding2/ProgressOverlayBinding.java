/*
 * Holds a frame, a plain overlay view, a FloatingActionButton, an icon, a ProgressBar, a
 * RoundFrameLayout, a title, a subtitle and a divider, plus a nested GridLayoutBinding, under a
 * ConstraintLayout root. Construction stores each reference, and getRoot returns only the outer
 * root.
 */
package ui.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.bralerix.widget.RoundFrameLayout;

public final class ProgressOverlayBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final FrameLayout frame;

    /**
     * overlay and divider are plain View fields, so any view type fits them.
     */
    @NonNull
    public final View overlay;

    @NonNull
    public final FloatingActionButton actionButton;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * The sixteen grid cells are reached through this nested binding, as gridBinding.cell1 and so
     * on, and its root is not this binding's root.
     */
    @NonNull
    public final GridLayoutBinding gridBinding;

    @NonNull
    public final RoundFrameLayout roundFrame;

    /**
     * titleText and subtitleText share a type and are told apart only by argument order.
     */
    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final View divider;

    public ProgressOverlayBinding(@NonNull ConstraintLayout rootLayout,
        @NonNull FrameLayout frame, @NonNull View overlay,
        @NonNull FloatingActionButton actionButton, @NonNull AppCompatImageView icon,
        @NonNull ProgressBar progressBar, @NonNull GridLayoutBinding gridBinding,
        @NonNull RoundFrameLayout roundFrame, @NonNull AppCompatTextView titleText,
        @NonNull AppCompatTextView subtitleText, @NonNull View divider) {
        this.rootLayout = rootLayout;
        this.frame = frame;
        this.overlay = overlay;
        this.actionButton = actionButton;
        this.icon = icon;
        this.progressBar = progressBar;
        this.gridBinding = gridBinding;
        this.roundFrame = roundFrame;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.divider = divider;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

}
