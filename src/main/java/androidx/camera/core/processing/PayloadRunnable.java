/*
 * Defers one of many three-argument calls until run, selected by a mode fixed at construction. The
 * constructor stores three untyped objects, and each case casts them to the types its target
 * expects, so a mismatch shows up only as a ClassCastException when run. Cases cover CameraX
 * surface output, WorkManager completion and update, an executor hand-off, ad and media callbacks,
 * a popup attach step and a Retrofit failure callback, and none share state beyond the fields.
 */
package androidx.camera.core.processing;

import app.util.PrivateCalls;

import android.content.Context;
import android.util.Pair;

import androidx.camera.camera2.interop.TwoArgRunnable;
import androidx.work.WorkRequest;
import androidx.work.impl.Processor;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.WorkerUpdater;
import androidx.work.impl.WorkerWrapper;
import androidx.work.impl.model.WorkGenerationalId;
import androidx.work.impl.utils.futures.SettableFuture;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinAdViewEventListener;
import com.applovin.exoplayer2.v_2;
import com.applovin.sdk.AppLovinAd;
import com.bralerix.menu.view.pop.PopViewGroup;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.vungle.ads.internal.downloader.a_2;
import com.vungle.ads.internal.model.Placement;

import app.board.module.BoardThemeModule;

import tasks.ExecutorHolder;
import tasks.Operation;

import java.lang.reflect.Constructor;
import java.util.Map;

public final class PayloadRunnable implements Runnable {
    public final int mode;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * The mode is the third parameter, sitting between the second and third objects, and swapping
     * it with a neighbouring argument changes which case runs and how the objects are cast.
     */
    public PayloadRunnable(Object first, Object second, int i, Object third) {
        this.mode = i;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0: {
                Map.Entry entry = (Map.Entry) this.third;
                // first is the SurfaceProcessorNode receiver, and the edge and the map entry
                // become the private step's two arguments.
                PrivateCalls.call(SurfaceProcessorNode.class, this.first, "lambda$sendSurfaceOutputs$0", new Class<?>[] {SurfaceEdge.class, Map.Entry.class}, (SurfaceEdge) this.second, entry);
                return;
            }
            case 1: {
                WorkerWrapper workerWrapper = (WorkerWrapper) this.third;
                // Processor's FutureListener, which WorkManager keeps package-private, reports the
                // worker's outcome to the processor.
                try {
                    // This relies on the first declared constructor taking the processor, the
                    // generational id and the worker's future, in that order, and any reflective
                    // failure is rethrown as IllegalStateException.
                    Constructor<?> listener = Class.forName("androidx.work.impl.Processor$FutureListener").getDeclaredConstructors()[0];
                    listener.setAccessible(true);
                    ((Runnable) listener.newInstance((Processor) this.first, (WorkGenerationalId) this.second, workerWrapper.getFuture())).run();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                return;
            }
            case 2: {
                // first is completed with the future returned by the update call, so whoever waits
                // on first sees that update's outcome.
                WorkManagerImpl workManagerImpl = (WorkManagerImpl) this.second;
                WorkRequest workRequest = (WorkRequest) this.third;
                ((SettableFuture) this.first).setFuture(WorkerUpdater.updateWorkImpl(workManagerImpl, workRequest));
                return;
            }
            case 3: {
                ExecutorHolder holder = (ExecutorHolder) this.first;
                Object listener = (Operation.Listener) this.third;
                Runnable runnable = (Runnable) this.second;
                // The runnable and listener are not run here: they are wrapped in a mode-11
                // TwoArgRunnable and handed to the holder's executor, which decides the thread and
                // timing.
                TwoArgRunnable task = new TwoArgRunnable(11, runnable, listener);
                holder.executor.execute(task);
                return;
            }
            // Cases 4 to 9 only cast the three fields and pass them to a static helper, with no
            // checks of their own.
            case 4:
                com.applovin.exoplayer2.b.g.a_2.g((com.applovin.exoplayer2.b.g.a_2) this.first, (v_2) this.second, (com.applovin.exoplayer2.c.h) this.third);
                return;
            case 5: {
                com.applovin.impl.mediation.b.h adapter = (com.applovin.impl.mediation.b.h) this.second;
                com.applovin.impl.mediation.d.b.a((com.applovin.impl.mediation.d.b) this.first, adapter, (com.applovin.impl.mediation.b.g.a_2) this.third);
                return;
            }
            case 6:
                com.applovin.impl.sdk.b.b.d((com.applovin.impl.sdk.b.b) this.first, (com.applovin.impl.sdk.ad.e) this.second, (Runnable) this.third);
                return;
            case 7: {
                AppLovinAd ad = (AppLovinAd) this.second;
                com.applovin.impl.sdk.utils.m_2.s((AppLovinAdViewEventListener) this.first, ad, (AppLovinAdView) this.third);
                return;
            }
            case 8: {
                com.vungle.ads.internal.downloader.c_2 request = (com.vungle.ads.internal.downloader.c_2) this.second;
                com.vungle.ads.internal.downloader.b.a((com.vungle.ads.internal.downloader.b) this.first, request, (a_2) this.third);
                return;
            }
            case 9: {
                com.vungle.ads.internal.load.d loader = (com.vungle.ads.internal.load.d) this.third;
                com.vungle.ads.internal.load.d.a.b((com.vungle.ads.internal.network.e) this.first, (Placement) this.second, loader);
                return;
            }
            case 10: {
                // first is ExoPlayer's MediaSourceList.ForwardingEventListener, which ExoPlayer keeps
                // package-private: its upstream-discarded step forwards the event to the list's listener.
                // The pair holds the window index (unboxed there, so a null one throws) and the period id.
                Pair pair = (Pair) this.second;
                // The listener's class is taken from first at run time rather than named, and the
                // pair and media data are passed as the step's two arguments.
                PrivateCalls.call(this.first.getClass(), this.first, "lambda$onUpstreamDiscarded$4", new Class<?>[] {Pair.class, MediaLoadData.class}, pair, (MediaLoadData) this.third);
                return;
            }
            case 11: {
                BoardThemeModule controller = (BoardThemeModule) this.first;
                // Shows the popup only while the module is still showing and its view group
                // exists; otherwise this does nothing.
                if (controller.shown) {
                    PopViewGroup popViewGroup = controller.popContainer;
                    if (popViewGroup != null) {
                        // The context, popup group and string reach the layout reader's attachTo
                        // in that order.
                        controller.layoutReader.attachTo((Context) this.second, popViewGroup, (String) this.third);
                    }
                }
                return;
            }
            // Any mode not matched above, including negative ones, lands here, so a wrong mode
            // shows up as a cast failure on these fields.
            default: {
                // Reports the throwable to the callback against the wrapped call.
                // first is Retrofit's package-private callback of DefaultCallAdapterFactory.ExecutorCallbackCall,
                // whose failure step tells the callback against the wrapped call.
                PrivateCalls.call(this.first.getClass(), this.first, "lambda$onFailure$1", new Class<?>[] {retrofit2.Callback.class, Throwable.class}, (retrofit2.Callback) this.second, (Throwable) this.third);
                return;
            }
        }
    }
}
