package androidx.camera.video;

import app.util.PrivateCalls;

public final class EncoderSessionRunnable implements Runnable {
    // selects which call run() dispatches
    public final int kind;
    public final Object target;

    /**
     * Takes the target before the kind; any kind but 0 runs VideoCapture's createPipeline step.
     */
    public EncoderSessionRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                PrivateCalls.call(VideoEncoderSession.class, (VideoEncoderSession) this.target, "lambda$terminateNow$3", new Class<?>[0]);
                return;

            default:
                PrivateCalls.call(VideoCapture.class, null, "lambda$createPipeline$0", new Class<?>[] {VideoCapture.class}, (VideoCapture) this.target);
                return;
        }
    }
}
