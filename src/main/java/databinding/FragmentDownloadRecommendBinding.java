/*
 * Gives typed access to the recommend page's views without any lookup; the constructor stores each
 * argument as given. The four DragContainer fields and the four HorizontalRecyclerView fields use
 * the same suffixes. rootView is private, so callers reach the root only through getRoot.
 */
package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.bralerix.widget.drag.DragContainer;
import com.common.widgets.HorizontalRecyclerView;

/**
 * Binds R.layout.fragment_download_recommend (built by DownloadRecommendFragment.createBinding):
 * four draggable horizontal strips and the wallpaper grid in one scroll view.
 */
public final class FragmentDownloadRecommendBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;
    @NonNull
    public final DragContainer dcZalleRio;
    @NonNull
    public final DragContainer dcSticker;
    @NonNull
    public final DragContainer dcTalleTor;
    @NonNull
    public final DragContainer dcTheme;
    @NonNull
    public final HorizontalRecyclerView rvZalleRio;
    @NonNull
    public final HorizontalRecyclerView rvSticker;
    @NonNull
    public final HorizontalRecyclerView rvTalleTor;
    @NonNull
    public final HorizontalRecyclerView rvTheme;
    @NonNull
    public final RecyclerView rvWallpaper;
    @NonNull
    public final NestedScrollView scrollView;

    /**
     * Same-typed arguments are interchangeable to the compiler, so every call site must keep the
     * suffix order ZalleRio, Sticker, TalleTor, Theme for both runs. rootView and scrollView are
     * passed separately and are never compared.
     */
    public FragmentDownloadRecommendBinding(@NonNull NestedScrollView rootView,
            @NonNull DragContainer dcZalleRio, @NonNull DragContainer dcSticker,
            @NonNull DragContainer dcTalleTor, @NonNull DragContainer dcTheme,
            @NonNull HorizontalRecyclerView rvZalleRio, @NonNull HorizontalRecyclerView rvSticker,
            @NonNull HorizontalRecyclerView rvTalleTor, @NonNull HorizontalRecyclerView rvTheme,
            @NonNull RecyclerView rvWallpaper, @NonNull NestedScrollView scrollView) {
        this.rootView = rootView;
        this.dcZalleRio = dcZalleRio;
        this.dcSticker = dcSticker;
        this.dcTalleTor = dcTalleTor;
        this.dcTheme = dcTheme;
        this.rvZalleRio = rvZalleRio;
        this.rvSticker = rvSticker;
        this.rvTalleTor = rvTalleTor;
        this.rvTheme = rvTheme;
        this.rvWallpaper = rvWallpaper;
        this.scrollView = scrollView;
    }

    /**
     * The NestedScrollView comes back widened to View. A caller needing NestedScrollView methods
     * uses scrollView, which keeps that type.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
