/*
 * Holds the views of a theme pack wallpaper detail screen: a HorizontalRecyclerView of wallpapers,
 * apply and unlock buttons, a control frame, a status page and a nested progress binding. All
 * eight references are passed to the constructor and kept unchanged; getRoot returns the
 * ConstraintLayout.
 */
package ui.binding2;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import com.bralerix.ui.weiget.CenterTextLayout;
import com.bralerix.ui.weiget.StatusPageView;
import com.common.widgets.HorizontalRecyclerView;

/** Binds R.layout.fragment_theme_pack_wallpaper_detail; getRoot returns the ConstraintLayout. */
public final class RalveTraWallpaperDetailBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton btnApply;

    @NonNull
    public final CenterTextLayout btnUnlock;

    /**
     * A ConstraintLayout Group only references other views by id; setting its visibility sets that
     * of every view it references, so several content views can be shown or hidden together.
     */
    @NonNull
    public final Group contentGroup;

    @NonNull
    public final FrameLayout flControl;

    /**
     * A nested binding rather than a single view, so the actual progress widgets are reached
     * through its own fields.
     */
    @NonNull
    public final ProgressBarBinding2 progressBar;

    @NonNull
    public final HorizontalRecyclerView rvWallpaper;

    @NonNull
    public final StatusPageView statusView;

    public RalveTraWallpaperDetailBinding(@NonNull ConstraintLayout rootView,
        @NonNull AppCompatButton btnApply, @NonNull CenterTextLayout btnUnlock,
        @NonNull Group contentGroup, @NonNull FrameLayout flControl,
        @NonNull ProgressBarBinding2 progressBar, @NonNull HorizontalRecyclerView rvWallpaper,
        @NonNull StatusPageView statusView) {
        this.rootView = rootView;
        this.btnApply = btnApply;
        this.btnUnlock = btnUnlock;
        this.contentGroup = contentGroup;
        this.flControl = flControl;
        this.progressBar = progressBar;
        this.rvWallpaper = rvWallpaper;
        this.statusView = statusView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
