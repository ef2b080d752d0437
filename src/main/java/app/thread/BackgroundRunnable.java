package app.thread;

/*
A runnable that wraps another runnable but has a specific thread priority
 */
public final class BackgroundRunnable implements Runnable{

    public final Runnable runnable;

    public BackgroundRunnable(Runnable runnable){
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        // Lowers the calling thread's own priority, which stays lowered after run returns.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        runnable.run();
    }
}
