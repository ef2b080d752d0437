package androidx.camera.core.imagecapture;

import app.util.PrivateCalls;

import androidx.camera.core.ImageCaptureException;

public final class p_2 implements Runnable {
    public final Object b;
    public final Object c;
    // Selects which call run() forwards to.
    public final int a;

    public p_2(int selector, Object first, Object second) {
        this.a = selector;
        this.b = first;
        this.c = second;
    }

    @Override
    public final void run() {
        // Selector 0 pairs a ProcessingNode with an InputPacket. Every other value pairs a
        // TakePictureRequest with an ImageCaptureException.
        switch (this.a) {
            case 0:
                PrivateCalls.call(ProcessingNode.class, this.b, "lambda$transform$2", new Class<?>[] {ProcessingNode.InputPacket.class}, this.c);
                return;
            default:
                PrivateCalls.call(TakePictureRequest.class, this.b, "lambda$onError$0", new Class<?>[] {ImageCaptureException.class}, this.c);
                return;
        }
    }
}
