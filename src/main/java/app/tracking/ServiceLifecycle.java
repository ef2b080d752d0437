package app.tracking;

/**
 * A service that ServiceManager creates on its thread: onCreate right away, onDelayedInit ten seconds
 * later. Each service writes the steps it needs: init and load at creation (the emoji loader's
 * handlers, which its users need from the start); initInBackground and loadSettings at the delayed
 * init.
 */
public interface ServiceLifecycle {

    /** The thread that creates and delay-inits the service. */
    enum ThreadType {
        MAIN_THREAD,
        WORK_THREAD
    }

    default void init() {
    }

    default void initInBackground() {
    }

    default void loadSettings() {
    }

    default void load() {
    }

    /** Frees what the service holds. */
    default void release() {
    }

    default void onCreate() {
        init();
        load();
    }

    default void onDelayedInit() {
        initInBackground();
        loadSettings();
    }
}
