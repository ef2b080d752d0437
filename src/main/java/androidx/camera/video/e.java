package androidx.camera.video;

import app.util.PrivateCalls;

import java.util.concurrent.Executor;

public final class e implements Runnable {
    // selects which call run() dispatches
    public final int a;
    public final Object b;
    public final Object c;

    public e(int kind, Object target, Object argument) {
        this.a = kind;
        this.b = target;
        this.c = argument;
    }

    @Override
    public final void run() {
        // Any kind other than 0 falls to the default branch.
        switch (this.a) {
            case 0:
                // Recorder keeps its pause step for a recording private.
                PrivateCalls.call(Recorder.class, this.b, "lambda$pause$4", new Class<?>[] {Recorder.RecordingRecord.class}, (Recorder.RecordingRecord) this.c);
                return;

            default:
                // Here b holds the Executor and c the Runnable: a scheduled task hands the
                // runnable to its executor when it comes due.
                ((Executor) this.b).execute((Runnable) this.c);
                return;
        }
    }
}
