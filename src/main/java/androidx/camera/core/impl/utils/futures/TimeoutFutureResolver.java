/*
 * Supplies a CallbackToFutureAdapter resolver: the constructor stores the timeout arguments, and
 * when the adapter hands over its completer, attachCompleter passes them with that completer to a
 * private Futures lambda and returns that call's result as its own.
 */
package androidx.camera.core.impl.utils.futures;

import app.util.PrivateCalls;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ScheduledExecutorService;

/**
 * Holds the arguments for Futures' makeTimeoutFuture step until a completer exists. attachCompleter forwards every field
 * unchanged, in the order future, executor, tag, flag, delay.
 */
public final class TimeoutFutureResolver implements CallbackToFutureAdapter.Resolver {
    public final long delayMillis;
    public final ScheduledExecutorService executor;
    public final ListenableFuture future;
    public final Object tag;
    public final boolean flag;

    /**
     * Parameters arrive in a different order from the call, delay first and future last, so
     * callers must match this order rather than the forwarded one.
     */
    public TimeoutFutureResolver(long delayMillis, ScheduledExecutorService executor, Object tag, boolean value, ListenableFuture future) {
        this.future = future;
        this.executor = executor;
        this.tag = tag;
        this.flag = value;
        this.delayMillis = delayMillis;
    }

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // The type array lists the six parameter types in the same order as the values after it,
        // the completer last.
        return PrivateCalls.call(Futures.class, null, "lambda$makeTimeoutFuture$6",
                new Class<?>[] {ListenableFuture.class, ScheduledExecutorService.class, Object.class, boolean.class, long.class, CallbackToFutureAdapter.Completer.class},
                this.future, this.executor, this.tag, this.flag, this.delayMillis, completer);
    }
}
