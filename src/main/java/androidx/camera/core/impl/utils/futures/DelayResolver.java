package androidx.camera.core.impl.utils.futures;

import app.util.PrivateCalls;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ScheduledExecutorService;

import sync.CriticalSection;

import transportruntime.TransportContext;

import upload.UploadScheduler;

/**
 * One class serves two roles, and what source and target hold depends on which interface method is called.
 * In both, delayMillis is an offset added or passed along unchanged.
 */
public final class DelayResolver implements CallbackToFutureAdapter.Resolver, CriticalSection {
    public final long delayMillis;
    public final Object target;
    public final Object source;

    public DelayResolver(Object source, Object target, long delayMillis) {
        this.source = source;
        this.target = target;
        this.delayMillis = delayMillis;
    }

    @Override // sync.CriticalSection
    public Object execute() {
        UploadScheduler scheduler = (UploadScheduler) this.source;
        // The next run time is the current clock reading plus the fixed offset. For example, a
        // reading of 1000 with an offset of 500 gives 1500.
        long nextRunTime = scheduler.clock.getTime() + this.delayMillis;
        scheduler.store.setNextRunTime(nextRunTime, (TransportContext) this.target);
        return null;
    }

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // Here source must be a ListenableFuture and target a ScheduledExecutorService, so an instance built
        // for execute() cannot also serve this role.
        return PrivateCalls.call(Futures.class, null, "lambda$makeTimeoutFuture$3",
                new Class<?>[] {ListenableFuture.class, ScheduledExecutorService.class, long.class, CallbackToFutureAdapter.Completer.class},
                (ListenableFuture) this.source, (ScheduledExecutorService) this.target, this.delayMillis, completer);
    }
}
