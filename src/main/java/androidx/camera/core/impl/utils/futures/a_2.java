package androidx.camera.core.impl.utils.futures;

import app.util.PrivateCalls;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ScheduledExecutorService;

import sync.CriticalSection;

import transportruntime.TransportContext;

import upload.UploadScheduler;

/**
 * One class serves two roles, and what b and c hold depends on which interface method is called.
 * In both, a is an offset added or passed along unchanged.
 */
public final class a_2 implements CallbackToFutureAdapter.Resolver, CriticalSection {
    public final long a;
    public final Object c;
    public final Object b;

    public a_2(Object source, Object target, long delayMillis) {
        this.b = source;
        this.c = target;
        this.a = delayMillis;
    }

    @Override // sync.CriticalSection
    public Object execute() {
        UploadScheduler scheduler = (UploadScheduler) this.b;
        // The next run time is the current clock reading plus the fixed offset. For example, a
        // reading of 1000 with an offset of 500 gives 1500.
        long nextRunTime = scheduler.clock.getTime() + this.a;
        scheduler.store.setNextRunTime(nextRunTime, (TransportContext) this.c);
        return null;
    }

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // Here b must be a ListenableFuture and c a ScheduledExecutorService, so an instance built
        // for execute() cannot also serve this role.
        return PrivateCalls.call(Futures.class, null, "lambda$makeTimeoutFuture$3",
                new Class<?>[] {ListenableFuture.class, ScheduledExecutorService.class, long.class, CallbackToFutureAdapter.Completer.class},
                (ListenableFuture) this.b, (ScheduledExecutorService) this.c, this.a, completer);
    }
}
