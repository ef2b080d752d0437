package androidx.camera.core.imagecapture;

import app.util.PrivateCalls;

import androidx.camera.core.ImageCapture;

public final class FileResultRunnable implements Runnable {
    public final Object first;
    public final Object second;
    // Selects which call run() forwards to.
    public final int selector;

    public FileResultRunnable(int selector, Object first, Object second) {
        this.selector = selector;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        // Selectors 0 and 1 go to ProcessingNode and anything else to TakePictureRequest. Both first
        // and second must fit the casts of the chosen branch, or run() throws ClassCastException.
        switch (this.selector) {
            case 0:
                PrivateCalls.call(ProcessingNode.class, this.first, "lambda$transform$0", new Class<?>[] {ProcessingNode.InputPacket.class}, this.second);
                return;
            case 1:
                PrivateCalls.call(ProcessingNode.class, null, "lambda$processInputPacket$5", new Class<?>[] {ProcessingRequest.class, ImageCapture.OutputFileResults.class}, this.first, this.second);
                return;
            default:
                PrivateCalls.call(TakePictureRequest.class, this.first, "lambda$onResult$1", new Class<?>[] {ImageCapture.OutputFileResults.class}, this.second);
                return;
        }
    }
}
