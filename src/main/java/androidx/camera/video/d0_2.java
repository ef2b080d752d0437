package androidx.camera.video;

import app.util.PrivateCalls;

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
                // The surface update notifier's step, which VideoCapture keeps in an anonymous class.
                PrivateCalls.call(this.b.getClass(), this.b, "lambda$onCaptureCompleted$0", new Class<?>[] {SessionConfig.Builder.class}, (SessionConfig.Builder) this.c);
                return;

            case 1:
                PrivateCalls.call(Recorder.class, (Recorder) this.b, "lambda$onSourceStateChanged$1", new Class<?>[] {VideoOutput.SourceState.class}, (VideoOutput.SourceState) this.c);
                return;

            default:
                PrivateCalls.call(VideoCapture.class, (VideoCapture) this.b, "lambda$createPipeline$2", new Class<?>[] {DeferrableSurface.class}, (DeferrableSurface) this.c);
                return;
        }
    }
}
