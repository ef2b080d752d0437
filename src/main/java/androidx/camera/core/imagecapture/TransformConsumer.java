package androidx.camera.core.imagecapture;

import app.util.PrivateCalls;

import androidx.camera.core.processing.Node;
import androidx.core.util.Consumer;

public final class TransformConsumer implements Consumer {
    // Selects which call accept() forwards to.
    public final int selector;
    public final Node node;

    public TransformConsumer(Node node, int selector) {
        this.selector = selector;
        this.node = node;
    }

    @Override // androidx.core.util.Consumer
    public final void accept(Object obj) {
        // Selector 0 needs node to be a CaptureNode and obj a ProcessingRequest. Every other value
        // casts them to ProcessingNode and InputPacket instead.
        switch (this.selector) {
            case 0:
                PrivateCalls.call(CaptureNode.class, this.node, "lambda$transform$0", new Class<?>[] {ProcessingRequest.class}, obj);
                return;
            default:
                // The main input edge's listener: an aborted request's image is closed, else it is processed.
                PrivateCalls.call(ProcessingNode.class, this.node, "lambda$transform$1", new Class<?>[] {ProcessingNode.InputPacket.class}, obj);
                return;
        }
    }
}
