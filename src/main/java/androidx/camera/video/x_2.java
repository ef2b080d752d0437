package androidx.camera.video;

import app.util.PrivateCalls;

import androidx.camera.video.internal.encoder.Encoder;

public final class x_2 implements Runnable {
    // selects which call run() dispatches
    public final int a;
    public final Object b;

    public x_2(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public final void run() {
        // Kinds 0 and 1 are explicit; any other value treats b as an Encoder.
        switch (this.a) {
            case 0:
                // The set-up task's failure step, which Recorder keeps in an anonymous class.
                PrivateCalls.call(this.b.getClass(), this.b, "lambda$onFailure$0", new Class<?>[0]);
                return;

            case 1:
                PrivateCalls.call(Recorder.class, (Recorder) this.b, "lambda$start$3", new Class<?>[0]);
                return;

            default:
                PrivateCalls.call(Recorder.class, null, "lambda$stopInternal$14", new Class<?>[] {Encoder.class}, (Encoder) this.b);
                return;
        }
    }
}
