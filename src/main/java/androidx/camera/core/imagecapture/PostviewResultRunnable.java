/*
 * Forwards two values to one of two named lambdas, chosen by selector, by giving PrivateCalls.call
 * the owning class, receiver, method name and parameter types.
 */
package androidx.camera.core.imagecapture;

import app.util.PrivateCalls;

import android.graphics.Bitmap;

public final class PostviewResultRunnable implements Runnable {
    public final Object first;
    public final Object second;
    // Selects which call run() forwards to.
    public final int selector;

    public PostviewResultRunnable(int selector, Object first, Object second) {
        this.selector = selector;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        // Selector 0 calls with no receiver, first being the ProcessingRequest and second the
        // Bitmap; any other value calls on first, a TakePictureManagerImpl, with second as the
        // RequestWithCallback.
        switch (this.selector) {
            case 0:
                PrivateCalls.call(ProcessingNode.class, null, "lambda$processPostviewInputPacket$6", new Class<?>[] {ProcessingRequest.class, Bitmap.class}, this.first, this.second);
                return;
            default:
                PrivateCalls.call(TakePictureManagerImpl.class, this.first, "lambda$trackCurrentRequests$1", new Class<?>[] {RequestWithCallback.class}, this.second);
                return;
        }
    }
}
