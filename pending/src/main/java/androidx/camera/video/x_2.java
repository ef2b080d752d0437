package androidx.camera.video;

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
                Recorder$SetupVideoTask$1.a((Recorder$SetupVideoTask$1) this.b);
                return;

            case 1:
                Recorder.k((Recorder) this.b);
                return;

            default:
                Recorder.j((Encoder) this.b);
                return;
        }
    }
}
