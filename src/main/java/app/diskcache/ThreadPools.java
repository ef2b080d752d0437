package app.diskcache;

import com.kika.modulesystem.workman.WorkMode;

/** The analytics agent's background threads: WorkMode's I/O pool, and its single thread for work that must run in order. */
public final class ThreadPools {
    private ThreadPools() {
    }

    public static void executeIo(Runnable task) {
        WorkMode.IO().executor.execute(task);
    }

    public static void executeSerial(Runnable task) {
        WorkMode.BigIO().executor.execute(task);
    }
}
