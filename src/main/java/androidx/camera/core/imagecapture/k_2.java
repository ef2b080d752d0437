package androidx.camera.core.imagecapture;

import app.util.PrivateCalls;

import androidx.camera.core.ImageCapture;

public final class k_2 implements Runnable {
    public final Object b;
    public final Object c;
    // Selects which call run() forwards to.
    public final int a;

    public k_2(int selector, Object first, Object second) {
        this.a = selector;
        this.b = first;
        this.c = second;
    }

    @Override
    public final void run() {
        // Selectors 0 and 1 go to ProcessingNode and anything else to TakePictureRequest. Both b
        // and c must fit the casts of the chosen branch, or run() throws ClassCastException.
        switch (this.a) {
            case 0:
                PrivateCalls.call(ProcessingNode.class, this.b, "lambda$transform$0", new Class<?>[] {ProcessingNode.InputPacket.class}, this.c);
                return;
            case 1:
                PrivateCalls.call(ProcessingNode.class, null, "lambda$processInputPacket$5", new Class<?>[] {ProcessingRequest.class, ImageCapture.OutputFileResults.class}, this.b, this.c);
                return;
            default:
                PrivateCalls.call(TakePictureRequest.class, this.b, "lambda$onResult$1", new Class<?>[] {ImageCapture.OutputFileResults.class}, this.c);
                return;
        }
    }
}
