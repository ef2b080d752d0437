package androidx.camera.core.imagecapture;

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
                CaptureNode.a((CaptureNode) this.b, (ProcessingRequest) obj);
                return;
            default:
                ProcessingNode.b((ProcessingNode) this.b, (ProcessingNode.InputPacket) obj);
                return;
        }
    }
}
