/*
 * Runs one of a fixed set of deferred actions, chosen by an integer kind, on a single stored
 * target object. Whoever posts it must pair each kind with a target of the matching type. run
 * casts the target to that type and makes one call, so a mismatched pair fails with
 * ClassCastException when the runnable executes. Kinds 0 to 28 have their own case, and every
 * other value, including negatives, falls to the default case.
 */
package app.ui;

import app.util.PrivateCalls;

import android.content.Context;

import androidx.camera.core.processing.concurrent.DualSurfaceProcessor;
import androidx.camera.core.processing.concurrent.DualSurfaceProcessorNode;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.video.internal.encoder.EncoderCallback;
import androidx.profileinstaller.ProfileInstallerInitializer;
import androidx.room.MultiInstanceInvalidationClient;
import androidx.room.QueryInterceptorDatabase;
import androidx.room.QueryInterceptorStatement;
import androidx.room.RoomTrackingLiveData;
import androidx.work.impl.background.systemalarm.DelayMetCommandHandler;

import com.applovin.impl.mediation.debugger.b_2;
import com.applovin.impl.sdk.e_2;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.material.textfield.TextInputLayout;
import com.bralerix.ui.result.WallpaperResultActivity;

import logging.Logger;

import java.util.ArrayList;
import java.util.Collections;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    /**
     * Note the argument order: target first, then kind.
     */
    public DispatchRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((HomeListFragment) target).reportPageShow();
                return;
            case 1:
                ((DualSurfaceProcessor) target).release();
                return;
            case 2:
                ((DualSurfaceProcessorNode) target).release();
                return;
            case 3:
                ((ProcessCameraProvider) target).unbindAll();
                return;
            case 4:
                ((EncoderCallback) target).onEncodeStop();
                return;
            case 5:
                // Here the target is a Context passed to ProfileInstaller.writeProfile, not an
                // object whose own method is called.
                androidx.profileinstaller.ProfileInstaller.writeProfile((Context) target);
                return;
            case 6:
                ((MultiInstanceInvalidationClient) target).getRemoveObserverRunnable().run();
                return;
            case 7:
                // Calls a private lambda by name through PrivateCalls, with null as the receiver
                // and the target as the single parameter typed as QueryInterceptorDatabase; case 8
                // does the same for QueryInterceptorStatement.
                PrivateCalls.call(QueryInterceptorDatabase.class, null, "beginTransaction$lambda$0", new Class<?>[]{QueryInterceptorDatabase.class}, (QueryInterceptorDatabase) target);
                return;
            case 8:
                PrivateCalls.call(QueryInterceptorStatement.class, null, "execute$lambda$0", new Class<?>[]{QueryInterceptorStatement.class}, (QueryInterceptorStatement) target);
                return;
            case 9:
                ((RoomTrackingLiveData<?>) target).getInvalidationRunnable().run();
                return;
            case 10:
                ((DelayMetCommandHandler) target).onAllConstraintsNotMet(Collections.emptyList());
                return;
            case 11:
                ((WallpaperResultActivity) target).updateResultView();
                return;
            case 12:
                com.airbnb.lottie.i0_2 task = (com.airbnb.lottie.i0_2) target;
                // If the holder in d is null, nothing is delivered and the case just returns.
                com.airbnb.lottie.h0_2 result = task.d;
                if (result != null) {
                    Object value = result.a;
                    // A non-null a counts as success: every listener in the task's a list receives
                    // it, and b is never read.
                    if (value != null) {
                        synchronized (task) {
                            // Listeners are copied under the task's lock, so a callback that adds
                            // or removes a listener changes the task's list, not the copy being
                            // walked.
                            ArrayList listeners = new ArrayList(task.a);
                            int size = listeners.size();
                            for (int i = 0; i < size; i++) {
                                ((com.airbnb.lottie.e0_2) listeners.get(i)).onResult(value);
                            }
                        }
                        return;
                    }
                    // Otherwise the Throwable in b goes to each listener in the task's b list, or,
                    // when none are registered, to a warning log so the error is still recorded.
                    Throwable error = result.b;
                    synchronized (task) {
                        ArrayList listeners = new ArrayList(task.b);
                        if (listeners.isEmpty()) {
                            Logger.warning("Lottie encountered an error but no failure listener was added:", error);
                        } else {
                            int size = listeners.size();
                            for (int i = 0; i < size; i++) {
                                ((com.airbnb.lottie.e0_2) listeners.get(i)).onResult(error);
                            }
                        }
                    }
                    return;
                }
                return;
            case 13:
                com.applovin.exoplayer2.a.a_2.E((com.applovin.exoplayer2.a.a_2) target);
                return;
            case 14:
                ((com.applovin.exoplayer2.ui.f) target).nt();
                return;
            case 15:
                ((b_2) target).showMediationDebugger();
                return;
            case 16:
                ((com.applovin.impl.mediation.debugger.ui.d.d) target).notifyDataSetChanged();
                return;
            case 17:
                com.applovin.impl.sdk.a.b.g((com.applovin.impl.sdk.a.b) target);
                return;
            case 18:
                com.applovin.impl.sdk.b.b.a((com.applovin.impl.sdk.b.b) target);
                return;
            case 19:
                e_2.a((e_2) target);
                return;
            case 20:
                com.applovin.impl.sdk.e.s_2.c((com.applovin.impl.sdk.e.s_2) target);
                return;
            case 21:
                MaxNativeAdView.a((MaxNativeAdView) target);
                return;
            case 22:
                ((com.facebook.internal.g.b) target).getClass();
                return;
            case 23:
                ((PlayerControlView) target).hide();
                return;
            case 24:
                ((TextInputLayout) target).getEditText().requestLayout();
                return;
            case 25:
                com.vungle.ads.h.a.e((com.vungle.ads.h) target);
                return;
            case 26:
                com.vungle.ads.m_2.c((com.vungle.ads.m_2) target);
                return;
            case 27:
                com.vungle.ads.q_2.a.f((com.vungle.ads.q_2) target);
                return;
            case 28:
                com.vungle.ads.i0_2.b.a((com.vungle.ads.i0_2) target);
                return;
            // Any kind not matched above, not only 29, lands here and casts the target to
            // com.vungle.ads.internal.presenter.e.
            default:
                com.vungle.ads.internal.presenter.e.c((com.vungle.ads.internal.presenter.e) target);
                return;
        }
    }
}
