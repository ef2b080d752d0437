package androidx.camera.video;

import app.util.PrivateCalls;

public final class g0_2 implements Runnable {
    // selects which call run() dispatches
    public final int a;
    public final Object b;

    /**
     * Takes the target before the kind; any kind but 0 runs VideoCapture.d.
     */
    public g0_2(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 0:
                PrivateCalls.call(VideoEncoderSession.class, (VideoEncoderSession) this.b, "lambda$terminateNow$3", new Class<?>[0]);
                return;

            default:
                PrivateCalls.call(VideoCapture.class, null, "lambda$createPipeline$0", new Class<?>[] {VideoCapture.class}, (VideoCapture) this.b);
                return;
        }
    }
}
