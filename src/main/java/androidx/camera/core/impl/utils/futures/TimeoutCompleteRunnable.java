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
    public final Object c;
    public final boolean b;
    // Selects which call run() forwards to.
    public final int a;
    public final Object d;
    public final Object e_3;

    /**
     * Fixes the selector at 0, which matches the Futures makeTimeoutFuture branch of run().
     */
    public TimeoutCompleteRunnable(CallbackToFutureAdapter.Completer completer, Object obj, boolean z, ListenableFuture future) {
        this.a = 0;
        this.c = completer;
        this.d = obj;
        this.b = z;
        this.e_3 = future;
    }

    /**
     * Fixes the selector at 3. run() sends every value other than 0, 1 and 2 to this default
     * branch.
     */
    public TimeoutCompleteRunnable(e presenter, boolean z, String str, String str2) {
        this.a = 3;
        this.c = presenter;
        this.b = z;
        this.d = str;
        this.e_3 = str2;
    }

    /**
     * The selector passed here must be 1 or 2. Passing 0 or 3 would make run() cast these fields
     * to types they do not have.
     */
    public TimeoutCompleteRunnable(boolean z, Object obj, Object obj2, MaxAd maxAd, int selector) {
        this.a = selector;
        this.b = z;
        this.c = obj;
        this.d = obj2;
        this.e_3 = maxAd;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 0:
                ListenableFuture future = (ListenableFuture) this.e_3;
                PrivateCalls.call(Futures.class, null, "lambda$makeTimeoutFuture$4",
                        new Class<?>[] {CallbackToFutureAdapter.Completer.class, Object.class, boolean.class, ListenableFuture.class},
                        this.c, this.d, this.b, future);
                return;
            case 1:
                // For selector 1, d is the native ad view and e_3 the ad. Selector 2 instead reads
                // both d and e_3 as ads.
                MaxNativeAdView maxNativeAdView = (MaxNativeAdView) this.d;
                m_2.K(this.b, (MaxNativeAdListener) this.c, maxNativeAdView, (MaxAd) this.e_3);
                return;
            case 2:
                m_2.q(this.b, (MaxAdExpirationListener) this.c, (MaxAd) this.d, (MaxAd) this.e_3);
                return;
            default:
                e.b((e) this.c, this.b, (String) this.d, (String) this.e_3);
                return;
        }
    }
}
