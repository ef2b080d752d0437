/*
 * Holds the views of a list panel: a linear root, a button, a content frame, an icon, an inner
 * linear container, a nested binding, a recycler list and two text views. The constructor stores
 * them without checks, so the caller must supply views from one inflated tree. getRoot returns the
 * root layout, through which the whole panel is attached.
 */
package ui.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ListPanelBinding implements ViewBinding {
    @NonNull
    public final LinearLayoutCompat rootLayout;
    @NonNull
    public final AppCompatButton button;
    @NonNull
    public final FrameLayout contentFrame;
    @NonNull
    public final AppCompatImageView iconView;
    @NonNull
    public final LinearLayout linearContainer;
    /**
     * Kept as the nested binding object, so its views are reached through its own fields rather
     * than found by id.
     */
    @NonNull
    public final ProgressBinding toolbarBinding;
    @NonNull
    public final RecyclerView recyclerList;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final AppCompatTextView subtitleText;

    public ListPanelBinding(@NonNull LinearLayoutCompat rootLayout,
                            @NonNull AppCompatButton button,
                            @NonNull FrameLayout contentFrame,
                            @NonNull AppCompatImageView iconView,
                            @NonNull LinearLayout linearContainer,
                            @NonNull ProgressBinding toolbarBinding,
                            @NonNull RecyclerView recyclerList,
                            @NonNull AppCompatTextView titleText,
                            @NonNull AppCompatTextView subtitleText) {
        this.rootLayout = rootLayout;
        this.button = button;
        this.contentFrame = contentFrame;
        this.iconView = iconView;
        this.linearContainer = linearContainer;
        this.toolbarBinding = toolbarBinding;
        this.recyclerList = recyclerList;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
