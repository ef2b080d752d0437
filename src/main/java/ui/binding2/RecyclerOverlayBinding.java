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
 * Holds a divider, a progress bar, a frame and a list under a RelativeLayout, and getRoot returns
 * that layout. The fields are final and set once in the constructor.
 */
public final class RecyclerOverlayBinding implements ViewBinding {

    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final View divider;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final FrameLayout frame;

    @NonNull
    public final RecyclerView recyclerList;

    public RecyclerOverlayBinding(@NonNull RelativeLayout rootLayout,
        @NonNull AppCompatImageView icon, @NonNull View divider,
        @NonNull ProgressBar progressBar, @NonNull FrameLayout frame,
        @NonNull RecyclerView recyclerList, @NonNull AppCompatTextView titleText) {
        this.rootLayout = rootLayout;

        this.divider = divider;
        this.progressBar = progressBar;
        this.frame = frame;
        this.recyclerList = recyclerList;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

}
