package androidx.camera.video;

import app.util.PrivateCalls;

import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.impl.SessionConfig;

public final class PipelineRunnable implements Runnable {
    // selects which call run() dispatches
    public final int kind;
    public final Object target;
    public final Object argument;

    public PipelineRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Kinds 0 and 1 are explicit; any other value, not only 2, runs VideoCapture's createPipeline step. Each
        // branch casts target and argument to its own types.
        switch (this.kind) {
            case 0:
                // The surface update notifier's step, which VideoCapture keeps in an anonymous class.
                PrivateCalls.call(this.target.getClass(), this.target, "lambda$onCaptureCompleted$0", new Class<?>[] {SessionConfig.Builder.class}, (SessionConfig.Builder) this.argument);
                return;

            case 1:
                PrivateCalls.call(Recorder.class, (Recorder) this.target, "lambda$onSourceStateChanged$1", new Class<?>[] {VideoOutput.SourceState.class}, (VideoOutput.SourceState) this.argument);
                return;

            default:
                PrivateCalls.call(VideoCapture.class, (VideoCapture) this.target, "lambda$createPipeline$2", new Class<?>[] {DeferrableSurface.class}, (DeferrableSurface) this.argument);
                return;
        }
    }
}
