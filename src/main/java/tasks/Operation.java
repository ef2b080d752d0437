package tasks;

/** A step run on an executor. */
public interface Operation {
    /** Told when a step has run. */
    interface Listener {
        void onComplete();
    }
}
