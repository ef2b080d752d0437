/*
 * Runnable whose behaviour depends on type. Type 0 nudges the detail activity's banner pager with
 * a fake drag that nets zero movement. Then, if enabled and fewer items are selected than the list
 * holds, it moves the banner to the first locked wallpaper after the current one, else to the
 * first locked wallpaper before it. Every other type sets a boolean on an owner object reached
 * through target and sends event 23 only when that value changes. Every early return ends the run
 * with no other effect.
 */
package app.selledor;

import androidx.viewpager2.widget.ViewPager2;

import com.bralerix.selledor.AutoWallpaperDetailActivity;
import com.bralerix.selledor.data.SelleDorChildItem;
import com.bralerix.data.model.wallpaper.WallpaperKt;

import h4.c0_2;
import h4.e0_2;

import j4.j_2;

import ui.adapter.BaseBannerAdapter;
import ui.binding2.DetailBinding;

import java.util.ArrayList;
import java.util.List;

public final class ViewPagerTask implements Runnable {

    /**
     * 0 chooses the banner branch; any other value chooses the flag branch.
     */
    public final int type;
    /**
     * Cast to AutoWallpaperDetailActivity for type 0 and to j_2 for every other type, so it must
     * match type.
     */
    public final Object target;
    /**
     * For type 0 this allows the locked-item jump; for the other types it is the new flag value.
     */
    public final boolean enabled;

    public ViewPagerTask(int type, Object target, boolean enabled) {
        this.type = type;
        this.target = target;
        this.enabled = enabled;
    }

    @Override // java.lang.Runnable
    public final void run() {
        boolean enabled = this.enabled;
        Object target = this.target;
        switch (this.type) {
            case 0:
                AutoWallpaperDetailActivity autoWallpaperDetailActivity = (AutoWallpaperDetailActivity) target;
                int defaultPosition = AutoWallpaperDetailActivity.DEFAULT_POSITION;
                DetailBinding detailBinding = (DetailBinding) autoWallpaperDetailActivity.binding;
                if (detailBinding != null) {
                    ViewPager2 viewPager2 = detailBinding.bannerView.getViewPager2();
                    if (viewPager2 != null) {
                        // Dragging by -1 and then +1 pixel leaves the pager at its current offset.
                        viewPager2.beginFakeDrag();
                        viewPager2.fakeDragBy(-1.0f);
                        viewPager2.fakeDragBy(1.0f);
                        viewPager2.endFakeDrag();
                        // The jump to a locked item happens only when enabled and fewer items are
                        // selected than the list holds; an empty or missing list stops here.
                        if (enabled) {
                            Integer num = (Integer) autoWallpaperDetailActivity.getViewModel().selectCountExposed.getValue();
                            // For example, 3 selected out of 5 listed items passes the check
                            // below.
                            int intValue = num != null ? num.intValue() : 0;
                            List list = (List) autoWallpaperDetailActivity.getViewModel().childItemExposed.getValue();
                            if (intValue < (list != null ? list.size() : 0)) {
                                int currentItem = viewPager2.getCurrentItem();
                                BaseBannerAdapter baseBannerAdapter = autoWallpaperDetailActivity.adapter;
                                // A result of -1 skips both the search and the move.
                                int realPosition = baseBannerAdapter.toRealPosition(currentItem);
                                // pick the first locked item after the current one, else the first locked one before it
                                if (realPosition != -1) {
                                    ArrayList arrayList = baseBannerAdapter.items;
                                    int size = arrayList.size();
                                    int nextLocked = -1;
                                    int previousLocked = -1;
                                    // One pass fills both candidates: with locked items at 0, 1
                                    // and 4 and realPosition 2, nextLocked is 4; at realPosition
                                    // 5, previousLocked is 0.
                                    for (int index = 0; index < size; index++) {
                                        if (index < realPosition) {
                                            if (previousLocked == -1 && WallpaperKt.isLocked((SelleDorChildItem) arrayList.get(index))) {
                                                previousLocked = index;
                                            }
                                        } else if (index > realPosition && nextLocked == -1
                                                && WallpaperKt.isLocked((SelleDorChildItem) arrayList.get(index))) {
                                            nextLocked = index;
                                        }
                                    }
                                    if (nextLocked != -1) {
                                        realPosition = nextLocked;
                                    } else {
                                        realPosition = previousLocked;
                                    }
                                    if (realPosition != -1) {
                                        // The chosen index is passed to setCurrentItem plus one,
                                        // so locked index 4 becomes item 5; when no item is
                                        // locked, it stays -1 and nothing moves.
                                        realPosition++;
                                    }
                                }
                                if (realPosition != -1) {
                                    DetailBinding detailBinding2 = (DetailBinding) autoWallpaperDetailActivity.binding;
                                    if (detailBinding2 != null) {
                                        detailBinding2.bannerView.setCurrentItem(realPosition, false);
                                        return;
                                    }
                                    return;
                                }
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                j_2 source = (j_2) target;
                c0_2 owner = source.b.this$0;
                // Equal values send nothing, so running this again with the same value produces no
                // duplicate event.
                if (owner.c0 != enabled) {
                    owner.c0 = enabled;
                    e0_2 event = new e0_2(enabled);
                    owner.l.sendEvent(23, event);
                }
                return;
        }
    }
}
