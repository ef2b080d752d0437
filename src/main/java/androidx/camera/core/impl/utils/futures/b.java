package androidx.camera.core.impl.utils.futures;

import app.util.PrivateCalls;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ScheduledExecutorService;

/**
 * Holds the arguments for Futures.a until a completer exists. attachCompleter forwards every field
 * unchanged, in the order future, executor, tag, flag, delay.
 */
public final class b implements CallbackToFutureAdapter.Resolver {
    public final long e;
    public final ScheduledExecutorService b;
    public final ListenableFuture a;
    public final Object c;
    public final boolean d;

    public b(long delayMillis, ScheduledExecutorService executor, Object tag, boolean value, ListenableFuture future) {
        this.a = future;
        this.b = executor;
        this.c = tag;
        this.d = value;
        this.e = delayMillis;
    }

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        return PrivateCalls.call(Futures.class, null, "lambda$makeTimeoutFuture$6",
                new Class<?>[] {ListenableFuture.class, ScheduledExecutorService.class, Object.class, boolean.class, long.class, CallbackToFutureAdapter.Completer.class},
                this.a, this.b, this.c, this.d, this.e, completer);
    }
}
