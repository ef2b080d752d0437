/*
 * Adapts an Android Handler to RxJava's Scheduler, so each task is posted as a message to the
 * handler's thread. Every task is wrapped in a ScheduledRunnable, which can be pulled from the
 * queue when disposed and which sends thrown errors to RxJavaPlugins. Workers tag their messages
 * with themselves, so disposing a worker drops all of its still-queued tasks at once.
 */
package app.rx;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.TimeUnit;

/**
 * A {@link Scheduler} which uses a {@link Handler} to execute actions.
 */
public final class HandlerScheduler extends Scheduler {
    public final Handler handler;

    public HandlerScheduler(Handler handler) {
        this.handler = handler;
    }

    @Override public Scheduler.Worker createWorker() {
        return new HandlerWorker(handler);
    }

    @SuppressLint("NewApi")
    @Override public Disposable scheduleDirect(Runnable run) {
        TimeUnit unit = TimeUnit.NANOSECONDS;
        if (unit == null) throw new NullPointerException("unit == null");

        ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);
        // Zero nanoseconds converts to a 0 ms delay, so the task is queued to run as soon as the
        // handler's thread reaches it.
        handler.sendMessageDelayed(Message.obtain(handler, scheduled), unit.toMillis(0L));
        return scheduled;
    }

    public static final class HandlerWorker extends Scheduler.Worker {
        public final Handler handler;
        /**
         * Volatile so a dispose on one thread is seen by schedule running on another.
         */
        public volatile boolean disposed;

        public HandlerWorker(Handler handler) {
            this.handler = handler;
        }

        @SuppressLint("NewApi")
        @Override public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
            if (unit == null) throw new NullPointerException("unit == null");

            // Once the worker is disposed, new tasks are not queued and an empty disposable is
            // returned.
            if (disposed) {
                return EmptyDisposable.INSTANCE;
            }

            ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);

            Message message = Message.obtain(handler, scheduled);
            message.obj = this; // Used as token for batch disposal of this worker's runnables.
            // toMillis truncates, so a delay of 1500 microseconds becomes 1 ms and 999
            // microseconds becomes 0.
            handler.sendMessageDelayed(message, unit.toMillis(delay));

            // Re-check disposed state for removing in case we were racing a call to dispose().
            if (disposed) {
                // removeCallbacks matches this runnable, so only the task just queued is dropped.
                handler.removeCallbacks(scheduled);
                return EmptyDisposable.INSTANCE;
            }

            return scheduled;
        }

        @Override public void dispose() {
            disposed = true;
            // Every pending message whose obj is this worker is removed, which covers all tasks
            // queued through schedule.
            handler.removeCallbacksAndMessages(this /* token */);
        }
        @Override public boolean isDisposed() {
            return disposed;
        }
    }

    /**
     * Wraps a task so it can be removed from the handler. A throwable from the task goes to RxJavaPlugins.onError
     * rather than out of run.
     */
    public static final class ScheduledRunnable implements Runnable, Disposable {
        public final Handler handler;
        public final Runnable task;
        public volatile boolean disposed;

        public ScheduledRunnable(Handler handler, Runnable task) {
            this.handler = handler;
            this.task = task;
        }

        @Override public void dispose() {
            disposed = true;
            // Drops this task from the queue if it has not run yet; after it has run, only the
            // flag changes.
            handler.removeCallbacks(this);
        }

        @Override public boolean isDisposed() {
            return disposed;
        }

        @Override public void run() {
            try {
                task.run();
            } catch (Throwable t) {
                RxJavaPlugins.onError(t);
            }
        }
    }
}
