package androidx.camera.core.imagecapture;

import app.util.PrivateCalls;

import androidx.camera.core.processing.Node;
import androidx.core.util.Consumer;

public final class b implements Consumer {
    // Selects which call accept() forwards to.
    public final int a;
    public final Node b;

    public b(Node node, int selector) {
        this.a = selector;
        this.b = node;
    }

    @Override // androidx.core.util.Consumer
    public final void accept(Object obj) {
        // Selector 0 needs b to be a CaptureNode and obj a ProcessingRequest. Every other value
        // casts them to ProcessingNode and InputPacket instead.
        switch (this.a) {
            case 0:
                PrivateCalls.call(CaptureNode.class, this.b, "lambda$transform$0", new Class<?>[] {ProcessingRequest.class}, obj);
                return;
            default:
                // The main input edge's listener: an aborted request's image is closed, else it is processed.
                PrivateCalls.call(ProcessingNode.class, this.b, "lambda$transform$1", new Class<?>[] {ProcessingNode.InputPacket.class}, obj);
                return;
        }
    }
}
