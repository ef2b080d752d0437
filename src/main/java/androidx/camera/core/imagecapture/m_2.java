package androidx.camera.core.imagecapture;

import app.util.PrivateCalls;

import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.ImageProxy;

public final class m_2 implements Runnable {
    public final Object b;
    public final Object c;
    // Selects which call run() forwards to.
    public final int a;

    public m_2(int selector, Object first, Object second) {
        this.a = selector;
        this.b = first;
        this.c = second;
    }

    @Override
    public final void run() {
        // Selector 0 passes an ImageCaptureException with a ProcessingRequest. Any other value
        // passes an ImageProxy with a TakePictureRequest. b and c must fit those casts.
        switch (this.a) {
            case 0:
                PrivateCalls.call(ProcessingNode.class, null, "lambda$sendError$7", new Class<?>[] {ProcessingRequest.class, ImageCaptureException.class}, this.b, this.c);
                return;
            default:
                PrivateCalls.call(TakePictureRequest.class, this.b, "lambda$onResult$2", new Class<?>[] {ImageProxy.class}, this.c);
                return;
        }
    }
}
