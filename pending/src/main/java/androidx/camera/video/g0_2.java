package androidx.camera.video;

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
                VideoEncoderSession.e((VideoEncoderSession) this.b);
                return;

            default:
                VideoCapture.d((VideoCapture) this.b);
                return;
        }
    }
}
