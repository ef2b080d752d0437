package androidx.camera.core.processing;

import app.util.PrivateCalls;

import android.content.Context;
import android.view.ViewGroup;

import androidx.camera.core.DynamicRange;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.applovin.adview.AppLovinFullscreenAdViewObserver;

import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;

import java.util.Map;

/**
 * Runnable with four payload fields whose types depend on the mode.
 */
public final class FourArgRunnable implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;
    public final Object d;
    public final Object e;

    public FourArgRunnable(Object first, Object second, Object third, Object fourth, int i) {
        this.a = i;
        this.b = first;
        this.c = second;
        this.d = third;
        this.e = fourth;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Mode 0 handles the surface processor, 1 and 2 the ad library, and any other mode a media
        // event.
        int i = this.a;
        if (i == 0) {
            PrivateCalls.call(DefaultSurfaceProcessor.class, this.b, "lambda$initGlRenderer$9", new Class<?>[] {DynamicRange.class, Map.class, CallbackToFutureAdapter.Completer.class}, (DynamicRange) this.c, (Map) this.d, (CallbackToFutureAdapter.Completer) this.e);
        } else if (i == 1) {
            com.applovin.exoplayer2.h.q_2.a_2.c((com.applovin.exoplayer2.h.q_2.a_2) this.b, (com.applovin.exoplayer2.h.q_2) this.c, (com.applovin.exoplayer2.h.j_2) this.d, (com.applovin.exoplayer2.h.m_2) this.e);
        } else if (i == 2) {
            // The fields are not passed in stored order: the context is the third field and the
            // container the second.
            Context context = (Context) this.d;
            com.applovin.impl.adview.q_2 fullscreenView = (com.applovin.impl.adview.q_2) this.b;
            ViewGroup container = (ViewGroup) this.c;
            com.applovin.impl.adview.q_2.g(fullscreenView, context, (AppLovinFullscreenAdViewObserver) this.e, container);
        } else {
            // The listener receives the dispatcher's window index together with the period id and
            // media data of the discarded load.
            int index = ((MediaSourceEventListener.EventDispatcher) this.b).windowIndex;
            Object listener = this.c;
            MediaLoadData data = (MediaLoadData) this.e;
            ((MediaSourceEventListener) listener).onUpstreamDiscarded(index, (MediaSource.MediaPeriodId) this.d, data);
        }
    }
}
