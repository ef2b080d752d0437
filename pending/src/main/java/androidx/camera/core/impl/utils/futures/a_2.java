package androidx.camera.core.impl.utils.futures;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import async.PendingFuture;

import java.util.concurrent.ScheduledExecutorService;

import sync.Guard;

import transport.TransportTarget;

import upload.UploadScheduler;

/**
 * One class serves two roles, and what b and c hold depends on which interface method is called.
 * In both, a is an offset added or passed along unchanged.
 */
public final class a_2 implements CallbackToFutureAdapter.Resolver, Guard.Section {
    public final long a;
    public final Object c;
    public final Object b;

    public a_2(Object source, Object target, long delayMillis) {
        this.b = source;
        this.c = target;
        this.a = delayMillis;
    }

    @Override // sync.Guard.Section
    public Object execute() {
        UploadScheduler scheduler = (UploadScheduler) this.b;
        // The next run time is the current clock reading plus the fixed offset. For example, a
        // reading of 1000 with an offset of 500 gives 1500.
        long nextRunTime = scheduler.clock.now() + this.a;
        scheduler.store.setNextRunTime(nextRunTime, (TransportTarget) this.c);
        return null;
    }

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // Here b must be a PendingFuture and c a ScheduledExecutorService, so an instance built
        // for execute() cannot also serve this role.
        return Futures.d((PendingFuture) this.b, (ScheduledExecutorService) this.c, this.a, completer);
    }
}
