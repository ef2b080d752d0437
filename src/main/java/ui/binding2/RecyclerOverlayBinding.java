package ui.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds an icon, a divider, a progress bar, a frame, a list and a title under a RelativeLayout, and
 * getRoot returns that layout. The fields are final and set once in the constructor.
 */
public final class RecyclerOverlayBinding implements ViewBinding {

    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final View divider;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final FrameLayout frame;

    @NonNull
    public final RecyclerView recyclerList;

    @NonNull
    public final AppCompatTextView titleText;

    public RecyclerOverlayBinding(@NonNull RelativeLayout rootLayout,
        @NonNull AppCompatImageView icon, @NonNull View divider,
        @NonNull ProgressBar progressBar, @NonNull FrameLayout frame,
        @NonNull RecyclerView recyclerList, @NonNull AppCompatTextView titleText) {
        this.rootLayout = rootLayout;
        this.icon = icon;
        this.divider = divider;
        this.progressBar = progressBar;
        this.frame = frame;
        this.recyclerList = recyclerList;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

}
