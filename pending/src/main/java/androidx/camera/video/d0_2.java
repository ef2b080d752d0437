package androidx.camera.video;

import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.impl.SessionConfig;

public final class d0_2 implements Runnable {
    // selects which call run() dispatches
    public final int a;
    public final Object b;
    public final Object c;

    public d0_2(int kind, Object target, Object argument) {
        this.a = kind;
        this.b = target;
        this.c = argument;
    }

    @Override
    public final void run() {
        // Kinds 0 and 1 are explicit; any other value, not only 2, runs VideoCapture.c. Each
        // branch casts b and c to its own types.
        switch (this.a) {
            case 0:
                VideoCapture$2.a((VideoCapture$2) this.b, (SessionConfig.Builder) this.c);
                return;

            case 1:
                Recorder.g((Recorder) this.b, (VideoOutput.SourceState) this.c);
                return;

            default:
                VideoCapture.c((VideoCapture) this.b, (DeferrableSurface) this.c);
                return;
        }
    }
}
