package androidx.camera.core.imagecapture;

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
                ProcessingNode.g((ProcessingRequest) this.b, (ImageCaptureException) this.c);
                return;
            default:
                TakePictureRequest.c((TakePictureRequest) this.b, (ImageProxy) this.c);
                return;
        }
    }
}
