package androidx.camera.core.processing;

import android.util.Pair;

import androidx.camera.core.ImageProcessor;
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.room.QueryInterceptorDatabase;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdRewardListener;

import media.MediaData;
import media.MediaEventListener;
import media.MediaSource;

import playback.SourceList;

import sql.BindArgs;

import java.util.Map;

/**
 * Runnable with three payload fields whose types depend on the mode.
 */
public final class k_2 implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;
    public final Object d;

    public k_2(Object first, Object second, int i, Object third) {
        this.a = i;
        this.b = first;
        this.c = second;
        this.d = third;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // 0 and 1 run camera processing and 2 and 3 run query logging.
        int i = this.a;
        if (i == 0) {
            InternalImageProcessor.b((InternalImageProcessor) this.b, (ImageProcessor.Request) this.c, (CallbackToFutureAdapter.Completer) this.d);
        } else if (i == 1) {
            DualSurfaceProcessor.a((DualSurfaceProcessor) this.b, (Runnable) this.c, (Runnable) this.d);
        } else if (i == 2) {
            QueryInterceptorDatabase.p((QueryInterceptorDatabase) this.b, (String) this.c, (Object[]) this.d);
        } else if (i == 3) {
            QueryInterceptorDatabase.e((QueryInterceptorDatabase) this.b, (String) this.c, (BindArgs) this.d);
        } else if (i != 4) {
            MediaEventListener eventListener = ((SourceList.EventForwarder) this.b).this$0.eventListener;
            // The pair holds the window index first and the period id second.
            Pair pair = (Pair) this.c;
            eventListener.onMediaUpdate((Integer) pair.first, (MediaSource.PeriodId) pair.second, (MediaData) this.d);
        } else {
            com.applovin.impl.sdk.utils.m_2.g((AppLovinAdRewardListener) this.b, (AppLovinAd) this.c, (Map) this.d);
        }
    }
}
