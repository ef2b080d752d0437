package androidx.camera.video;

import app.util.PrivateCalls;

import java.util.concurrent.Executor;

public final class RecorderPauseRunnable implements Runnable {
    // selects which call run() dispatches
    public final int kind;
    public final Object target;
    public final Object argument;

    public RecorderPauseRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Any kind other than 0 falls to the default branch.
        switch (this.kind) {
            case 0:
                // Recorder keeps its pause step for a recording private.
                PrivateCalls.call(Recorder.class, this.target, "lambda$pause$4", new Class<?>[] {Recorder.RecordingRecord.class}, (Recorder.RecordingRecord) this.argument);
                return;

            default:
                // Here target holds the Executor and argument the Runnable: a scheduled task hands the
                // runnable to its executor when it comes due.
                ((Executor) this.target).execute((Runnable) this.argument);
                return;
        }
    }
}
