/*
 * Runs one deferred action chosen by an integer kind, casting target and payload to the types that
 * kind expects. Kind 0 sizes a media view, kind 1 writes bytes, kinds 2 and 3 pass an ad object
 * and its callback to a static helper, and any other kind extends a fragment's wallpaper list.
 */
package ads4;

import android.view.ViewGroup;

import app.recommend2.WallpaperClickListener;

import com.chartboost.sdk.ads.Banner;
import com.chartboost.sdk.ads.Rewarded;
import com.chartboost.sdk.callbacks.BannerCallback;
import com.chartboost.sdk.callbacks.RewardedCallback;
import com.chartboost.sdk.impl.i9_2;
import com.chartboost.sdk.impl.n1_2;
import com.google.android.exoplayer2.source.rtsp.g;
import com.google.android.gms.ads.nativead.MediaView;
import com.bralerix.data.model.LoadingViewItem;
import com.bralerix.ui.themes.download.recommend.DownloadRecommendFragment;

import filters.LoadingPredicate;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AdRunnable implements Runnable {
    /**
     * Values 0 to 3 select a fixed branch, and any other value runs the default list update, so a
     * mismatched kind and object fails with ClassCastException.
     */
    public final int kind;
    public final Object target;
    public final Object payload;
    
    public AdRunnable(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }
    
    public final void run() {
      
        switch (this.kind) {
            case 0:
                MediaView mediaView = (MediaView) this.payload;
                // Height follows the 1.91:1 aspect ratio of the media view's width
                int height = (int) (mediaView.getWidth() / 1.91F + 0.5F);
                ViewGroup.LayoutParams layoutParams = (ViewGroup.LayoutParams) target;
                layoutParams.height = height;
                mediaView.setLayoutParams(layoutParams);
                

                break;
            case 1:
                g.e eVar =  (g.e)target;
                byte[] bArr = (byte[])this.payload;
                eVar.getClass();
                // A failed write is caught here, so run still returns normally.
                try {
                    eVar.a.write(bArr);
                    
                } catch (Exception e) {
                    if (!eVar.this$0.f) {
                        com.google.android.exoplayer2.source.rtsp.d.b callback = eVar.this$0.a;
                    }
                }
                return;
            case 2:
                i9_2.c((RewardedCallback) this.target, (Rewarded) this.payload);
                break;
            case 3:
                n1_2.e((BannerCallback) this.target, (Banner) this.payload);
                break;

            default:
                // If the fragment has no adapter yet, the payload is dropped and nothing is
                // notified.
                WallpaperClickListener wallpaperClickListener = ((DownloadRecommendFragment) this.target).wallpaperAdapter;
                if (wallpaperClickListener != null) {
                    ArrayList items = (ArrayList) this.payload;
                    ArrayList arrayList = wallpaperClickListener.items;
                    if (kotlin.collections.CollectionsKt.removeAll(arrayList, new LoadingPredicate(0))) {
                        // After removal the size is the index the removed trailing entry held: 10
                        // items plus a loader become 10, and position 10 is reported removed.
                        wallpaperClickListener.notifyItemRangeRemoved(arrayList.size(), 1);
                    }
                    int size = arrayList.size();
                    // With 5 new items at size 10, positions 10 to 15 (5 items plus a new loader)
                    // are reported; an empty payload adds nothing, not even a loader.
                    if (!items.isEmpty()) {
                        arrayList.addAll(items);
                        arrayList.add(new LoadingViewItem(false));
                        wallpaperClickListener.notifyItemRangeInserted(size, items.size() + 1);
                    }
                }
        }
    }
    /**
     * Fixes kind to 1; the marker argument is ignored.
     */
    public AdRunnable(g.e eVar,byte[] noptr , DefaultConstructorMarker marker) {
        this.kind = 1;
        this.target = eVar;
        this.payload = noptr;
    }
}
