package androidx.camera.core.imagecapture;

import android.graphics.Bitmap;

import androidx.camera.core.ImageProxy;

public final class n_2 implements Runnable {
    public final Object b;
    public final Object c;
    // Selects which call run() forwards to.
    public final int a;

    public n_2(int selector, Object first, Object second) {
        this.a = selector;
        this.b = first;
        this.c = second;
    }

    @Override
    public final void run() {
        // Selector 0 pairs a ProcessingRequest with an ImageProxy. Any other value pairs a
        // TakePictureRequest with a Bitmap. Mismatched fields throw ClassCastException.
        switch (this.a) {
            case 0:
                ProcessingNode.c((ProcessingRequest) this.b, (ImageProxy) this.c);
                return;
            default:
                TakePictureRequest.d((TakePictureRequest) this.b, (Bitmap) this.c);
                return;
        }
    }
}
