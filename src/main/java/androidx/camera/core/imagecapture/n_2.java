package androidx.camera.core.imagecapture;

import app.util.PrivateCalls;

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
                PrivateCalls.call(ProcessingNode.class, null, "lambda$processInputPacket$4", new Class<?>[] {ProcessingRequest.class, ImageProxy.class}, this.b, this.c);
                return;
            default:
                PrivateCalls.call(TakePictureRequest.class, this.b, "lambda$onPostviewBitmapAvailable$4", new Class<?>[] {Bitmap.class}, this.c);
                return;
        }
    }
}
