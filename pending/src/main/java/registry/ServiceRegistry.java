package registry;

import java.util.concurrent.Callable;

import registrar.Registrar;
import scheduling.Scheduler;
import services.Build;
import services.Cache;
import services.Clock;
import services.EventBus;
import services.Logger;

/**
 * Static blocks and field initializers run in source order, so registration order is cache,
 * logger, clock, then event bus.
 */
public final class ServiceRegistry {

    static {
        Registrar.register(new CacheProvider());
    }

    /**
     * The logger and clock keep the Scheduler that register returns. The other two registrations
     * discard it.
     */
    public static final Scheduler loggerScheduler = Registrar.register(new LoggerProvider());

    public static final Scheduler clockScheduler = Registrar.register(new ClockProvider());

    static {
        int version = Build.version;
        Registrar.register(new EventBusProvider());
    }

    /**
     * Each holder creates its instance on the first read of INSTANCE. Registering a provider does
     * not build the service.
     */
    public static final class LoggerHolder {
        public static final Logger INSTANCE = new Logger();
    }

    public static final class LoggerProvider implements Callable<Object> {
        @Override
        public final Object call() throws Exception {
            return LoggerHolder.INSTANCE;
        }
    }

    public static final class ClockHolder {
        public static final Clock INSTANCE = new Clock();
    }

    public static final class ClockProvider implements Callable<Object> {
        @Override
        public final Object call() throws Exception {
            return ClockHolder.INSTANCE;
        }
    }

    public static final class EventBusProvider implements Callable<Object> {
        @Override
        public final Object call() throws Exception {
            return EventBusHolder.INSTANCE;
        }
    }

    public static final class EventBusHolder {
        public static final EventBus INSTANCE = new EventBus();
    }

    public static final class CacheProvider implements Callable<Object> {
        @Override
        public final Object call() throws Exception {
            return CacheHolder.INSTANCE;
        }
    }

    public static final class CacheHolder {
        public static final Cache INSTANCE = new Cache();
    }
}
