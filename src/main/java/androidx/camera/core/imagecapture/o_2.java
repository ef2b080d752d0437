package androidx.camera.core.imagecapture;

import app.util.PrivateCalls;

import android.graphics.Bitmap;

public final class o_2 implements Runnable {
    public final Object b;
    public final Object c;
    // Selects which call run() forwards to.
    public final int a;

    public o_2(int selector, Object first, Object second) {
        this.a = selector;
        this.b = first;
        this.c = second;
    }

    @Override
    public final void run() {
        // Selector 0 needs a ProcessingRequest and a Bitmap. Any other value needs a
        // TakePictureManager and a RequestWithCallback.
        switch (this.a) {
            case 0:
                PrivateCalls.call(ProcessingNode.class, null, "lambda$processPostviewInputPacket$6", new Class<?>[] {ProcessingRequest.class, Bitmap.class}, this.b, this.c);
                return;
            default:
                PrivateCalls.call(TakePictureManagerImpl.class, this.b, "lambda$trackCurrentRequests$1", new Class<?>[] {RequestWithCallback.class}, this.c);
                return;
        }
    }
}
