/*
 * Holds the views of an editor layout: a frame root, header and footer views, three panel frames,
 * two icons and a title. All nine references are final and set in the constructor with no id
 * lookups, and getRoot returns the root frame.
 */
package ui.binding2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

public final class ThemeEditorBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootLayout;
    /**
     * Typed as plain View, like footerView, so only base View calls can be made on it without a
     * cast.
     */
    @NonNull
    public final View headerView;
    @NonNull
    public final View footerView;
    /**
     * The three panels are frame layouts, so callers can add or swap child content in each of
     * them.
     */
    @NonNull
    public final FrameLayout leftPanel;
    @NonNull
    public final FrameLayout centerPanel;
    @NonNull
    public final FrameLayout rightPanel;
    @NonNull
    public final AppCompatImageView iconLeft;
    @NonNull
    public final AppCompatImageView iconRight;
    @NonNull
    public final AppCompatTextView titleText;

    public ThemeEditorBinding(@NonNull FrameLayout rootLayout,
                              @NonNull View headerView,
                              @NonNull View footerView,
                              @NonNull FrameLayout leftPanel,
                              @NonNull FrameLayout centerPanel,
                              @NonNull FrameLayout rightPanel,
                              @NonNull AppCompatImageView iconLeft,
                              @NonNull AppCompatImageView iconRight,
                              @NonNull AppCompatTextView titleText) {
        this.rootLayout = rootLayout;
        this.headerView = headerView;
        this.footerView = footerView;
        this.leftPanel = leftPanel;
        this.centerPanel = centerPanel;
        this.rightPanel = rightPanel;
        this.iconLeft = iconLeft;
        this.iconRight = iconRight;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
