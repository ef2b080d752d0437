/*
 * Packs a receiver and two arguments into a Runnable so one deferred call can run later, for
 * example on an executor. run() picks the call by mode, and most modes reach a private step by
 * name and parameter types through PrivateCalls, so each payload must match those types exactly.
 */
package androidx.camera.core.processing;

import app.util.PrivateCalls;

import android.util.Pair;

import androidx.camera.core.ImageProcessor;
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.room.QueryInterceptorDatabase;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdRewardListener;

import com.google.android.exoplayer2.source.MediaLoadData;

import java.util.List;
import java.util.Map;

/**
 * Runnable with three payload fields whose types depend on the mode.
 */
public final class ThreeArgRunnable implements Runnable {
    /**
     * Values outside 0 to 4 take the media-source branch, which reads first's class, so first must
     * not be null there.
     */
    public final int mode;
    public final Object first;
    public final Object second;
    public final Object third;

    public ThreeArgRunnable(Object first, Object second, int i, Object third) {
        this.mode = i;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // 0 and 1 run camera processing and 2 and 3 run query logging.
        int i = this.mode;
        if (i == 0) {
            // second must be an ImageProcessor.Request and third a completer, as the listed
            // parameter types require.
            PrivateCalls.call(InternalImageProcessor.class, this.first, "lambda$safeProcess$0", new Class<?>[] {ImageProcessor.Request.class, CallbackToFutureAdapter.Completer.class}, this.second, this.third);
        } else if (i == 1) {
            PrivateCalls.call(DualSurfaceProcessor.class, this.first, "lambda$executeSafely$8", new Class<?>[] {Runnable.class, Runnable.class}, this.second, this.third);
        } else if (i == 2) {
            // This is a static step, so the receiver is null and first, the database, is passed as
            // its first argument.
            PrivateCalls.call(QueryInterceptorDatabase.class, null, "query$lambda$7", new Class<?>[] {QueryInterceptorDatabase.class, String.class, Object[].class}, this.first, this.second, this.third);
        } else if (i == 3) {
            // This works as mode 2 does, except that third must be a List, not an array.
            PrivateCalls.call(QueryInterceptorDatabase.class, null, "execSQL$lambda$12", new Class<?>[] {QueryInterceptorDatabase.class, String.class, List.class}, this.first, this.second, this.third);
        } else if (i != 4) {
            // ExoPlayer's media source list hands a downstream format change on to its analytics
            // listener; the pair holds the window index first and the period id second.
            PrivateCalls.call(this.first.getClass(), this.first, "lambda$onDownstreamFormatChanged$5", new Class<?>[] {Pair.class, MediaLoadData.class}, (Pair) this.second, (MediaLoadData) this.third);
        } else {
            // Mode 4 is the only one that calls a helper directly instead of by reflection.
            com.applovin.impl.sdk.utils.m_2.g((AppLovinAdRewardListener) this.first, (AppLovinAd) this.second, (Map) this.third);
        }
    }
}
