package androidx.camera.core.impl.utils.futures;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import async.PendingFuture;

import java.util.concurrent.ScheduledExecutorService;

/**
 * Holds the arguments for Futures.a until a completer exists. attachCompleter forwards every field
 * unchanged, in the order future, executor, tag, flag, delay.
 */
public final class b implements CallbackToFutureAdapter.Resolver {
    public final long e;
    public final ScheduledExecutorService b;
    public final PendingFuture a;
    public final Object c;
    public final boolean d;

    public b(long delayMillis, ScheduledExecutorService executor, Object tag, boolean value, PendingFuture future) {
        this.a = future;
        this.b = executor;
        this.c = tag;
        this.d = value;
        this.e = delayMillis;
    }

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        return Futures.a(this.a, this.b, this.c, this.d, this.e, completer);
    }
}
