package androidx.camera.core.imagecapture;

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
                ProcessingNode.e((ProcessingNode) this.b, (ProcessingNode.InputPacket) this.c);
                return;
            case 1:
                ProcessingNode.a((ProcessingRequest) this.b, (ImageCapture.OutputFileResults) this.c);
                return;
            default:
                TakePictureRequest.b((TakePictureRequest) this.b, (ImageCapture.OutputFileResults) this.c);
                return;
        }
    }
}
