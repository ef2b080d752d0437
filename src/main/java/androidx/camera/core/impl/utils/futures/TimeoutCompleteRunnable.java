/*
 * A Runnable that holds up to three objects and a boolean, and run() forwards them to one of four
 * static calls chosen by the selector. These are a Futures makeTimeoutFuture lambda reached
 * through PrivateCalls, two m_2 methods, or e.b. Each constructor decides what first, second and
 * third hold, so the selector and the field types must agree. If they don't, run() throws
 * ClassCastException.
 */
package androidx.camera.core.impl.utils.futures;

import app.util.PrivateCalls;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

import com.applovin.impl.sdk.utils.m_2;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdExpirationListener;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.vungle.ads.internal.presenter.e;

public final class TimeoutCompleteRunnable implements Runnable {
    public final Object first;
    public final boolean flag;
    // Selects which call run() forwards to.
    public final int selector;
    public final Object second;
    public final Object third;

    /**
     * Fixes the selector at 0, which matches the Futures makeTimeoutFuture branch of run().
     */
    public TimeoutCompleteRunnable(CallbackToFutureAdapter.Completer completer, Object obj, boolean z, ListenableFuture future) {
        this.selector = 0;
        this.first = completer;
        this.second = obj;
        this.flag = z;
        this.third = future;
    }

    /**
     * Fixes the selector at 3, which reaches the default branch, where first is the presenter and
     * second and third are the two strings.
     */
    public TimeoutCompleteRunnable(e presenter, boolean z, String str, String str2) {
        this.selector = 3;
        this.first = presenter;
        this.flag = z;
        this.second = str;
        this.third = str2;
    }

    /**
     * The caller supplies the selector. Only 1 and 2 read these fields as this constructor stores
     * them. Passing 0 would cast maxAd to ListenableFuture, and any other value would cast first
     * to e.
     */
    public TimeoutCompleteRunnable(boolean z, Object obj, Object obj2, MaxAd maxAd, int selector) {
        this.selector = selector;
        this.flag = z;
        this.first = obj;
        this.second = obj2;
        this.third = maxAd;
    }

    @Override
    public final void run() {
        switch (this.selector) {
            case 0:
                // For selector 0, first is the completer, second the value handed on, flag the
                // boolean and third the future.
                ListenableFuture future = (ListenableFuture) this.third;
                PrivateCalls.call(Futures.class, null, "lambda$makeTimeoutFuture$4",
                        new Class<?>[] {CallbackToFutureAdapter.Completer.class, Object.class, boolean.class, ListenableFuture.class},
                        this.first, this.second, this.flag, future);
                return;
            case 1:
                // For selector 1, second is the native ad view and third the ad. Selector 2 instead reads
                // both second and third as ads.
                MaxNativeAdView maxNativeAdView = (MaxNativeAdView) this.second;
                m_2.K(this.flag, (MaxNativeAdListener) this.first, maxNativeAdView, (MaxAd) this.third);
                return;
            case 2:
                m_2.q(this.flag, (MaxAdExpirationListener) this.first, (MaxAd) this.second, (MaxAd) this.third);
                return;
            default:
                // Every selector other than 0, 1 or 2 ends up here, not only 3, so an unexpected
                // value is treated as the presenter case.
                e.b((e) this.first, this.flag, (String) this.second, (String) this.third);
                return;
        }
    }
}
