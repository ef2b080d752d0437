package startup;

/** Stand-in for startup.Startup, a library class no served package holds: the start-up step that the app's background runnable runs; its callers show no work of its own, so it runs none. */
public final class Startup {
    private Startup() {
    }

    public static void run() {
    }
}
