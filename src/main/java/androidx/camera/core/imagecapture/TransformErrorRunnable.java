/*
 * Forwards two values to one of two named lambdas, chosen by selector, by giving PrivateCalls.call
 * the owning class, receiver, method name and parameter types.
 */
package androidx.camera.core.imagecapture;

import app.util.PrivateCalls;

import androidx.camera.core.ImageCaptureException;

public final class TransformErrorRunnable implements Runnable {
    public final Object first;
    public final Object second;
    // Selects which call run() forwards to.
    public final int selector;

    public TransformErrorRunnable(int selector, Object first, Object second) {
        this.selector = selector;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        // Both branches call on first: selector 0 treats it as a ProcessingNode given second as an
        // InputPacket, any other value as a TakePictureRequest given second as an
        // ImageCaptureException.
        switch (this.selector) {
            case 0:
                PrivateCalls.call(ProcessingNode.class, this.first, "lambda$transform$2", new Class<?>[] {ProcessingNode.InputPacket.class}, this.second);
                return;
            default:
                PrivateCalls.call(TakePictureRequest.class, this.first, "lambda$onError$0", new Class<?>[] {ImageCaptureException.class}, this.second);
                return;
        }
    }
}
