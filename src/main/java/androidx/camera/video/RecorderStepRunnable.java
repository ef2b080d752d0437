package androidx.camera.video;

import app.util.PrivateCalls;

import androidx.camera.video.internal.encoder.Encoder;

public final class RecorderStepRunnable implements Runnable {
    // selects which call run() dispatches
    public final int kind;
    public final Object target;

    public RecorderStepRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Kinds 0 and 1 are explicit; any other value treats target as an Encoder.
        switch (this.kind) {
            case 0:
                // The set-up task's failure step, which Recorder keeps in an anonymous class.
                PrivateCalls.call(this.target.getClass(), this.target, "lambda$onFailure$0", new Class<?>[0]);
                return;

            case 1:
                PrivateCalls.call(Recorder.class, (Recorder) this.target, "lambda$start$3", new Class<?>[0]);
                return;

            default:
                PrivateCalls.call(Recorder.class, null, "lambda$stopInternal$14", new Class<?>[] {Encoder.class}, (Encoder) this.target);
                return;
        }
    }
}
