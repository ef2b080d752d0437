/*
 * Installs RxJava's default scheduler factories when this class is initialized. Each Provider is a
 * Callable that returns the scheduler held by its matching Holder class. The scheduler object is
 * therefore constructed only when RxJavaPlugins invokes the Callable and that holder class
 * initializes.
 */
package registry;

import java.util.concurrent.Callable;

import io.reactivex.Scheduler;
import io.reactivex.internal.schedulers.ComputationScheduler;
import io.reactivex.internal.schedulers.IoScheduler;
import io.reactivex.internal.schedulers.NewThreadScheduler;
import io.reactivex.internal.schedulers.SingleScheduler;
import io.reactivex.internal.schedulers.TrampolineScheduler;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * RxJava's standard schedulers, each handed to its RxJavaPlugins hook: cache is the single
 * scheduler, logger the computation one, clock the io one, event bus the new-thread one. Static
 * blocks and field initializers run in source order, so registration order is cache, logger,
 * clock, then event bus.
 */
public final class ServiceRegistry {

    static {
        // The scheduler returned here is not kept, unlike the two fields below.
        RxJavaPlugins.initSingleScheduler(new CacheProvider());
    }

    /**
     * initComputationScheduler runs the provider unless an init handler is installed in
     * RxJavaPlugins, and returns the resulting scheduler, which is kept here.
     */
    public static final Scheduler loggerScheduler = RxJavaPlugins.initComputationScheduler(new LoggerProvider());

    public static final Scheduler clockScheduler = RxJavaPlugins.initIoScheduler(new ClockProvider());

    static {
        Scheduler trampoline = TrampolineScheduler.instance();
        RxJavaPlugins.initNewThreadScheduler(new EventBusProvider());
    }

    /**
     * The scheduler is constructed when INSTANCE is first read, which happens inside
     * LoggerProvider.call.
     */
    public static final class LoggerHolder {
        public static final Scheduler INSTANCE = new ComputationScheduler();
    }

    public static final class LoggerProvider implements Callable<Scheduler> {
        @Override
        public final Scheduler call() throws Exception {
            return LoggerHolder.INSTANCE;
        }
    }

    public static final class ClockHolder {
        public static final Scheduler INSTANCE = new IoScheduler();
    }

    public static final class ClockProvider implements Callable<Scheduler> {
        @Override
        public final Scheduler call() throws Exception {
            return ClockHolder.INSTANCE;
        }
    }

    public static final class EventBusProvider implements Callable<Scheduler> {
        @Override
        public final Scheduler call() throws Exception {
            return EventBusHolder.INSTANCE;
        }
    }

    public static final class EventBusHolder {
        public static final Scheduler INSTANCE = new NewThreadScheduler();
    }

    public static final class CacheProvider implements Callable<Scheduler> {
        @Override
        public final Scheduler call() throws Exception {
            return CacheHolder.INSTANCE;
        }
    }

    public static final class CacheHolder {
        public static final Scheduler INSTANCE = new SingleScheduler();
    }
}
