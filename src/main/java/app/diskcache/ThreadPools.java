package app.diskcache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The analytics agent's background threads: a pool for I/O and one thread for work that must run in order. */
public final class ThreadPools {
    private static final ExecutorService IO = Executors.newCachedThreadPool();
    private static final ExecutorService SERIAL = Executors.newSingleThreadExecutor();

    private ThreadPools() {
    }

    public static void executeIo(Runnable task) {
        IO.execute(task);
    }

    public static void executeSerial(Runnable task) {
        SERIAL.execute(task);
    }
}
