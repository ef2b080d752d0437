package androidx.camera.core.imagecapture;

import app.util.PrivateCalls;

import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.ImageProxy;

public final class ErrorResultRunnable implements Runnable {
    public final Object first;
    public final Object second;
    // Selects which call run() forwards to.
    public final int selector;

    public ErrorResultRunnable(int selector, Object first, Object second) {
        this.selector = selector;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        // Selector 0 passes an ImageCaptureException with a ProcessingRequest. Any other value
        // passes an ImageProxy with a TakePictureRequest. first and second must fit those casts.
        switch (this.selector) {
            case 0:
                PrivateCalls.call(ProcessingNode.class, null, "lambda$sendError$7", new Class<?>[] {ProcessingRequest.class, ImageCaptureException.class}, this.first, this.second);
                return;
            default:
                PrivateCalls.call(TakePictureRequest.class, this.first, "lambda$onResult$2", new Class<?>[] {ImageProxy.class}, this.second);
                return;
        }
    }
}
