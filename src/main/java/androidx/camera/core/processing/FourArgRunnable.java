/*
 * Defers a four-argument call until run: the constructor stores four untyped objects and a mode,
 * and run casts them to the types that mode's target expects. Mode 0 resumes
 * DefaultSurfaceProcessor's GL-renderer setup, modes 1 and 2 forward to static helpers, and every
 * other mode reports an upstream discard to an ExoPlayer listener.
 */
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

public final class FourArgRunnable implements Runnable {
    public final int mode;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * The mode comes last in the parameter list but is stored first, and callers must pass the
     * objects in the order their mode's target reads them, or a cast fails at run time.
     */
    public FourArgRunnable(Object first, Object second, Object third, Object fourth, int i) {
        this.mode = i;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.mode;
        if (i == 0) {
            // first is the processor instance the private step runs on, and second, third and
            // fourth become its dynamic range, map and completer arguments.
            PrivateCalls.call(DefaultSurfaceProcessor.class, this.first, "lambda$initGlRenderer$9", new Class<?>[] {DynamicRange.class, Map.class, CallbackToFutureAdapter.Completer.class}, (DynamicRange) this.second, (Map) this.third, (CallbackToFutureAdapter.Completer) this.fourth);
        } else if (i == 1) {
            com.applovin.exoplayer2.h.q_2.a_2.c((com.applovin.exoplayer2.h.q_2.a_2) this.first, (com.applovin.exoplayer2.h.q_2) this.second, (com.applovin.exoplayer2.h.j_2) this.third, (com.applovin.exoplayer2.h.m_2) this.fourth);
        } else if (i == 2) {
            Context context = (Context) this.third;
            com.applovin.impl.adview.q_2 fullscreenView = (com.applovin.impl.adview.q_2) this.first;
            ViewGroup container = (ViewGroup) this.second;
            // The stored order differs from the call order: the static takes first, third, fourth,
            // then second.
            com.applovin.impl.adview.q_2.g(fullscreenView, context, (AppLovinFullscreenAdViewObserver) this.fourth, container);
        } else {
            // The listener receives the dispatcher's window index together with the period id and
            // media data of the discarded load.
            int index = ((MediaSourceEventListener.EventDispatcher) this.first).windowIndex;
            Object listener = this.second;
            MediaLoadData data = (MediaLoadData) this.fourth;
            ((MediaSourceEventListener) listener).onUpstreamDiscarded(index, (MediaSource.MediaPeriodId) this.third, data);
        }
    }
}
